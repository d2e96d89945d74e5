/*
 * Bridge handler that runs a read query through the activity's sqliteHelper. It needs only a
 * non-empty "command" entry, answers ConsoleOutputPipe(26) when that is absent or empty, and
 * otherwise wraps whatever queryCommand returns in SuccessResult.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.X5WebViewActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.Map;

public final class X5SqliteQueryHandler implements Handler {
    public final X5WebViewActivity activity;

    public X5SqliteQueryHandler(X5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public Type getParameterType() {
        return Handler.DefaultImpls.getParameterType(this);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public Type getReturnType() {
        return Handler.DefaultImpls.getReturnType(this);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public Object handle(Object param) {
        Map map = (Map) param;
        // The cast comes first, so a non-Map payload throws ClassCastException and a null one
        // fails here.
        Intrinsics.checkNotNullParameter(map, "p");
        String command = (String) map.get("command");
        // Both a missing key and "" give code 26; a non-String value throws ClassCastException one
        // line above instead.
        if (command == null || command.length() == 0) {
            return new ConsoleOutputPipe(26);
        }
        // Errors from queryCommand are not caught here and reach the bridge caller.
        Object result = activity.sqliteHelper.queryCommand(command);
        return new SuccessResult(result);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public Object invoke(Object param) {
        return Handler.DefaultImpls.invoke(this, param);
    }
}
