/*
 * Bridge handler that passes the page's "command" string to the activity's
 * sqliteHelper.queryCommand and wraps what it returns in a SuccessResult; no table is needed. A
 * null or empty command returns CodeResult 14 and queryCommand is not called.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class IDataWebViewSqliteQueryHandler implements JSBridgeHandler {
    public final iDataWebViewActivity activity;

    public IDataWebViewSqliteQueryHandler(iDataWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Type getParameterType() {
        return JSBridgeHandler.DefaultImpls.getParameterType(this);
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Type getReturnType() {
        return JSBridgeHandler.DefaultImpls.getReturnType(this);
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Object handle(Object param) {
        // A param that is not a Map throws ClassCastException; a null one fails the check below.
        Map map = (Map) param;
        Intrinsics.checkNotNullParameter(map, "p");
        String command = (String) map.get("command");
        if (command == null || command.length() == 0) {
            return new CodeResult(14);
        }
        // The result is wrapped as is, so a null from queryCommand still comes back inside a
        // SuccessResult.
        return new SuccessResult(this.activity.sqliteHelper.queryCommand(command));
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Object invoke(Object param) {
        return JSBridgeHandler.DefaultImpls.invoke(this, param);
    }
}
