/*
 * Connects WebView page events to one of five host activity types chosen by activityIndex, so one
 * client serves them all. Page permission requests are granted at once unless they ask for audio
 * or video capture; in that case microphone or camera runtime permissions are requested first and
 * a PermissionCallback takes over the request. Load progress drives the host's loading dialog
 * until it passes 95. File chooser requests store the page's callback, multi-select flag and
 * joined accept types on the host, then show a chooser whose four handlers point back at host
 * methods. Every branch casts hostActivity to the class its index selects, so the two constructor
 * arguments must agree, or a ClassCastException follows.
 */
package app.webbridge;

import android.net.Uri;
import android.util.Log;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;


import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.activity.UBXWebViewActivity;
import com.jalsavia.nxcellspda.activity.WebViewActivity;
import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.NXWebChromeClient;

import java.util.Arrays;

import kotlin.collections.ArraysKt;
import app.base.BaseActivity;
import app.dialog.LoadingDialog;
import app.core.ActivityTracker;

/**
 * WebChromeClient shared by the web view activities; activityIndex selects the host activity type
 * (0 Honeywell, 1 SEUIC, 2 UBX, 3 WebViewActivity, otherwise iData).
 */
public final class ActivityWebChromeClient extends NXWebChromeClient {

    /**
     * Fixed at construction. Values 0 to 3 pick specific host classes; any other value, negatives
     * included, takes the default branch in every method.
     */
    public final int activityIndex;

    /**
     * Cast in each callback to the class activityIndex selects, and that class's fields are read
     * and written directly.
     */
    public final BaseActivity hostActivity;


    public ActivityWebChromeClient(BaseActivity hostActivity, int activityIndex) {
        this.activityIndex = activityIndex;
        this.hostActivity = hostActivity;
    }

