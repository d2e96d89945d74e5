/*
 * Bound function reference whose invoke calls takePicture on its receiver, cast to iDataActivity,
 * and returns Unit; a receiver of another type fails with ClassCastException.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.iDataActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class IDataTakePictureAction extends FunctionReferenceImpl implements Function0 {
    public IDataTakePictureAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        ((iDataActivity) this.receiver).takePicture();
        return Unit.INSTANCE;
    }
}
