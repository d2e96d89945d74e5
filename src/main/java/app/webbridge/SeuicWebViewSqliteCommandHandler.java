/*
 * Bridge handler that runs a command against a named table through the activity's
 * sqliteHelper.executeCommand and wraps whatever that returns in a SuccessResult. The parameter
 * arrives as a map with "table" and "command" entries. A null or empty entry returns a
 * ConsoleOutputPipe instead and the database is not touched. The table is checked before the
 * command, so a request missing both gets the table's kind, 23.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.Map;

// SEUIC Web浏览器JS接口类
public final class SeuicWebViewSqliteCommandHandler implements JSBridgeHandler {
    public final SEUICWebViewActivity activity;

    public SeuicWebViewSqliteCommandHandler(SEUICWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public Type getParameterType() {
        return JSBridgeHandler.DefaultImpls.getParameterType(this);
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public Type getReturnType() {
        return JSBridgeHandler.DefaultImpls.getReturnType(this);
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public Object handle(Object param) {
        Map<String, ? extends Object> map = (Map) param;
        Intrinsics.checkNotNullParameter(map, "p");
        String table = (String) map.get("table");
        String command = (String) map.get("command");
        // Example: table "" with command "x" stops here and returns kind 23. Executing is reached
        // only when both strings have at least one character.
        if (table == null || table.length() == 0) {
            return new ConsoleOutputPipe(23);
        }
        if (command == null || command.length() == 0) {
            return new ConsoleOutputPipe(24);
        }
        Object result = activity.sqliteHelper.executeCommand(table, command);
        return new SuccessResult(result);
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public Object invoke(Object param) {
        return JSBridgeHandler.DefaultImpls.invoke(this, param);
    }
}
