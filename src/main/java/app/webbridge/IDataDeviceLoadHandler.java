/*
 * Prints the marker before the params, so the next console line holds the page's data. It never
 * touches an activity and returns at once. The other overrides defer to Handler's defaults.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;

/**
 * Logs the same marker and params as UbxDeviceLoadHandler but returns a ConsolePipeLogger of kind
 * 1.
 */
public final class IDataDeviceLoadHandler implements Handler {
    @Override
    public Object handle(Object params) {
        String message = "DeviceLoadJavascriptSuccessNext line is javascript data->>>";
        System.out.println(message);
        System.out.println(params);
        return new ConsolePipeLogger(1);
    }

    @Override
    public Type getParameterType() {
        return Handler.DefaultImpls.getParameterType(this);
    }

    @Override
    public Type getReturnType() {
        return Handler.DefaultImpls.getReturnType(this);
    }

    @Override
    public Object invoke(Object params) {
        return Handler.DefaultImpls.invoke(this, params);
    }
}