    /**
     * All five branches run the same steps and differ only in the host class cast and the index
     * given to PermissionCallback. The default branch always passes 4, whatever activityIndex
     * holds. A change to one branch normally has to be repeated in the other four.
     */
    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        switch (activityIndex) {
            case 0:
                // Resources are matched against the WebView capture constants by exact text. A
                // request holding a capture type plus other resources is handled as a whole on the
                // permission path.
                String[] resources = request.getResources();

                Log.d("WebViewActivity", "H5请求权限: " + Arrays.toString(resources));

                boolean isAudio = ArraysKt.contains(resources, "android.webkit.resource.AUDIO_CAPTURE");
                boolean isVideo = ArraysKt.contains(resources, "android.webkit.resource.VIDEO_CAPTURE");

                // No microphone or camera is involved, so the whole resource array is granted
                // immediately and the user is never asked.
                if (!isAudio && !isVideo) {
                    Log.d("WebViewActivity", "H5请求权限XXXX: " + Arrays.toString(resources));
                    request.grant(resources);
                    return;
                }

                // 批量申请权限：麦克风 + 相机
                XXPermissions xxPermissions = XXPermissions.with((HoneywellWebViewActivity) hostActivity);

                if (isAudio) {
                    // 开启录音权限
                    xxPermissions.permission(PermissionLists.getRecordAudioPermission());
                }

                if (isVideo) {
                    // 开启相机权限
                    xxPermissions.permission(PermissionLists.getCameraPermission());
                }

                // Nothing is granted or denied here. The callback receives the request, its
                // resources and the branch index, and the page waits until that callback acts.
                xxPermissions.request(new PermissionCallback(request, resources, 0));
                return;
            case 1:
                // Same flow as case 0, with the case 1 host class and index 1 given to the
                // callback.
                String[] resources1 = request.getResources();

                Log.d("WebViewActivity", "H5请求权限: " + Arrays.toString(resources1));

                boolean isAudio1 = ArraysKt.contains(resources1, "android.webkit.resource.AUDIO_CAPTURE");
                boolean isVideo1 = ArraysKt.contains(resources1, "android.webkit.resource.VIDEO_CAPTURE");

                if (!isAudio1 && !isVideo1) {
                    Log.d("WebViewActivity", "H5请求权限XXXX: " + Arrays.toString(resources1));
                    request.grant(resources1);
                    return;
                }

                // 批量申请权限：麦克风 + 相机
                XXPermissions xxPermissions1 = XXPermissions.with((SEUICWebViewActivity) hostActivity);

                if (isAudio1) {
                    // 开启录音权限
                    xxPermissions1.permission(PermissionLists.getRecordAudioPermission());
                }

                if (isVideo1) {
                    // 开启相机权限
                    xxPermissions1.permission(PermissionLists.getCameraPermission());
                }

                xxPermissions1.request(new PermissionCallback(request, resources1, 1));
                return;
            case 2:
                // Same flow as case 0, with the case 2 host class and index 2.
                String[] resources2 = request.getResources();

                Log.d("WebViewActivity", "H5请求权限: " + Arrays.toString(resources2));

                boolean isAudio2 = ArraysKt.contains(resources2, "android.webkit.resource.AUDIO_CAPTURE");
                boolean isVideo2 = ArraysKt.contains(resources2, "android.webkit.resource.VIDEO_CAPTURE");

                if (!isAudio2 && !isVideo2) {
                    Log.d("WebViewActivity", "H5请求权限XXXX: " + Arrays.toString(resources2));
                    request.grant(resources2);
                    return;
                }

                // 批量申请权限：麦克风 + 相机
                XXPermissions xxPermissions2 = XXPermissions.with((UBXWebViewActivity) hostActivity);

                if (isAudio2) {
                    // 开启录音权限
                    xxPermissions2.permission(PermissionLists.getRecordAudioPermission());
                }

                if (isVideo2) {
                    // 开启相机权限
                    xxPermissions2.permission(PermissionLists.getCameraPermission());
                }

                xxPermissions2.request(new PermissionCallback(request, resources2, 2));
                return;
            case 3:
                // Same flow as case 0, with the case 3 host class and index 3.
                String[] resources3 = request.getResources();

                Log.d("WebViewActivity", "H5请求权限: " + Arrays.toString(resources3));

                boolean isAudio3 = ArraysKt.contains(resources3, "android.webkit.resource.AUDIO_CAPTURE");
                boolean isVideo3 = ArraysKt.contains(resources3, "android.webkit.resource.VIDEO_CAPTURE");

                if (!isAudio3 && !isVideo3) {
                    Log.d("WebViewActivity", "H5请求权限XXXX: " + Arrays.toString(resources3));
                    request.grant(resources3);
                    return;
                }

                // 批量申请权限：麦克风 + 相机
                XXPermissions xxPermissions3 = XXPermissions.with((WebViewActivity) hostActivity);

                if (isAudio3) {
                    // 开启录音权限
                    xxPermissions3.permission(PermissionLists.getRecordAudioPermission());
                }

                if (isVideo3) {
                    // 开启相机权限
                    xxPermissions3.permission(PermissionLists.getCameraPermission());
                }

                xxPermissions3.request(new PermissionCallback(request, resources3, 3));
                return;
            default:
                // Reached for every index outside 0 to 3; the callback is handed 4.
                String[] resources4 = request.getResources();

                Log.d("WebViewActivity", "H5请求权限: " + Arrays.toString(resources4));

                boolean isAudio4 = ArraysKt.contains(resources4, "android.webkit.resource.AUDIO_CAPTURE");
                boolean isVideo4 = ArraysKt.contains(resources4, "android.webkit.resource.VIDEO_CAPTURE");

                if (!isAudio4 && !isVideo4) {
                    Log.d("WebViewActivity", "H5请求权限XXXX: " + Arrays.toString(resources4));
                    request.grant(resources4);
                    return;
                }

                // 批量申请权限：麦克风 + 相机
                XXPermissions xxPermissions4 = XXPermissions.with((iDataWebViewActivity) hostActivity);

                if (isAudio4) {
                    // 开启录音权限
                    xxPermissions4.permission(PermissionLists.getRecordAudioPermission());
                }

                if (isVideo4) {
                    // 开启相机权限
                    xxPermissions4.permission(PermissionLists.getCameraPermission());
                }

                xxPermissions4.request(new PermissionCallback(request, resources4, 4));
                return;
        }
    }

    /**
     * Every branch calls super first, then drives the host's dialog: 50 sets the message 加载中: 50%
     * and the progress bar to 50, while 96 dismisses the dialog. The field differs by host:
     * loadingDialog for cases 0 and 1, progressDialog for case 2 and the default, loading for case
     * 3.
     */
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        switch (activityIndex) {
            case 0:
                super.onProgressChanged(view, newProgress);
                HoneywellWebViewActivity honeywell = (HoneywellWebViewActivity) hostActivity;

                // The test is strictly greater than 95, so 95 still updates the dialog and 96 to
                // 100 dismiss it. Dismiss runs again on every later callback above 95.
                if (newProgress > 95) {
                    LoadingDialog dialog = honeywell.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    // The field is re-read and null-checked before each call, so a host without a
                    // dialog is skipped silently instead of throwing.
                    LoadingDialog dialog = honeywell.loadingDialog;
                    if (dialog != null) {
                        dialog.setMessage("加载中: " + newProgress + '%');
                    }

                    dialog = honeywell.loadingDialog;
                    if (dialog != null) {
                        dialog.setProgress(newProgress);
                    }
                }
                return;
            case 1:
                // Same as case 0 for the case 1 host, which also keeps its dialog in
                // loadingDialog.
                super.onProgressChanged(view, newProgress);
                SEUICWebViewActivity seuic = (SEUICWebViewActivity) hostActivity;

                if (newProgress > 95) {
                    LoadingDialog dialog = seuic.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    LoadingDialog dialog = seuic.loadingDialog;
                    if (dialog != null) {
                        dialog.setMessage("加载中: " + newProgress + '%');
                    }

                    dialog = seuic.loadingDialog;
                    if (dialog != null) {
                        dialog.setProgress(newProgress);
                    }
                }
                return;
            case 2:
                // The case 2 host keeps its dialog in progressDialog, not loadingDialog.
                super.onProgressChanged(view, newProgress);
                UBXWebViewActivity ubx = (UBXWebViewActivity) hostActivity;

                if (newProgress > 95) {
                    LoadingDialog dialog = ubx.progressDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    LoadingDialog dialog = ubx.progressDialog;
                    if (dialog != null) {
                        dialog.setMessage("加载中: " + newProgress + '%');
                    }

                    dialog = ubx.progressDialog;
                    if (dialog != null) {
                        dialog.setProgress(newProgress);
                    }
                }
                return;
            case 3:
                // The case 3 host keeps its dialog in a field named loading.
                super.onProgressChanged(view, newProgress);
                WebViewActivity webViewActivity = (WebViewActivity) hostActivity;

                if (newProgress > 95) {
                    LoadingDialog dialog = webViewActivity.loading;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    LoadingDialog dialog = webViewActivity.loading;
                    if (dialog != null) {
                        dialog.setMessage("加载中: " + newProgress + '%');
                    }

                    dialog = webViewActivity.loading;
                    if (dialog != null) {
                        dialog.setProgress(newProgress);
                    }
                }
                return;
            default:
                // Any index outside 0 to 3 lands here; this host keeps its dialog in
                // progressDialog.
                super.onProgressChanged(view, newProgress);
                iDataWebViewActivity iData = (iDataWebViewActivity) hostActivity;

                if (newProgress > 95) {
                    LoadingDialog dialog = iData.progressDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    LoadingDialog dialog = iData.progressDialog;
                    if (dialog != null) {
                        dialog.setMessage("加载中: " + newProgress + '%');
                    }

                    dialog = iData.progressDialog;
                    if (dialog != null) {
                        dialog.setProgress(newProgress);
                    }
                }
        }
    }

    /**
     * Always returns true, which under the WebChromeClient contract means the app now owns
     * filePathCallback and must invoke it later, cancel included. Here the callback is only
     * stored; the host's handler methods are left to deliver the result.
     */
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                           WebChromeClient.FileChooserParams fileChooserParams) {
        switch (activityIndex) {
            // Callback, select flag, multi-select flag and accept string go onto the host before
            // the chooser is shown. The host's select, picture, video and cancel methods, reached
            // through the handlers below, need these values when the user picks.
            case 0:
                ((HoneywellWebViewActivity) hostActivity).filePathCallback = filePathCallback;
                ((HoneywellWebViewActivity) hostActivity).isSelectFile = true;

                // Stays single-select when fileChooserParams is null. Only MODE_OPEN_MULTIPLE
                // turns it on; the other modes leave it false.
                boolean isMultiple = false;
                if (fileChooserParams != null) {
                    int mode = fileChooserParams.getMode();
                    isMultiple = (mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
                }

                ((HoneywellWebViewActivity) hostActivity).isMultipleFile = isMultiple;

                String joined = "";

                String[] acceptTypes = fileChooserParams != null
                        ? fileChooserParams.getAcceptTypes() : null;
                if (acceptTypes != null) {
                    for (String acceptType : acceptTypes) {
                        joined = joined + acceptType + ";";
                    }
                }

                String accept;
                if (joined.length() > 0) {
                    accept = joined.substring(0, joined.length() - 1);
                } else {
                    accept = "*/*";
                }

                ((HoneywellWebViewActivity) hostActivity).acceptType = accept;
                // Logs the flag read back from the host, which equals the local value just stored.
                Log.d("acceptTypesTemp", String.valueOf(((HoneywellWebViewActivity) hostActivity).isMultipleFile));
                Log.d("acceptTypesTemp", accept);

                // Four handlers, in the order select file, take picture, take video and cancel.
                // Each one is bound to this host instance and its class, with one method name and
                // descriptor.
                ActivityTracker.showFileChooser(accept,
                        new FileChooserActionHandler(0, (HoneywellWebViewActivity) hostActivity, HoneywellWebViewActivity.class, "selectFile", "selectFile()V", 0, 1),
                        new FileChooserActionHandler(0, (HoneywellWebViewActivity) hostActivity, HoneywellWebViewActivity.class, "takePicture", "takePicture()V", 0, 2),
                        new FileChooserActionHandler(0, (HoneywellWebViewActivity) hostActivity, HoneywellWebViewActivity.class, "takeVideo", "takeVideo()V", 0, 3),
                        new FileChooserActionHandler(0, (HoneywellWebViewActivity) hostActivity, HoneywellWebViewActivity.class, "handleFileChooserCancel", "handleFileChooserCancel()V", 0, 4));

                return true;
            // Same steps as case 0, written to the case 1 host's fields.
            case 1:
                ((SEUICWebViewActivity) hostActivity).filePathCallback = filePathCallback;
                ((SEUICWebViewActivity) hostActivity).isSelectFile = true;

                boolean isMultiple1 = false;
                if (fileChooserParams != null) {
                    int mode = fileChooserParams.getMode();
                    isMultiple1 = (mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
                }

                ((SEUICWebViewActivity) hostActivity).isMultipleFile = isMultiple1;

                String joinedA = "";

                String[] acceptTypesA = fileChooserParams != null
                        ? fileChooserParams.getAcceptTypes() : null;
                if (acceptTypesA != null) {
                    for (String acceptType : acceptTypesA) {
                        joinedA = joinedA + acceptType + ";";
                    }
                }

                String acceptA;
                if (joinedA.length() > 0) {
                    acceptA = joinedA.substring(0, joinedA.length() - 1);
                } else {
                    acceptA = "*/*";
                }

                ((SEUICWebViewActivity) hostActivity).acceptType = acceptA;
                Log.d("acceptTypesTemp", String.valueOf(((SEUICWebViewActivity) hostActivity).isMultipleFile));
                Log.d("acceptTypesTemp", acceptA);

                ActivityTracker.showFileChooser(acceptA,
                        new FileChooserActionHandler(0, (SEUICWebViewActivity) hostActivity, SEUICWebViewActivity.class, "selectFile", "selectFile()V", 0, 5),
                        new FileChooserActionHandler(0, (SEUICWebViewActivity) hostActivity, SEUICWebViewActivity.class, "takePicture", "takePicture()V", 0, 6),
                        new FileChooserActionHandler(0, (SEUICWebViewActivity) hostActivity, SEUICWebViewActivity.class, "takeVideo", "takeVideo()V", 0, 7),
                        new FileChooserActionHandler(0, (SEUICWebViewActivity) hostActivity, SEUICWebViewActivity.class, "handleFileChooserCancel", "handleFileChooserCancel()V", 0, 8));

                return true;
            // Same steps as case 0, written to the case 2 host's fields.
            case 2:
                ((UBXWebViewActivity) hostActivity).filePathCallback = filePathCallback;
                ((UBXWebViewActivity) hostActivity).isSelectFile = true;

                boolean isMultiple2 = false;
                if (fileChooserParams != null) {
                    int mode = fileChooserParams.getMode();
                    isMultiple2 = (mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
                }

                ((UBXWebViewActivity) hostActivity).isMultipleFile = isMultiple2;

                String joinedB = "";

                String[] acceptTypesB = fileChooserParams != null
                        ? fileChooserParams.getAcceptTypes() : null;
                if (acceptTypesB != null) {
                    for (String acceptType : acceptTypesB) {
                        joinedB = joinedB + acceptType + ";";
                    }
                }

                String acceptB;
                if (joinedB.length() > 0) {
                    acceptB = joinedB.substring(0, joinedB.length() - 1);
                } else {
                    acceptB = "*/*";
                }

                ((UBXWebViewActivity) hostActivity).acceptType = acceptB;
                Log.d("acceptTypesTemp", String.valueOf(((UBXWebViewActivity) hostActivity).isMultipleFile));
                Log.d("acceptTypesTemp", acceptB);

                ActivityTracker.showFileChooser(acceptB,
                        new FileChooserActionHandler(0, (UBXWebViewActivity) hostActivity, UBXWebViewActivity.class, "selectFile", "selectFile()V", 0, 10),
                        new FileChooserActionHandler(0, (UBXWebViewActivity) hostActivity, UBXWebViewActivity.class, "takePicture", "takePicture()V", 0, 11),
                        new FileChooserActionHandler(0, (UBXWebViewActivity) hostActivity, UBXWebViewActivity.class, "takeVideo", "takeVideo()V", 0, 12),
                        new FileChooserActionHandler(0, (UBXWebViewActivity) hostActivity, UBXWebViewActivity.class, "handleFileChooserCancel", "handleFileChooserCancel()V", 0, 13));

                return true;
            // The case 3 host takes the callback in filePathCallbackTemp and the accept string in
            // acceptTypesTemp, not the filePathCallback and acceptType fields the other hosts use.
            // Code that reads these values must use those names for this host.
            case 3:
                ((WebViewActivity) hostActivity).filePathCallbackTemp = filePathCallback;
                ((WebViewActivity) hostActivity).isSelectFile = true;

                boolean isMultiple3 = false;
                if (fileChooserParams != null) {
                    int mode = fileChooserParams.getMode();
                    isMultiple3 = (mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
                }

                ((WebViewActivity) hostActivity).isMultipleFile = isMultiple3;

                String joinedC = "";

                String[] acceptTypesC = fileChooserParams != null
                        ? fileChooserParams.getAcceptTypes() : null;
                if (acceptTypesC != null) {
                    for (String acceptType : acceptTypesC) {
                        joinedC = joinedC + acceptType + ";";
                    }
                }

                String acceptC;
                if (joinedC.length() > 0) {
                    acceptC = joinedC.substring(0, joinedC.length() - 1);
                } else {
                    acceptC = "*/*";
                }

                ((WebViewActivity) hostActivity).acceptTypesTemp = acceptC;
                Log.d("acceptTypesTemp", String.valueOf(((WebViewActivity) hostActivity).isMultipleFile));
                Log.d("acceptTypesTemp", acceptC);

                ActivityTracker.showFileChooser(acceptC,
                        new FileChooserActionHandler(0, (WebViewActivity) hostActivity, WebViewActivity.class, "selectFile", "selectFile()V", 0, 14),
                        new FileChooserActionHandler(0, (WebViewActivity) hostActivity, WebViewActivity.class, "takePicture", "takePicture()V", 0, 15),
                        new FileChooserActionHandler(0, (WebViewActivity) hostActivity, WebViewActivity.class, "takeVideo", "takeVideo()V", 0, 16),
                        new FileChooserActionHandler(0, (WebViewActivity) hostActivity, WebViewActivity.class, "handleFileChooserCancel", "handleFileChooserCancel()V", 0, 17));

                return true;
            // Any index outside 0 to 3 lands here, on the same steps as case 0.
            default:
                ((iDataWebViewActivity) hostActivity).filePathCallback = filePathCallback;
                ((iDataWebViewActivity) hostActivity).isSelectFile = true;

                boolean isMultiple4 = false;
                if (fileChooserParams != null) {
                    int mode = fileChooserParams.getMode();
                    isMultiple4 = (mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
                }

                ((iDataWebViewActivity) hostActivity).isMultipleFile = isMultiple4;

                String joinedD = "";

                String[] acceptTypesD = fileChooserParams != null
                        ? fileChooserParams.getAcceptTypes() : null;
                if (acceptTypesD != null) {
                    for (String acceptType : acceptTypesD) {
                        joinedD = joinedD + acceptType + ";";
                    }
                }

                String acceptD;
                if (joinedD.length() > 0) {
                    acceptD = joinedD.substring(0, joinedD.length() - 1);
                } else {
                    acceptD = "*/*";
                }

                ((iDataWebViewActivity) hostActivity).acceptType = acceptD;
                Log.d("acceptTypesTemp", String.valueOf(((iDataWebViewActivity) hostActivity).isMultipleFile));
                Log.d("acceptTypesTemp", acceptD);

                ActivityTracker.showFileChooser(acceptD,
                        new FileChooserActionHandler(0, (iDataWebViewActivity) hostActivity, iDataWebViewActivity.class, "selectFile", "selectFile()V", 0, 18),
                        new FileChooserActionHandler(0, (iDataWebViewActivity) hostActivity, iDataWebViewActivity.class, "takePicture", "takePicture()V", 0, 19),
                        new FileChooserActionHandler(0, (iDataWebViewActivity) hostActivity, iDataWebViewActivity.class, "takeVideo", "takeVideo()V", 0, 20),
                        new FileChooserActionHandler(0, (iDataWebViewActivity) hostActivity, iDataWebViewActivity.class, "handleFileChooserCancel", "handleFileChooserCancel()V", 0, 21));

                return true;
        }
    }
}
