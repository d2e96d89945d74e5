/*
 * Bridge handler with no activity and no state: handle prints a marker line and then the page's
 * map to standard output, and returns a ConsolePipeLogger built with 9. Nothing is read from the
 * map or changed elsewhere, so calls differ only in what they print.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Bridge handler that only logs the page's data. The three overrides above handle delegate to the
 * interface defaults.
 */
public final class IDataWebViewDeviceLoadHandler implements JSBridgeHandler {
    @Override
    public final Type getParameterType() {
        return JSBridgeHandler.DefaultImpls.getParameterType(this);
    }

    @Override
    public final Type getReturnType() {
        return JSBridgeHandler.DefaultImpls.getReturnType(this);
    }

    @Override
    public final Object invoke(Object param) {
        return JSBridgeHandler.DefaultImpls.invoke(this, param);
    }

    @Override
    public final Object handle(Object param) {
        // Input that is not a Map throws ClassCastException here.
        Map params = (Map) param;
        // A null param fails here, before anything is printed.
        Intrinsics.checkNotNullParameter(params, "p");
        System.out.println("DeviceLoadJavascriptSuccessNext line is javascript data->>>");
        System.out.println(params);
        // A new object is returned on every call, never a shared one.
        return new ConsolePipeLogger(9);
    }
}
