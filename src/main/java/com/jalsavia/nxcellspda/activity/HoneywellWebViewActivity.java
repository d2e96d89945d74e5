/*
 * Hosts a full-screen WebView page for the URL passed in the "url" extra and connects it to native
 * features. onCreate runs in a fixed order: edge-to-edge layout and status bar appearance, the URL
 * check, the loading dialog, the result launchers and the WebView settings. It then builds the
 * JavaScript bridge, which registers named handlers (SQLite query and command, offline web, server
 * switch, QR and bar codes, camera) and only then loads the URL. Scans arrive through a broadcast
 * receiver registered for a fixed action. The file chooser state (filePathCallback, isSelectFile,
 * isMultipleFile) is shared by the back-key path and the result handlers, and a pending chooser
 * callback is answered once and then cleared.
 */
package com.jalsavia.nxcellspda.activity;

import app.wrapper.TaggedDelegate;

import app.insets.InsetsListener;

import app.dialog.CancelCallback;
import app.dialog.LoadingDialog;

import app.core.ActivityTracker;

import app.camera.CameraActionTask;

import app.util.ToastUtils;

import app.view.InsetsControllerApi20;
import app.view.InsetsControllerApi26;
import app.view.InsetsControllerApi30;
import app.view.InsetsControllerApi35;
import androidx.core.view.ViewCompat;

import app.compat.WebSettingsHelper;

import app.webbridge.ActivityDownloadListener;
import app.webbridge.ActivityWebChromeClient;
import app.webbridge.ActivityWebViewClient;
import app.webbridge.ConsoleOutputPipe;
import app.webbridge.HoneywellDeviceLoadHandler;
import app.webbridge.HoneywellOfflineWebHandler;
import app.webbridge.HoneywellQrCodeHandler;
import app.webbridge.HoneywellBarCodeHandler;
import app.webbridge.HoneywellCameraHandler;
import app.webbridge.HoneywellResultCallback;
import app.webbridge.HoneywellSqliteQueryHandler;
import app.webbridge.HoneywellSqliteCommandHandler;
import app.webbridge.ScanReceiver;
import app.webbridge.HoneywellSwitchServerHandler;

import app.base.BaseActivity;

import app.core.NxSqliteHelper;
import app.core.SwipeNavigator;

import android.content.Intent;
import java.util.Objects;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;

import com.jalsavia.nxcellspda.R;
import com.jalsavia.nxcellspda.jsBridge.WebViewJavascriptBridge;


import androidx.activity.EdgeToEdge;

import androidx.activity.result.ActivityResultLauncher;

