/*
 * Wraps an X5 WebChromeClient so H5 pages get native dialogs and user-approved permissions, while
 * other callbacks pass through. Most overrides follow one pattern: if a delegate client was given
 * to the constructor, the call and its return value go to it, otherwise to the X5 base
 * implementation. JavaScript alert and confirm are shown as native dialogs whose buttons resolve
 * the JsResult. Geolocation and camera/microphone requests are routed to ActivityTracker.askUser.
 * Console messages always go to the base class. None of these reach the delegate, except alert and
 * confirm when the view or message is null.
 */
package com.jalsavia.nxcellspda.x5Bridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

import app.core.ActivityTracker;

/**
 * 用于H5交互的WebChromeClient
 * 1.默认提供了一个无参的构造函数
 * 2.可以传入一个WebChromeClient, 大部分回调会转发给它, 未传入时使用默认实现
 */
public class NXWebChromeClient extends WebChromeClient {
    private static final String TAG = "NXWebChromeClient";
    /**
     * Optional delegate, set only by the constructor; null makes every forwarding override fall
     * back to super.
     */
    private WebChromeClient webChromeClient;
    /**
     * Holds the last request passed to onPermissionRequest, kept after it is granted or denied and
     * overwritten by each new request.
     */
    public PermissionRequest webkitPermissionRequest;

    public final PermissionRequest getWebkitPermissionRequest() {
        return this.webkitPermissionRequest;
    }

    public final void setWebkitPermissionRequest(PermissionRequest webkitPermissionRequest) {
        this.webkitPermissionRequest = webkitPermissionRequest;
    }

    /**
     * Creates a client with no delegate, so every forwarded callback uses the X5 base behaviour.
     */
    public NXWebChromeClient() {
        this(null);
    }

