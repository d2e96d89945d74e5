/*
 * Wraps one of four no-argument actions chosen by an integer code, so the same class can serve as
 * several different callbacks.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.StartActivity;

import app.download.DownloadManager;
import com.blankj.utilcode.util.SPUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CacheClearAction implements Function0 {

    public final int type;

    public CacheClearAction(int typeCode) {
        this.type = typeCode;
    }

    @Override // Function0
    public final Object invoke() {
        switch (type) {
            case 0: // 空回调
                return Unit.INSTANCE;
            case 1:
                return StartActivity.emptyContent();
            case 2:
                return new DownloadManager();
            default:
                // Any code other than 0, 1 or 2 empties the whole DOMAIN_CACHE preference store
                // and returns Unit.
                SPUtils.getInstance("DOMAIN_CACHE").clear();
                return Unit.INSTANCE;
        }
    }
}
