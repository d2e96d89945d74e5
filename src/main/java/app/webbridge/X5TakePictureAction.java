/*
 * A bound function reference that, when invoked, asks its receiver to take a picture; the
 * constructor only forwards reference metadata to FunctionReferenceImpl.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.X5WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class X5TakePictureAction extends FunctionReferenceImpl implements Function0 {
    public X5TakePictureAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    /**
     * The receiver must be an X5WebViewActivity, or the cast throws when the action runs.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ((X5WebViewActivity) this.receiver).takePicture();
        return Unit.INSTANCE;
    }
}
