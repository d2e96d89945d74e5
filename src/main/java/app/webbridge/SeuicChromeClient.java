/*
 * WebChromeClient for SEUICActivity that mirrors page-load progress in the activity's loading
 * dialog, answers the page's permission requests and starts file selection. Requests for camera or
 * microphone first go through XXPermissions and are then handed to X5PermissionCallback; all
 * others are granted at once. onShowFileChooser writes the callback, flags and accept types into
 * the activity before calling ActivityTracker.showFileChooser.
 */
package app.webbridge;

import android.util.Log;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.jalsavia.nxcellspda.activity.SEUICActivity;
import com.jalsavia.nxcellspda.x5Bridge.NXWebChromeClient;

import java.util.Objects;

import app.core.ActivityTracker;
import app.dialog.LoadingDialog;

public final class SeuicChromeClient extends NXWebChromeClient {
    public final SEUICActivity activity;
    public SeuicChromeClient(SEUICActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Anything above 95 counts as done: 96 dismisses the dialog, while 95 still updates it; a
        // null dialog is skipped on both paths.
        if (newProgress > 95) {
            LoadingDialog loading = activity.loading;
            if (loading != null) {
                loading.dismiss();
            }
        } else {
            LoadingDialog loading = activity.loading;
            if (loading != null) {
                // Example: progress 40 sets the message to the prefix followed by 40% and the bar
                // to 40.
                StringBuilder sb = new StringBuilder();
                sb.append("加载中: ");
                sb.append(newProgress);
                sb.append('%');
                loading.setMessage(sb.toString());
            }
            LoadingDialog loading1 = activity.loading;
            if (loading1 != null) {
                loading1.setProgress(newProgress);
            }
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        String[] resources = request.getResources();
        // A null resource array throws NullPointerException here, before anything is logged or
        // answered.
        Objects.requireNonNull(resources);
        StringBuilder sb = new StringBuilder("H5请求权限: ");
        sb.append(android.text.TextUtils.join(", ", resources));
        Log.d("WebViewActivity", sb.toString());
        // These are the standard WebView resource strings for microphone and camera capture.
        boolean requestAudio = kotlin.collections.ArraysKt.contains(resources, "android.webkit.resource.AUDIO_CAPTURE");
        boolean requestVideo = kotlin.collections.ArraysKt.contains(resources, "android.webkit.resource.VIDEO_CAPTURE");

        // requests without microphone or camera need no runtime permission
        if (!(requestAudio || requestVideo)) {
            Log.d("WebViewActivity", "H5请求权限XXXX: " + android.text.TextUtils.join(", ", resources));
            request.grant(resources);
            return;
        }
        // Only the permissions the page needs are added; a request for both asks for microphone
        // and camera in one request.
        XXPermissions xxPermissions = XXPermissions.with(activity);
        if (requestAudio) {
            xxPermissions.permission(PermissionLists.getRecordAudioPermission());
        }
        if (requestVideo) {
            xxPermissions.permission(PermissionLists.getCameraPermission());
        }
        // On this path the page's request is not answered here; it and its resources go to
        // X5PermissionCallback.
        xxPermissions.request(new X5PermissionCallback(request, resources, 0));
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback callback, WebChromeClient.FileChooserParams params) {
        activity.filePathCallbackTemp = callback;
        activity.isSelectFile = true;
        activity.isMultipleFile = params != null && params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
        String[] acceptTypes = params != null ? params.getAcceptTypes() : null;
        String joinedTypes = "";
        if (acceptTypes != null) {
            for (String mimeType : acceptTypes) {
                joinedTypes = joinedTypes + mimeType + ";";
            }
        }
        // strip the trailing ";" separator, or accept everything when no types were given
        activity.acceptTypesTemp = joinedTypes.length() > 0 ? joinedTypes.substring(0, joinedTypes.length() - 1) : "*/*";
        Log.d("acceptTypesTemp", String.valueOf(params != null ? params.getMode() : null));
        Log.d("acceptTypesTemp", activity.acceptTypesTemp);
        Log.d("acceptTypesTemp", String.valueOf(activity.isMultipleFile));
        // The four references are bound to this activity and carry the names of selectFile,
        // takePicture, takeVideo and handleFileChooserCancel on SEUICActivity.
        ActivityTracker.showFileChooser(activity.acceptTypesTemp, new SelectFileAction(0, activity, SEUICActivity.class, "selectFile", "selectFile()V", 0), new TakePictureAction(0, activity, SEUICActivity.class, "takePicture", "takePicture()V", 0), new TakeVideoAction(0, activity, SEUICActivity.class, "takeVideo", "takeVideo()V", 0), new SeuicFileChooserCancelAction(0, activity, SEUICActivity.class, "handleFileChooserCancel", "handleFileChooserCancel()V", 0));
        // Returning true tells the WebView the app has taken the callback and will answer it
        // itself.
        return true;
    }
}
