/*
 * Links the iDataActivity web view's page requests to native behaviour: media permissions, load
 * progress and file choosing. Camera or microphone requests go to XXPermissions with an
 * X5PermissionCallback that holds the original request and resources. Progress updates drive the
 * activity's loading dialog. A file chooser request stores its callback and options on the
 * activity, then opens ActivityTracker's chooser with four actions bound to the activity's
 * methods.
 */
package app.webbridge;

import android.net.Uri;
import android.util.Log;


import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.jalsavia.nxcellspda.activity.iDataActivity;
import com.jalsavia.nxcellspda.x5Bridge.NXWebChromeClient;

import kotlin.collections.ArraysKt;
import app.dialog.LoadingDialog;
import app.core.ActivityTracker;

public final class IDataChromeClient extends NXWebChromeClient {
    public final iDataActivity activity;

    public IDataChromeClient(iDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        String[] resources = request.getResources();

        Log.d("WebViewActivity", "H5请求权限: " + android.text.TextUtils.join(", ", resources));

        // Only these two resource strings take the XXPermissions route. The whole resources array,
        // not just the media entries, is passed to the callback below.
        boolean isAudio = ArraysKt.contains(resources, "android.webkit.resource.AUDIO_CAPTURE");
        boolean isVideo = ArraysKt.contains(resources, "android.webkit.resource.VIDEO_CAPTURE");

        // A request with neither audio nor video capture is granted in full at once, without any
        // prompt to the user.
        if (!isAudio && !isVideo) {
            Log.d("WebViewActivity", "H5请求权限XXXX: " + android.text.TextUtils.join(", ", resources));
            request.grant(resources);
            return;
        }

        // 批量申请权限：麦克风 + 相机
        XXPermissions xxPermissions = XXPermissions.with(activity);

        if (isAudio) {
            // 开启录音权限
            xxPermissions.permission(PermissionLists.getRecordAudioPermission());
        }

        if (isVideo) {
            // 开启相机权限
            xxPermissions.permission(PermissionLists.getCameraPermission());
        }

        // The request is asynchronous: this method returns before the user answers.
        xxPermissions.request(new X5PermissionCallback(request, resources, 3));
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // Example: 96 dismisses the dialog, while 95 still updates its text and progress.
        if (newProgress > 95) {
            LoadingDialog loading = activity.loading;
            if (loading != null) {
                loading.dismiss();
            }
        } else {
            // loading is read again before each use; a null dialog skips that update.
            LoadingDialog loading = activity.loading;
            if (loading != null) {
                loading.setMessage("加载中: " + newProgress + '%');
            }

            loading = activity.loading;
            if (loading != null) {
                loading.setProgress(newProgress);
            }
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback is stored in filePathCallbackTemp, and filePathCallback is left unchanged
        // here.
        activity.filePathCallbackTemp = filePathCallback;
        activity.isSelectFile = true;

        boolean isMultiple = false;
        if (fileChooserParams != null) {
            int mode = fileChooserParams.getMode();
            // mode 1: multiple selection
            isMultiple = (mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
        }

        activity.isMultipleFile = isMultiple;

        // Logs the mode, or null when no params were given.
        Log.d("acceptTypesTemp", String.valueOf(fileChooserParams != null ? Integer.valueOf(fileChooserParams.getMode()) : null));

        String[] acceptTypes = fileChooserParams != null ? fileChooserParams.getAcceptTypes() : null;
        String joinedTypes = "";

        if (acceptTypes != null) {
            for (String acceptType : acceptTypes) {
                joinedTypes = joinedTypes + acceptType + ";";
            }
        }

        if (joinedTypes.length() > 0) {
            joinedTypes = joinedTypes.substring(0, joinedTypes.length() - 1);
        } else {
            joinedTypes = "*/*";
        }

        activity.acceptTypesTemp = joinedTypes;
        Log.d("acceptTypesTemp", joinedTypes);
        Log.d("acceptTypesTemp", String.valueOf(activity.isMultipleFile));

        // Each action is a reference bound to one activity method; for example,
        // IDataFileChooserCancelAction calls handleFileChooserCancel. Which one runs is decided
        // inside showFileChooser.
        ActivityTracker.showFileChooser(
                joinedTypes,
                new IDataSelectFileAction(0, activity, iDataActivity.class, "selectFile", "selectFile()V", 0),
                new IDataTakePictureAction(0, activity, iDataActivity.class, "takePicture", "takePicture()V", 0),
                new IDataTakeVideoAction(0, activity, iDataActivity.class, "takeVideo", "takeVideo()V", 0),
                new IDataFileChooserCancelAction(0, activity, iDataActivity.class, "handleFileChooserCancel", "handleFileChooserCancel()V", 0)
        );
        // Under the WebChromeClient contract, returning true means the chooser is handled here and
        // the stored callback must later be answered.
        return true;
    }
}
