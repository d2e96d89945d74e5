/*
 * Checks the table name and command sent by the page, then passes them to the UBXWebViewActivity's
 * sqliteHelper.executeCommand and wraps its return in SuccessResult. A missing or empty table
 * gives CodeResult(10), and a missing or empty command gives CodeResult(11). The work runs
 * directly on the thread that calls handle.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.UBXWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class UbxWebViewSqliteCommandHandler implements JSBridgeHandler {
    public final UBXWebViewActivity activity;

    public UbxWebViewSqliteCommandHandler(UBXWebViewActivity activity) {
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
        Map map = (Map) param;
        Intrinsics.checkNotNullParameter(map, "p");
        // Both values are cast to String, so a non-string value such as {"table": 5} throws
        // ClassCastException here rather than being turned away by the checks below.
        String table = (String) map.get("table");
        String command = (String) map.get("command");
        // The table is tested first, so a call with both values missing gets 10, not 11.
        if (table == null || table.length() == 0) {
            return new CodeResult(10);
        }
        if (command == null || command.length() == 0) {
            return new CodeResult(11);
        }
        return new SuccessResult(this.activity.sqliteHelper.executeCommand(table, command));
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Object invoke(Object param) {
        return JSBridgeHandler.DefaultImpls.invoke(this, param);
    }
}
