/*
 * Wraps the activity's handleFileChooserCancel as a no-argument Kotlin function: invoke casts the
 * stored receiver to SEUICActivity, calls that method and returns Unit.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.SEUICActivity;

public final class SeuicFileChooserCancelAction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public SeuicFileChooserCancelAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke() {
        ((SEUICActivity) receiver).handleFileChooserCancel();
        return kotlin.Unit.INSTANCE;
    }
}
