/*
 * Has no fields and reads nothing from any activity, so a single instance can serve any page.
 * println prints a null params as the text null, and the reply never depends on what params holds.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;

/**
 * Logs a marker line and then the raw params to stdout.
 */
public final class UbxDeviceLoadHandler implements Handler {
    @Override
    public Object handle(Object params) {
        String message = "DeviceLoadJavascriptSuccessNext line is javascript data->>>";
        System.out.println(message);
        System.out.println(params);
        // Kind 27 takes the default branch of ConsoleOutputPipe.
        return new ConsoleOutputPipe(27);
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
