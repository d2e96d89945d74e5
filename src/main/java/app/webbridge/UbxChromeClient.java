/*
 * Web chrome client that keeps UBXActivity in step with the loaded page. Capture permission
 * requests become Android runtime permission prompts, and their answers arrive asynchronously
 * through X5PermissionCallback. Progress updates drive the activity's loading dialog. A file
 * chooser request stores its callback, selection mode and accept types on the activity, then opens
 * FileChooserDialog with four choices. Those choices are bound to the activity's selectFile,
 * takePicture, takeVideo and handleFileChooserCancel methods, and one of these paths has to answer
 * the stored callback.
 */
package app.webbridge;

import android.util.Log;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.jalsavia.nxcellspda.activity.UBXActivity;
import com.jalsavia.nxcellspda.x5Bridge.NXWebChromeClient;

import app.dialog.LoadingDialog;
import app.dialog.FileChooserDialog;
import java.util.Iterator;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Chrome client for the UBX activity. It answers page permission requests, mirrors load progress
 * into the activity's loading dialog and routes file-chooser requests to FileChooserDialog.
 */
public final class UbxChromeClient extends NXWebChromeClient {
    public final UBXActivity activity;

    public UbxChromeClient(UBXActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        String[] resources = request.getResources();
        // checkNotNull turns a null resource list into an immediate exception, before the join and
        // contains calls below can fail on it.
        Intrinsics.checkNotNull(resources);
        Log.d("WebViewActivity", "H5请求权限: " + android.text.TextUtils.join(", ", resources));
        UBXActivity activity = this.activity;
        // Example: resources [AUDIO_CAPTURE] give wantsAudio true and wantsVideo false, so only
        // the record-audio permission is requested. [AUDIO_CAPTURE, VIDEO_CAPTURE] asks for both
        // permissions in one prompt.
        boolean wantsAudio = ArraysKt.contains(resources, "android.webkit.resource.AUDIO_CAPTURE");
        boolean wantsVideo = ArraysKt.contains(resources, "android.webkit.resource.VIDEO_CAPTURE");
        // When neither capture check passes, every requested resource is granted as-is, with no
        // runtime permission prompt.
        if (!wantsAudio && !wantsVideo) {
            Log.d("WebViewActivity", "H5请求权限XXXX: " + android.text.TextUtils.join(", ", resources));
            request.grant(resources);
            return;
        }
        // Only the Android permissions matching the requested capture kinds are asked for, so a
        // video-only request never prompts for the microphone.
        XXPermissions permissionRequest = XXPermissions.with(activity);
        if (wantsAudio) {
            permissionRequest.permission(PermissionLists.getRecordAudioPermission());
        }
        if (wantsVideo) {
            permissionRequest.permission(PermissionLists.getCameraPermission());
        }
        // The pending request and its resources travel with the callback, because the page waits
        // until that request is granted or denied.
        permissionRequest.request(new X5PermissionCallback(request, resources, 1));
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // The super call runs first, so the base chrome client still sees every progress value,
        // including those above 95.
        super.onProgressChanged(view, newProgress);
        UBXActivity activity = this.activity;
        // Values 96 to 100 close the dialog without updating it. At 95 the dialog still shows
        // "加载中: 95%" and progress 95.
        if (newProgress > 95) {
            LoadingDialog loadingDialog = activity.loading;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                return;
            }
            return;
        }
        LoadingDialog loadingDialog2 = activity.loading;
        if (loadingDialog2 != null) {
            // Example: newProgress 42 sets the message to "加载中: 42%" and the progress bar to 42. A
            // null loading field skips both updates without error.
            loadingDialog2.setMessage("加载中: " + newProgress + '%');
        }
        LoadingDialog loadingDialog3 = activity.loading;
        if (loadingDialog3 != null) {
            loadingDialog3.setProgress(newProgress);
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback filePathCallback, WebChromeClient.FileChooserParams params) {
        UBXActivity activity = this.activity;
        // Returning true below tells the WebView that this request is being handled, so the parked
        // callback must be answered later, including through handleFileChooserCancel.
        activity.filePathCallbackTemp = filePathCallback;
        activity.isSelectFile = true;
        // Only mode 1 enables multiple selection. A null params always means single selection.
        activity.isMultipleFile = params != null && params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
        Log.d("acceptTypesTemp", String.valueOf(params != null ? Integer.valueOf(params.getMode()) : null));
        String[] acceptTypes = params != null ? params.getAcceptTypes() : null;
        String joinedTypes = "";
        if (acceptTypes != null) {
            Iterator iterator = ArrayIteratorKt.iterator(acceptTypes);
            while (iterator.hasNext()) {
                joinedTypes = joinedTypes + (String) iterator.next() + ";";
            }
        }
        if (joinedTypes.length() > 0) {
            // Drops the last character, which is the separator left after the final entry.
            joinedTypes = joinedTypes.substring(0, joinedTypes.length() - 1);
            Intrinsics.checkNotNullExpressionValue(joinedTypes, "substring(...)");
        } else {
            joinedTypes = "*/*";
        }
        // The filter is stored on the activity next to the callback and the multiple flag, so all
        // three describe the same pending request.
        activity.acceptTypesTemp = joinedTypes;
        Log.d("acceptTypesTemp", joinedTypes);
        Log.d("acceptTypesTemp", String.valueOf(activity.isMultipleFile));
        FileChooserDialog.chooseFile(joinedTypes, new UbxSelectFileAction(0, activity, UBXActivity.class, "selectFile", "selectFile()V", 0), new UbxTakePictureAction(0, activity, UBXActivity.class, "takePicture", "takePicture()V", 0), new UbxTakeVideoAction(0, activity, UBXActivity.class, "takeVideo", "takeVideo()V", 0), new UbxFileChooserCancelAction(0, activity, UBXActivity.class, "handleFileChooserCancel", "handleFileChooserCancel()V", 0));
        return true;
    }
}
