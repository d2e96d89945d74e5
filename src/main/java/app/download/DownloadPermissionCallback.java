/*
 * One instance is built per download request, holding the url and the activity. onResult either
 * stops with a toast or builds a DownloadTask with the shared DownloadManager's client and a
 * listener named after the file, then queues it.
 */
package app.download;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;
import android.webkit.URLUtil;

import app.util.ToastUtils;

import com.hjq.permissions.OnPermissionCallback;

import java.io.File;
import java.util.List;

import listener.DownloadListener;

/**
 * Result of the storage permission asked before a download. Granted: the url is queued in the
 * DownloadManager, saved under its file name in the public Download folder. Denied: the user is told.
 */
public final class DownloadPermissionCallback implements OnPermissionCallback {
    public final String url;
    public final int kind;
    public final Activity activity;

    public DownloadPermissionCallback(String url, int kind, Activity activity) {
        this.url = url;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResult(List grantedList, List deniedList) {
        // Any denial stops the download, even when other permissions were granted.
        if (!deniedList.isEmpty()) {
            Log.e("Download", "系统权限被拒绝");
            ToastUtils.show("未获得相应权限，功能受限");
            return;
        }
        // The name comes from the url alone, with no header or MIME type given. Example:
        // .../files/report.pdf gives report.pdf.
        String fileName = URLUtil.guessFileName(this.url, null, null);
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The lazy instance is created on first use; every later download shares it and its
        // client.
        DownloadManager manager = (DownloadManager) DownloadManager.lazyInstance.getValue();
        manager.enqueue(new DownloadTask(this.url, new File(directory, fileName).getPath(), manager.client,
                new DownloadListener(fileName)));
    }
}