    public NXWebChromeClient(WebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        Log.d(TAG, "onCreateWindow");
        // Shows the forwarding pattern used by most overrides below: delegate if set, else super,
        // returning whichever result that call gives.
        return this.webChromeClient != null ? this.webChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg) : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    /**
     * Shows the alert text in a native dialog and returns true to mark the alert as handled. Falls
     * back to the delegate or super only when the view or message is null, since the dialog needs
     * the view's Context and a text.
     */
    public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
        Log.d(TAG, "onJsAlert");
        if (webView == null) {
            return this.webChromeClient != null ? this.webChromeClient.onJsAlert(webView, url, message, result) : super.onJsAlert(webView, url, message, result);
        } else if (message == null) {
            return this.webChromeClient != null ? this.webChromeClient.onJsAlert(webView, url, message, result) : super.onJsAlert(webView, url, message, result);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setPositiveButton("确定", (dialog, which) -> dismissAlertAndConfirm(result, dialog, which));
            // Back press and outside taps cannot close the dialog, so the JsResult is always
            // resolved through the button and the page's script is not left waiting.
            builder.setCancelable(false);
            builder.show();
            return true;
        }
    }

    /**
     * Closes the dialog, then confirms the JavaScript result; a null result is tolerated so the
     * dialog still closes.
     */
    private static final void dismissAlertAndConfirm(JsResult result, DialogInterface dialog, int which) {
        dialog.cancel();
        if (result != null) {
            result.confirm();
        }

    }

    /**
     * Follows the same flow as onJsAlert but with two buttons: OK makes the script's confirm()
     * return true through result.confirm(), Cancel makes it return false through result.cancel().
     */
    public boolean onJsConfirm(WebView webView, String url, String message, final JsResult result) {
        Log.d(TAG, "onJsConfirm");
        if (webView == null) {
            return this.webChromeClient != null ? this.webChromeClient.onJsConfirm(webView, url, message, result) : super.onJsConfirm(webView, url, message, result);
        } else if (message == null) {
            return this.webChromeClient != null ? this.webChromeClient.onJsConfirm(webView, url, message, result) : super.onJsConfirm(webView, url, message, result);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setPositiveButton("确定", (dialog, which) -> dismissConfirmAndConfirm(result, dialog, which));
            builder.setNegativeButton("取消", (dialog, which) -> dismissConfirmAndCancel(result, dialog, which));
            builder.setCancelable(false);
            builder.show();
            return true;
        }
    }

    /**
     * Dismisses first, then resolves the script's confirm() as accepted; a null result only closes
     * the dialog.
     */
    private static final void dismissConfirmAndConfirm(JsResult result, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (result != null) {
            result.confirm();
        }

    }

    /**
     * Dismisses first, then resolves the script's confirm() as rejected; a null result only closes
     * the dialog.
     */
    private static final void dismissConfirmAndCancel(JsResult result, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (result != null) {
            result.cancel();
        }

    }

    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        Log.d(TAG, "onJsBeforeUnload");
        return this.webChromeClient != null ? this.webChromeClient.onJsBeforeUnload(view, url, message, result) : super.onJsBeforeUnload(view, url, message, result);
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Log.d(TAG, "onJsPrompt");
        return this.webChromeClient != null ? this.webChromeClient.onJsPrompt(view, url, message, defaultValue, result) : super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * Forwarded without logging, unlike most callbacks here.
     */
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (this.webChromeClient != null) {
            this.webChromeClient.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        } else {
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }

    }

    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        if (this.webChromeClient != null) {
            this.webChromeClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        } else {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
    }

    /**
     * Not forwarded to the delegate: the prompt text and two actions go to
     * ActivityTracker.askUser. The first action calls invoke with allow true, the second with
     * allow false. Retain is false in both, so the decision is not remembered for the origin.
     */
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        // 由用户决定是否允许该来源获取位置 (X5 的默认实现 super 会直接允许并记住)
        ActivityTracker.askUser(origin + " 请求获取您的位置",
                () -> callback.invoke(origin, true, false), () -> callback.invoke(origin, false, false));
    }

    public void onGeolocationPermissionsHidePrompt() {
        Log.d(TAG, "onGeolocationPermissionsHidePrompt");
        if (this.webChromeClient != null) {
            this.webChromeClient.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }

    }

    /**
     * Stores the request, then keeps only video and audio capture resources. For example,
     * [VIDEO_CAPTURE, PROTECTED_MEDIA_ID] asks the user and, if accepted, grants only
     * VIDEO_CAPTURE. If no capture resource is requested, this method neither grants nor denies,
     * and the delegate is never consulted.
     */
    public void onPermissionRequest(final PermissionRequest request) {
        this.setWebkitPermissionRequest(request);
        String[] resources = request.getResources();

        // 只授予摄像头和麦克风权限
        ArrayList captureResources = new ArrayList();
        for (String resource : resources) {
            if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource) || "android.webkit.resource.AUDIO_CAPTURE".equals(resource)) {
                captureResources.add(resource);
            }
        }

        // 由用户决定是否允许该来源使用摄像头和麦克风
        if (!captureResources.isEmpty()) {
            // The grant action passes only the filtered list, copied to an array when it runs; the
            // deny action rejects the whole request.
            ActivityTracker.askUser(request.getOrigin() + " 请求使用摄像头或麦克风",
                    () -> request.grant((String[]) captureResources.toArray(new String[0])), request::deny);
        }

    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (this.webChromeClient != null) {
            this.webChromeClient.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }

    }

    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
        if (this.webChromeClient != null) {
            this.webChromeClient.onShowCustomView(view, requestedOrientation, callback);
        } else {
            super.onShowCustomView(view, requestedOrientation, callback);
        }

    }

    public void onHideCustomView() {
        if (this.webChromeClient != null) {
            this.webChromeClient.onHideCustomView();
        } else {
            super.onHideCustomView();
        }

    }

    /**
     * Forwarded unchanged; the boolean result comes from the delegate or super.
     */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.d(TAG, "onShowFileChooser >= 5.0");
        return this.webChromeClient != null ? this.webChromeClient.onShowFileChooser(view, filePathCallback, fileChooserParams) : super.onShowFileChooser(view, filePathCallback, fileChooserParams);
    }

    public void onReceivedIcon(WebView view, Bitmap icon) {
        Log.d(TAG, "onReceivedIcon");
        if (this.webChromeClient != null) {
            this.webChromeClient.onReceivedIcon(view, icon);
        } else {
            super.onReceivedIcon(view, icon);
        }

    }

    public void onReceivedTitle(WebView view, String title) {
        Log.d(TAG, "onReceivedTitle");
        if (this.webChromeClient != null) {
            this.webChromeClient.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }

    }

    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        Log.d(TAG, "onReceivedTouchIconUrl");
        if (this.webChromeClient != null) {
            this.webChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
        } else {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

    }

    public View getVideoLoadingProgressView() {
        Log.d(TAG, "getVideoLoadingProgressView");
        return this.webChromeClient != null ? this.webChromeClient.getVideoLoadingProgressView() : super.getVideoLoadingProgressView();
    }

    public void getVisitedHistory(ValueCallback<String[]> callback) {
        Log.d(TAG, "getVisitedHistory");
        if (this.webChromeClient != null) {
            this.webChromeClient.getVisitedHistory(callback);
        } else {
            super.getVisitedHistory(callback);
        }

    }

    /**
     * Forwarded without a log line, unlike most callbacks here.
     */
    public void onProgressChanged(WebView view, int newProgress) {
        if (this.webChromeClient != null) {
            this.webChromeClient.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }

    }

    public void onCloseWindow(WebView view) {
        Log.d(TAG, "onCloseWindow");
        if (this.webChromeClient != null) {
            this.webChromeClient.onCloseWindow(view);
        } else {
            super.onCloseWindow(view);
        }

    }

    /**
     * Always handled by the base class, even when a delegate is set.
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    public void onRequestFocus(WebView view) {
        Log.d(TAG, "onRequestFocus");
        if (this.webChromeClient != null) {
            this.webChromeClient.onRequestFocus(view);
        } else {
            super.onRequestFocus(view);
        }

    }

    public Bitmap getDefaultVideoPoster() {
        Log.d(TAG, "getDefaultVideoPoster");
        return this.webChromeClient != null ? this.webChromeClient.getDefaultVideoPoster() : super.getDefaultVideoPoster();
    }
}
