/*
 * Checks the page's table and command params, then passes both to the activity's
 * sqliteHelper.executeCommand and wraps whatever it returns in a SuccessResult. A failed check
 * returns a CodeResult instead, so the page can tell the two cases apart by the result's type and
 * code.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;
import java.util.Map;

// sqliteCommand: runs the command, then answers the whole table
public final class HoneywellSqliteCommandHandler implements JSBridgeHandler {
    public final HoneywellWebViewActivity activity;

    public HoneywellSqliteCommandHandler(HoneywellWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object handle(Object param) {
        // The cast is unchecked. A non-Map param throws here, and a value that isn't a String
        // throws only when it is read into table or command.
        Map<String, String> params = (Map<String, String>) param;
        String table = params.get("table");
        String command = params.get("command");
        // Table is checked first, so a call missing both fields gets 20, not 21. An empty string
        // counts as missing.
        if (table == null || table.length() == 0) {
            return new CodeResult(20);
        }
        if (command == null || command.length() == 0) {
            return new CodeResult(21);
        }
        // Nothing is caught here, so an exception from executeCommand propagates out of handle to
        // the bridge.
        return new SuccessResult(activity.sqliteHelper.executeCommand(table, command));
    }

    @Override
    public Object invoke(Object param) {
        return JSBridgeHandler.DefaultImpls.invoke(this, param);
    }

    @Override
    public Type getParameterType() {
        return JSBridgeHandler.DefaultImpls.getParameterType(this);
    }

    @Override
    public Type getReturnType() {
        return JSBridgeHandler.DefaultImpls.getReturnType(this);
    }
}
