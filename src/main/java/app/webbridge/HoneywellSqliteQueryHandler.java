/*
 * Checks the page's command param and passes it to the activity's sqliteHelper.queryCommand,
 * wrapping the return in a SuccessResult. A missing or empty command returns CodeResult 19
 * instead, and the helper is never called.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;
import java.util.Map;

// sqliteQuery: runs the command's query on the screen's database
public final class HoneywellSqliteQueryHandler implements JSBridgeHandler {
    public final HoneywellWebViewActivity activity;

    public HoneywellSqliteQueryHandler(HoneywellWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object handle(Object param) {
        // The cast is unchecked. A non-Map param throws here, and a non-String command throws when
        // it is read.
        Map<String, String> params = (Map<String, String>) param;
        String command = params.get("command");
        if (command == null || command.length() == 0) {
            return new CodeResult(19);
        }
        // Nothing is caught, so an exception from queryCommand propagates to the bridge.
        return new SuccessResult(activity.sqliteHelper.queryCommand(command));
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
