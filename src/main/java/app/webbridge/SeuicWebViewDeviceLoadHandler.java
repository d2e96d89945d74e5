package app.webbridge;

import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;
import java.util.Map;

public final class SeuicWebViewDeviceLoadHandler implements JSBridgeHandler {
    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Object invoke(Object obj) {
        return JSBridgeHandler.DefaultImpls.invoke(this, obj);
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
     * CodeResult(17) instead of a CodeFailResult.
     */
    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Object handle(Object obj) {
        Map p = (Map) obj;
        System.out.println("DeviceLoadJavascriptSuccessNext line is javascript data->>>");
        System.out.println(p);
        return new CodeResult(17);
    }
}
