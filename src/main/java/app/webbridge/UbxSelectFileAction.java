/*
 * Bound reference whose invoke calls selectFile on its UBXActivity receiver and returns Unit.
 * UbxChromeClient passes it to FileChooserDialog as the select-file choice, and any other receiver
 * type makes the cast throw.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.UBXActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UbxSelectFileAction extends FunctionReferenceImpl implements Function0 {
    public UbxSelectFileAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        ((UBXActivity) this.receiver).selectFile();
        return Unit.INSTANCE;
    }
}
