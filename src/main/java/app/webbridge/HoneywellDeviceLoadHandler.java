/*
 * Prints the marker before the params, so the console line right after the marker holds the page's
 * data. A null params prints as the text null. No activity is involved, so this handler needs no
 * constructor argument. The other overrides only defer to JSBridgeHandler's defaults.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;

/**
 * The JSBridgeHandler counterpart of UbxDeviceLoadHandler: it logs the marker and params to
 * stdout.
 */
public final class HoneywellDeviceLoadHandler implements JSBridgeHandler {
    @Override
    public Object handle(Object params) {
        String message = "DeviceLoadJavascriptSuccessNext line is javascript data->>>";
        System.out.println(message);
        System.out.println(params);
        // Kind 0 takes the default branch of ConsoleOutputPipe.
        return new ConsoleOutputPipe(0);
    }

    @Override
    public Type getParameterType() {
        return JSBridgeHandler.DefaultImpls.getParameterType(this);
    }

    @Override
    public Type getReturnType() {
        return JSBridgeHandler.DefaultImpls.getReturnType(this);
    }

    @Override
    public Object invoke(Object params) {
        return JSBridgeHandler.DefaultImpls.invoke(this, params);
    }
}
