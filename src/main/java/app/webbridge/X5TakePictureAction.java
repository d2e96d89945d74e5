package app.webbridge;

import com.jalsavia.nxcellspda.activity.X5WebViewActivity;

import a4.l_2;
import m4.a_2;
import n4.g_2;

public final class X5TakePictureAction extends g_2 implements a_2 {
    public X5TakePictureAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override // m4.a_2
    public final Object b() {
        ((X5WebViewActivity) this.c).takePicture();
        return l_2.a;
    }
}
