/*
 * Prints the page's payload to standard output and replies CodeResult(17). The other members
 * delegate to JSBridgeHandler's default implementations.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;
import java.util.Map;

public final class SeuicWebViewDeviceLoadHandler implements JSBridgeHandler {
    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Object invoke(Object param) {
        return JSBridgeHandler.DefaultImpls.invoke(this, param);
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Type getParameterType() {
        return JSBridgeHandler.DefaultImpls.getParameterType(this);
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Type getReturnType() {
        return JSBridgeHandler.DefaultImpls.getReturnType(this);
    }

    /**
     * JSBridge twin of X5DeviceLoadHandler, with the same Map cast and stdout printing. It returns
     * CodeResult(17) instead of a CodeResult.
     */
    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Object handle(Object param) {
        // Unlike SeuicDeviceLoadHandler, there is no null check here. A null param prints the text
        // "null" and still returns CodeResult(17), while a non-Map argument throws
        // ClassCastException on this line.
        Map params = (Map) param;
        // The marker line is printed first, so the map on the next output line follows it
        // directly.
        System.out.println("DeviceLoadJavascriptSuccessNext line is javascript data->>>");
        System.out.println(params);
        return new CodeResult(17);
    }
}
