/*
 * Stateless bridge handler that prints whatever map the page sends and replies with a fixed
 * CodeResult(24); it reads no activity, view or database. Its type lookups and invoke use the
 * Handler interface defaults.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;
import java.util.Map;

public final class X5DeviceLoadHandler implements Handler {
    public X5DeviceLoadHandler() {
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Object invoke(Object param) {
        return Handler.DefaultImpls.invoke(this, param);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Type getParameterType() {
        return Handler.DefaultImpls.getParameterType(this);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Type getReturnType() {
        return Handler.DefaultImpls.getReturnType(this);
    }

    /**
     * The payload is cast to Map, so any other type throws ClassCastException. It is only printed
     * to stdout, and every call returns CodeResult(24).
     */
    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Object handle(Object param) {
        // There is no not-null check here, so a null payload passes the cast and the second
        // println prints "null" before CodeResult(24) is returned.
        Map params = (Map) param;
        System.out.println("DeviceLoadJavascriptSuccessNext line is javascript data->>>");
        System.out.println(params);
        return new CodeResult(24);
    }
}
