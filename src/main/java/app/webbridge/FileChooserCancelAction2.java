package app.webbridge;

import com.jalsavia.nxcellspda.activity.SEUICActivity;

public final class FileChooserCancelAction2 extends n4.g_2 implements m4.a_2 {
    public FileChooserCancelAction2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object b() {
        ((SEUICActivity) c).handleFileChooserCancel();
        return a4.l_2.a;
    }
}
