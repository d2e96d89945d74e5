/*
 * Accepts an error message, throws if it is null or not a String, and otherwise ignores it.
 */
package app.webbridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessageCallback implements Function1 {
    @Override
    public final Object invoke(Object message) {
        Intrinsics.checkNotNullParameter((String) message, "message");
        return Unit.INSTANCE;
    }
}
