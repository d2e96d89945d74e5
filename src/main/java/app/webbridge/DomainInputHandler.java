package app.webbridge;

import com.jalsavia.nxcellspda.activity.DomainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of two callbacks, chosen by callbackIndex. Index 0 passes a String to
 * DomainActivity.handlePass. Any other index consumes nothing.
 */
public final class DomainInputHandler extends FunctionReferenceImpl implements Function1 {

    // selects which of the merged callbacks this instance runs
    public final int callbackIndex;

    public DomainInputHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int callbackIndex) {
        super(arity, receiver, owner, name, signature, flags);
        this.callbackIndex = callbackIndex;
    }

    @Override
    public final Object invoke(Object param) {
        // The receiver's cast depends on callbackIndex. Pairing an index with the wrong receiver
        // type fails with ClassCastException.
        Object receiver = this.receiver;
        switch (this.callbackIndex) {
            case 0: {
                String pass = (String) param;
                Intrinsics.checkNotNullParameter(pass, "p0");
                ((DomainActivity) receiver).handlePass(pass);
                return Unit.INSTANCE;
            }
            default:
                // Other indexes were a text field's key handling inside the Compose library; no
                // screen of this app creates one.
                return false;
        }
    }
}
