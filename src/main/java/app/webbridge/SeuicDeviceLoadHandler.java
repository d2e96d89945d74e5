/*
 * Prints a marker line and then the received map to standard output, and replies with
 * CodeResult(10). getParameterType, getReturnType and invoke all delegate to the Handler
 * interface's default implementations, so handle is the only method with its own logic.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SeuicDeviceLoadHandler implements Handler {
    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Type getParameterType() {
        return Handler.DefaultImpls.getParameterType(this);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Type getReturnType() {
        return Handler.DefaultImpls.getReturnType(this);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Object handle(Object param) {
        // A non-Map argument fails this cast with ClassCastException. A null passes the cast and
        // is then rejected by the check on the next line.
        Map map = (Map) param;
        Intrinsics.checkNotNullParameter(map, "p");
        System.out.println("DeviceLoadJavascriptSuccessNext line is javascript data->>>");
        System.out.println(map);
        return new CodeResult(10);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Object invoke(Object param) {
        return Handler.DefaultImpls.invoke(this, param);
    }
}
