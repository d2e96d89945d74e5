/*
 * Handles WebView download requests by asking for write-external-storage permission through
 * XXPermissions and then handing the URL, with the host activity, to a DownloadPermissionCallback.
 * The kind given at construction picks which web-view activity subclass the stored BaseActivity is
 * cast to, so kind and activity must match. A null URL only shows a toast and requests no
 * permission.
 */
package app.webbridge;

import android.webkit.DownloadListener;

import app.base.BaseActivity;
import app.download.DownloadPermissionCallback;
import app.util.ToastUtils;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.activity.UBXWebViewActivity;
import com.jalsavia.nxcellspda.activity.WebViewActivity;
import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;

/**
 * Every branch does the same three steps (build the request, add the storage permission, request
 * with a callback); they differ only in the activity type used.
 */
public final class ActivityDownloadListener implements DownloadListener {
    /**
     * Must be an instance of the subclass that kind selects, or the cast in onDownloadStart throws
     * ClassCastException.
     */
    public final BaseActivity activity;
    /**
     * Kinds 0 to 3 each select their own activity class; any other value, including negatives,
     * selects the iData web-view activity.
     */
    public final int kind;

    public ActivityDownloadListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Each case returns right away, so only one permission request is made per download.
        switch (this.kind) {
            case 0:
                // The user-agent, content-disposition, MIME type and length are not used; only the
                // URL matters.
                if (url == null) {
                    ToastUtils.show("文件下载链接不存在");
                } else {
                    HoneywellWebViewActivity honeywellActivity = (HoneywellWebViewActivity) this.activity;
                    XXPermissions permissions = XXPermissions.with(honeywellActivity);
                    permissions.permission(PermissionLists.getWriteExternalStoragePermission());
                    // The request completes later, so what happens after the grant or denial is
                    // decided by DownloadPermissionCallback.
                    permissions.request(new DownloadPermissionCallback(url, 27, honeywellActivity));
                }

                return;
            case 1:
                if (url == null) {
                    ToastUtils.show("文件下载链接不存在");
                } else {
                    SEUICWebViewActivity seuicActivity = (SEUICWebViewActivity) this.activity;
                    XXPermissions permissions = XXPermissions.with(seuicActivity);
                    permissions.permission(PermissionLists.getWriteExternalStoragePermission());
                    permissions.request(new DownloadPermissionCallback(url, 27, seuicActivity));
                }

                return;
            case 2:
                if (url == null) {
                    ToastUtils.show("文件下载链接不存在");
                } else {
                    UBXWebViewActivity ubxActivity = (UBXWebViewActivity) this.activity;
                    XXPermissions permissions = XXPermissions.with(ubxActivity);
                    permissions.permission(PermissionLists.getWriteExternalStoragePermission());
                    permissions.request(new DownloadPermissionCallback(url, 27, ubxActivity));
                }

                return;
            case 3:
                if (url == null) {
                    ToastUtils.show("文件下载链接不存在");
                } else {
                    WebViewActivity webViewActivity = (WebViewActivity) this.activity;
                    XXPermissions permissions = XXPermissions.with(webViewActivity);
                    permissions.permission(PermissionLists.getWriteExternalStoragePermission());
                    permissions.request(new DownloadPermissionCallback(url, 27, webViewActivity));
                }

                return;
            // Also catches any kind above 3.
            default:
                if (url == null) {
                    ToastUtils.show("文件下载链接不存在");
                } else {
                    iDataWebViewActivity dataActivity = (iDataWebViewActivity) this.activity;
                    XXPermissions permissions = XXPermissions.with(dataActivity);
                    permissions.permission(PermissionLists.getWriteExternalStoragePermission());
                    permissions.request(new DownloadPermissionCallback(url, 27, dataActivity));
                }

                return;
        }

    }
}
