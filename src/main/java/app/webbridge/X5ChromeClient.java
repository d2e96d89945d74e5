/*
 * Handles three kinds of web-page event for one X5WebViewActivity: requests to capture audio or
 * video, page-load progress and file-chooser requests. Capture requests are checked against two
 * resource names and sent through XXPermissions with an X5PermissionCallback that is given only
 * the matching resources, and requests that name neither resource are denied at once. Progress
 * updates the activity's loading dialog and dismisses it near the end. A file-chooser request
 * stores its callback and settings on the activity, then shows FileChooserDialog with four
 * function references that call back into that same activity.
 */
package app.webbridge;

import android.util.Log;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.jalsavia.nxcellspda.activity.X5WebViewActivity;
import com.jalsavia.nxcellspda.x5Bridge.NXWebChromeClient;

import app.dialog.FileChooserDialog;
import app.dialog.LoadingDialog;
import kotlin.jvm.internal.Intrinsics;

public final class X5ChromeClient extends NXWebChromeClient {
    public final X5WebViewActivity activity;

    public X5ChromeClient(X5WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        Intrinsics.checkNotNullParameter(permissionRequest, "request");
        String[] resources = permissionRequest.getResources();
        Intrinsics.checkNotNull(resources);
        Log.d("WebViewActivity", "H5请求权限: " + android.text.TextUtils.join(", ", resources));
        // Only these two resource names are looked for; a request naming audio capture plus some
        // other resource still takes the permission path, and the other resource is left out of
        // what the callback is given.
        boolean hasAudio = kotlin.collections.ArraysKt.contains(resources, "android.webkit.resource.AUDIO_CAPTURE");
        boolean hasVideo = kotlin.collections.ArraysKt.contains(resources, "android.webkit.resource.VIDEO_CAPTURE");
        if (hasAudio || hasVideo) {
            XXPermissions permission = XXPermissions.with(this.activity);
            if (hasAudio) {
                permission.permission(PermissionLists.getRecordAudioPermission());
            }

            if (hasVideo) {
                permission.permission(PermissionLists.getCameraPermission());
            }

            String[] mediaResources;
            // mediaResources lists just the capture resources that were actually requested; for
            // example a request for video alone yields the one-element array with the video
            // resource.
            if (hasAudio && hasVideo) {
                mediaResources = new String[]{"android.webkit.resource.AUDIO_CAPTURE", "android.webkit.resource.VIDEO_CAPTURE"};
            }
            else if (hasAudio) {
                mediaResources = new String[]{"android.webkit.resource.AUDIO_CAPTURE"};
            }
            else {
                mediaResources = new String[]{"android.webkit.resource.VIDEO_CAPTURE"};
            }

            // The permissions requested match the resources found: record-audio for audio capture,
            // camera for video capture, or both.
            permission.request(new X5PermissionCallback(permissionRequest, mediaResources, 2));
        }
        else {
            Log.d("WebViewActivity", "H5请求权限XXXX: " + android.text.TextUtils.join(", ", resources));
            // A request with neither capture resource is refused without asking the user.
            permissionRequest.deny();
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Progress strictly above 95 counts as done and skips the percentage text. Values from 0
        // to 95 update both the text and the progress bar.
        if (newProgress > 95) {
            LoadingDialog loadingDialog3 = this.activity.loading;
            if (loadingDialog3 != null) {
                loadingDialog3.dismiss();
            }
        }
        else {
            LoadingDialog loadingDialog = this.activity.loading;
            if (loadingDialog != null) {
                loadingDialog.setMessage("加载中: " + newProgress + "%");
            }

            LoadingDialog loadingDialog2 = this.activity.loading;
            if (loadingDialog2 != null) {
                loadingDialog2.setProgress(newProgress);
            }
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        X5WebViewActivity activity = this.activity;
        // The callback is kept on the activity; this class never invokes it, so the selection or
        // cancel handling reached through the dialog actions must do so.
        activity.filePathCallbackTemp = valueCallback;
        activity.isSelectFile = true;
        // A null params object, or any mode other than MODE_OPEN_MULTIPLE, means single selection.
        activity.isMultipleFile = fileChooserParams != null && fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;

        String logText = String.valueOf(fileChooserParams != null ? Integer.valueOf(fileChooserParams.getMode()) : null);
        android.util.Log.d("acceptTypesTemp", logText);
        String joinedTypes = "";
        String[] acceptTypes = fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null;
        if (acceptTypes != null) {
            for (String type : acceptTypes) {
                joinedTypes = joinedTypes + type + ";";
            }
        }

        String finalTypes;
        if (joinedTypes.length() > 0) {
            finalTypes = joinedTypes.substring(0, joinedTypes.length() - 1);
            Intrinsics.checkNotNullExpressionValue(finalTypes, "substring(...)");
        }
        else {
            finalTypes = "*/*";
        }

        this.activity.acceptTypesTemp = finalTypes;
        android.util.Log.d("acceptTypesTemp", this.activity.acceptTypesTemp);
        logText = String.valueOf(this.activity.isMultipleFile);
        android.util.Log.d("acceptTypesTemp", logText);
        // Each function reference has arity 0 and the activity as receiver; the name and signature
        // strings only describe the referenced method, and the dialog receives the joined types to
        // decide which choices to show.
        FileChooserDialog.chooseFile(finalTypes, new X5FileSelectAction(0, this.activity, X5WebViewActivity.class, "selectFile", "selectFile()V", 0), new X5TakePictureAction(0, this.activity, X5WebViewActivity.class, "takePicture", "takePicture()V", 0), new X5TakeVideoAction(0, this.activity, X5WebViewActivity.class, "takeVideo", "takeVideo()V", 0), new X5CancelFileChooserAction(0, this.activity, X5WebViewActivity.class, "handleFileChooserCancel", "handleFileChooserCancel()V", 0));
        // Returning true tells the WebView that the app has taken over the request and owns the
        // stored callback.
        return true;
    }
}
