/*
 * Bound reference whose invoke calls handleFileChooserCancel on its UBXActivity receiver and
 * returns Unit. UbxChromeClient passes it to FileChooserDialog as the cancel choice. A receiver of
 * any other type makes the cast throw.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.UBXActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

public final class UbxFileChooserCancelAction extends FunctionReferenceImpl implements Function0 {
    public UbxFileChooserCancelAction(int arity, Object receiver, Class owner, String name, String sig, int flags) {
        super(arity, receiver, owner, name, sig, flags);
    }

    @Override
    public final Object invoke() {
        ((UBXActivity) this.receiver).handleFileChooserCancel();
        return Unit.INSTANCE;
    }
}
