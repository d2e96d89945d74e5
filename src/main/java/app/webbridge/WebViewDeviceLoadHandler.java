/*
 * Prints a marker line and the page's map to standard output and replies with CodeResult(14); it
 * holds no activity and no state.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;
import java.util.Map;

public final class WebViewDeviceLoadHandler implements JSBridgeHandler {
    @Override
    public Object handle(Object param) {
        // The unchecked cast accepts null, which then prints as "null"; only a non-Map argument
        // throws ClassCastException.
        Map<String, Object> params = (Map<String, Object>)param;
        System.out.println("DeviceLoadJavascriptSuccessNext line is javascript data->>>");
        System.out.println(params);
        return new CodeResult(14);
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
