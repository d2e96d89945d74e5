/*
 * Shows a success toast naming fileName each time onComplete is called; a null fileName shows as
 * "null".
 */
package listener;

import app.util.ToastUtils;

/** Told by a DownloadTask when its file is complete; fileName names the file to the user. */
public final class DownloadListener {
    public final String fileName;

    public DownloadListener(String fileName) {
        this.fileName = fileName;
    }

    public final void onComplete() {
        ToastUtils.show("文件：" + this.fileName + "，下载成功！", "success");
    }
}
