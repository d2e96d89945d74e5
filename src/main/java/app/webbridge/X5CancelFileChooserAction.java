/*
 * Zero-argument function reference that casts its stored receiver to X5WebViewActivity, calls
 * handleFileChooserCancel and returns Unit; X5ChromeClient hands it to FileChooserDialog as the
 * cancel action.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.X5WebViewActivity;

public final class X5CancelFileChooserAction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public X5CancelFileChooserAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        ((X5WebViewActivity) this.receiver).handleFileChooserCancel();
        return kotlin.Unit.INSTANCE;
    }
}
