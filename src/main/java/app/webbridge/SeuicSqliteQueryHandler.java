package app.webbridge;

import com.jalsavia.nxcellspda.activity.SEUICActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SeuicSqliteQueryHandler implements Handler {
    public final SEUICActivity activity;

    public SeuicSqliteQueryHandler(SEUICActivity sEUICActivity) {
        this.activity = sEUICActivity;
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Type getParameterType() {
        return Handler.DefaultImpls.getParameterType(this);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Type getReturnType() {
        return Handler.DefaultImpls.getReturnType(this);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Object handle(Object obj) {
        Map map = (Map) obj;
        Intrinsics.checkNotNullParameter(map, "p");
        String str = (String) map.get("command");
        if (str == null || str.length() == 0) {
            return new CodeResult(12);
        }
        return new SuccessResult(this.activity.sqliteHelper.queryCommand(str));
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Object invoke(Object obj) {
        return Handler.DefaultImpls.invoke(this, obj);
    }
}
