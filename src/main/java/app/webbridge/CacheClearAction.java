// TEMP until lead lands
package app.webbridge;

import app.download.DownloadManager;
import kotlin.jvm.functions.Function0;

public final class CacheClearAction implements Function0 {
    public CacheClearAction(int typeCode) {
    }

    @Override
    public final Object invoke() {
        return new DownloadManager();
    }
}
