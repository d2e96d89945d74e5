package app.webbridge;

import com.jalsavia.nxcellspda.activity.SEUICActivity;

public final class SelectFileAction extends n4.g_2 implements m4.a_2 {
    public SelectFileAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object b() {
        ((SEUICActivity) c).selectFile();
        return a4.l_2.a;
    }
}
