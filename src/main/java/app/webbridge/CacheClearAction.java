package app.webbridge;

import com.jalsavia.nxcellspda.activity.StartActivity;

import a4.l_2;
import app.download.DownloadManager;
import m4.a_2;

public final class CacheClearAction implements a_2 {

    public final int type;

    public CacheClearAction(int typeCode) {
        this.type = typeCode;
    }

    @Override // m4.a_2
    public final Object b() {
        switch (type) {
            case 0: // 空回调
                return l_2.a;
            case 1:
                return StartActivity.createValue();
            case 2:
                return new DownloadManager();
            default:
                com.blankj.utilcode.util.f_2.a("DOMAIN_CACHE").a.edit().clear().apply();
                return l_2.a;
        }
    }
}