public final class HoneywellWebViewActivity extends BaseActivity {
    public static final int $stable = 0;
    public String acceptType;
    public WebViewJavascriptBridge bridge;
    /**
     * True while a WebView file chooser is open; onKeyDown reads it so that back cancels the
     * chooser instead of navigating the page.
     */
    public boolean isSelectFile;
    public boolean isMultipleFile;
    /**
     * Pending callback from the WebView file chooser; it is meant to receive exactly one value,
     * either a URI array or null, before it is dropped.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ActivityResultLauncher selectFileLauncher;
    public ActivityResultLauncher scanResultLauncher;
    public ActivityResultLauncher cameraLauncher;
    public WebView webView;
    public SwipeNavigator swipeNavigator;
    public LoadingDialog loadingDialog;
    public String url;
    public final NxSqliteHelper sqliteHelper;
    public final String scanAction;
    public final ScanReceiver scanReceiver;

    public HoneywellWebViewActivity() {
        this.url = "";
        // The SQLite helper is built with the activity as its context when the object is
        // constructed, before onCreate runs.
        this.sqliteHelper = new NxSqliteHelper(this);
        this.acceptType = "*/*";
        // Broadcast action that scanReceiver is registered for in onCreate; broadcasts with any
        // other action never reach it.
        this.scanAction = "com.honeywell.scan.broadcast";
        this.scanReceiver = new ScanReceiver(0, this);
    }

    // 检查字节数组是否为合法的UTF-8编码
    public static final boolean isValidUtf8(HoneywellWebViewActivity activity, byte[] bytes) {
        // Walks the bytes once, keeping in remaining how many continuation bytes the current lead
        // byte still needs. Example with 0xE4 0xB8 0xAD: 228 >> 4 is 14, so remaining becomes 2;
        // then 184 >> 6 and 173 >> 6 are both 2, remaining drops to 0, and the result is true. An
        // empty array is valid. A sequence cut short, such as 0xE4 0xB8 alone, ends with remaining
        // at 1 and returns false.
        int remaining = 0;
        for (byte value : bytes) {
            // Masking turns the signed byte into the range 0–255, so 0xE4 is read as 228 rather
            // than -28 and the shifts below see the real high bits.
            int unsigned = value & 0xff;
            if (remaining > 0) {
                // A continuation byte must have the form 10xxxxxx, that is, its top two bits equal
                // 2.
                if (unsigned >> 6 != 2) {
                    return false;
                }
                remaining--;
            } else if (unsigned >> 7 != 0) {
                if (unsigned >> 5 == 6) {
                    remaining = 1;
                } else if (unsigned >> 4 == 14) {
                    remaining = 2;
                } else {
                    // Any other lead byte, such as a stray 10xxxxxx continuation or 11111xxx,
                    // makes the input invalid at once.
                    if (unsigned >> 3 != 30) {
                        return false;
                    }
                    remaining = 3;
                }
            }
        }
        return remaining == 0;
    }

    public final void initActivityResult() {
        // Each launcher pairs a contract with a HoneywellResultCallback, and the callbacks are
        // told apart by an index from 0 to 3. registerForActivityResult has to run before the
        // activity reaches STARTED, which onCreate satisfies by calling this method during setup.
        this.selectFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HoneywellResultCallback(this, 0));
        
        registerForActivityResult(new ActivityResultContracts.GetContent(), new HoneywellResultCallback(this, 1));
        
        // 初始化扫码结果处理
        this.scanResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HoneywellResultCallback(this, 2));
        
        // 初始化拍照和录像结果处理
        this.cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HoneywellResultCallback(this, 3));
    }

    public final void initWebView() {
        WebView webView = findViewById(R.id.webView);
        this.webView = webView;
        this.swipeNavigator = new SwipeNavigator(this, webView, new CameraActionTask(2, this));
        // Remote debugging of the page through browser developer tools stays off.
        WebView.setWebContentsDebuggingEnabled(false);
        // Cookies, including third-party cookies for this WebView, are accepted through the shared
        // CookieManager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE every resource is fetched from the network, so the page always
        // reflects the server but cannot fall back on the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        // The safe-browsing setting exists only from API 26, so older devices skip the helper
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebSettingsHelper.disableSafeBrowsing(settings);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // file: URLs, and script access from them, are blocked, while content: URIs stay readable,
        // which is the form chooser results normally take.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setGeolocationEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // The page receives the stock user agent with "NetCells_Android " in front of it, so
        // server or script code can tell that it runs inside this app.
        settings.setUserAgentString("NetCells_Android " + settings.getUserAgentString());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The web client, the chrome client and the download listener all receive this activity
        // with variant 0.
        webView.setWebViewClient(new ActivityWebViewClient(this, 0));
        webView.setWebChromeClient(new ActivityWebChromeClient(this, 0));
        webView.setFitsSystemWindows(true);
        webView.setLayerType(WebView.LAYER_TYPE_NONE, null);
        this.webView.setDownloadListener(new ActivityDownloadListener(this, 0));
        // Touch handling is attached last, once the WebView and its clients are in place.
        this.swipeNavigator.attachTouchListener();
    }

    public final void initBridge() {
        // The bridge needs this.webView, so initBridge must run after initWebView.
        this.bridge = new WebViewJavascriptBridge(this, this.webView);
        this.bridge.setConsolePipe(new ConsoleOutputPipe(9));
        this.bridge.register("DeviceLoadJavascriptSuccess", new HoneywellDeviceLoadHandler());
        this.bridge.register("sqliteQuery", new HoneywellSqliteQueryHandler(this));
        this.bridge.register("sqliteCommand", new HoneywellSqliteCommandHandler(this));
        this.bridge.register("offlineWeb", new HoneywellOfflineWebHandler(this));
        this.bridge.register("switchServer", new HoneywellSwitchServerHandler(this));
        this.bridge.register("sgQRCode", new HoneywellQrCodeHandler(this));
        this.bridge.register("sgBarCode", new HoneywellBarCodeHandler(this));
        this.bridge.register("camera", new HoneywellCameraHandler(this));
        // The URL is loaded only after every handler is registered, so calls the page makes as
        // soon as it loads find their handler.
        this.webView.loadUrl(this.url);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Edge-to-edge is enabled before the layout is set.
            EdgeToEdge.enable(this);
            setContentView(R.layout.activity_honeywell_web_view);
            
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            TaggedDelegate keyboardController = new TaggedDelegate(decorView);
            // One insets-controller class is picked by API level (35 and up, 30 and up, 26 and up,
            // otherwise the oldest). Each one receives the same window and decor-view wrapper
            // before light status bars are requested.
            int sdkInt = Build.VERSION.SDK_INT;
            (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? new InsetsControllerApi35(window, keyboardController)
                    : sdkInt >= Build.VERSION_CODES.R ? new InsetsControllerApi30(window, keyboardController)
                    : sdkInt >= Build.VERSION_CODES.O ? new InsetsControllerApi26(window, keyboardController)
                    : new InsetsControllerApi20(window, keyboardController)).setAppearanceLightStatusBars(true);
            
            View mainTop = findViewById(R.id.mainTop);
            
            // 设置WindowInsets监听器
            ViewCompat.setOnApplyWindowInsetsListener(mainTop, new InsetsListener(9));

            // A missing extra becomes an empty string. An empty URL then shows a toast and
            // finishes before any launcher, WebView or receiver is set up.
            this.url = Objects.toString(getIntent().getStringExtra("url"), "");
            
            // URL检查
            if (url.length() == 0) {
                ToastUtils.show("域名/IP不存在！");
                finish();
                return;
            }

            // 初始化加载对话框
            this.loadingDialog = new LoadingDialog();
            // The dialog is shown at 0% before the page starts loading.
            this.loadingDialog.setMessage("加载中: 0%");
            LoadingDialog dialog = this.loadingDialog;
            if (dialog != null) {
                dialog.setProgress(0f);
            }
            if (dialog != null) {
                dialog.show(this);
            }

            // 初始化Activity结果处理
            initActivityResult();
            
            // 初始化WebView
            initWebView();
            
            // 加载URL和初始化Bridge
            initBridge();
            
            // 注册扫描接收器
            try {
                // Receiver registration has its own try, so a failure here is only shown and
                // logged, and the page keeps running without broadcast scans.
                IntentFilter filter = new IntentFilter(this.scanAction);
                registerReceiver(this.scanReceiver, filter);
            } catch (Exception e) {
                ToastUtils.show(e.toString());
                Log.i("DebugLog", e.toString());
            }
            // The activity is registered with ActivityTracker only after every step above has
            // succeeded.
            ActivityTracker.register(this);
        } catch (Exception e) {
            // Any failure during setup ends the activity; an exception without a message is
            // reported with a fixed fallback text.
            String errorMessage = e.getMessage();
            if (errorMessage == null) {
                errorMessage = "未知错误";
            }
            ToastUtils.show("Honeywell初始化失败: " + errorMessage);
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver was never registered, as happens when
            // onCreate finished early on an empty URL, so the error is only logged.
            unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            Log.i("HoneywellWebViewActivity", "unregisterReceiver error: " + e.getMessage());
        }
        // Dropping the chooser callback and the bridge releases their references to the page
        // before the WebView is torn down.
        filePathCallback = null;
        bridge = null;
        WebView webView = this.webView;
        if (webView != null) {
            // Cache and history are cleared and child views removed before destroy, because the
            // WebView must not be used after destroy is called.
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
        Log.d("HoneywellWebViewActivity", "=====webView destroy=====");
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView webView;
        // Back with a chooser open cancels the chooser and consumes the key, so the page does not
        // navigate.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isSelectFile) {
            handleFileChooserCancel();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView = this.webView;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Otherwise back steps through the WebView history and finishes the activity once there is
        // no earlier page; keys other than back go to the default handling.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void handleFileChooserCancel() {
        // The chooser callback receives null, which tells the WebView the choice was cancelled and
        // lets it open a chooser again later.
        ValueCallback<Uri[]> valueCallback = this.filePathCallback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
        }
        // A cancel callback held statically by ActivityTracker is fired as well, if one is set.
        CancelCallback cancelCallback = ActivityTracker.cancelCallback;
        if (cancelCallback != null) {
            cancelCallback.cancel();
        }
        // Resetting the flags here means the next back press goes to the WebView history again.
        this.filePathCallback = null;
        this.isSelectFile = false;
        this.isMultipleFile = false;
    }

    public final void handleSelectSingleFile(ActivityResult result) {
        Uri uri;
        Intent intent = result.getData();
        // A missing result intent, or an intent without data, counts as nothing chosen.
        if (intent == null || (uri = intent.getData()) == null) {
            uri = null;
        }
        Log.d("fileExplorer", String.valueOf(uri));
        // When nothing was chosen the callback receives null; a chosen URI is passed as an array
        // of one.
        if (uri == null) {
            ValueCallback<Uri[]> valueCallback = this.filePathCallback;
            if (valueCallback != null) {
                valueCallback.onReceiveValue(null);
            }
        } else {
            ValueCallback<Uri[]> valueCallback = this.filePathCallback;
            if (valueCallback != null) {
                valueCallback.onReceiveValue(new Uri[]{uri});
            }
        }
    }
}
