package app.webbridge;

import com.jalsavia.nxcellspda.activity.X5WebViewActivity;

/**
 * Zero-argument callback that calls handleFileChooserCancel on its X5WebViewActivity receiver.
 */
public final class X5CancelFileChooserAction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public X5CancelFileChooserAction(int i4, Object obj, Class cls, String str, String str2, int i5) {
        super(i4, obj, cls, str, str2, i5);
    }

    @Override
    public final Object invoke() {
        ((X5WebViewActivity) this.receiver).handleFileChooserCancel();
        return kotlin.Unit.INSTANCE;
    }
}
