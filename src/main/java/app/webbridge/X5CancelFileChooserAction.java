package app.webbridge;

import com.jalsavia.nxcellspda.activity.X5WebViewActivity;

/**
 * Zero-argument callback that calls handleFileChooserCancel on its X5WebViewActivity receiver.
 */
public final class X5CancelFileChooserAction extends n4.g_2 implements m4.a_2 {
    public X5CancelFileChooserAction(int i4, Object obj, Class cls, String str, String str2, int i5) {
        super(i4, obj, cls, str, str2, i5);
    }

    @Override
    public final Object b() {
        ((X5WebViewActivity) this.c).handleFileChooserCancel();
        return a4.l_2.a;
    }
}
