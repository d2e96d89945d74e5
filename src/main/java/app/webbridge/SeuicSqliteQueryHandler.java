/*
 * Sends a command string from the page to the activity's sqliteHelper.queryCommand and returns the
 * result wrapped in SuccessResult. Unlike the handlers that post a task, the work runs on the
 * calling thread, and its result is the reply itself.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.SEUICActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SeuicSqliteQueryHandler implements Handler {
    public final SEUICActivity activity;

    public SeuicSqliteQueryHandler(SEUICActivity activity) {
        this.activity = activity;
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
    public final Object handle(Object param) {
        Map map = (Map) param;
        Intrinsics.checkNotNullParameter(map, "p");
        String command = (String) map.get("command");
        // A missing or empty command is answered with CodeResult(12) without touching the helper.
        // A whitespace-only string such as " " has length 1 and is passed on.
        if (command == null || command.length() == 0) {
            return new CodeResult(12);
        }
        return new SuccessResult(this.activity.sqliteHelper.queryCommand(command));
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Object invoke(Object param) {
        return Handler.DefaultImpls.invoke(this, param);
    }
}
