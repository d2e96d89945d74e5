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
import android.os.Handler;
import android.os.Looper;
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

import app.analytics.AnalyticsHelper;

import androidx.activity.EdgeToEdge;

import androidx.activity.result.ActivityResultLauncher;

public final class HoneywellWebViewActivity extends BaseActivity {
    public static final int $stable = 0;
    public String acceptType;
    public WebViewJavascriptBridge bridge;
    public boolean fileChooserActive;
    public boolean fileChooserPending;
    public ValueCallback<Uri[]> filePathCallback;
    public ActivityResultLauncher selectFileLauncher;
    public ActivityResultLauncher takePictureLauncher;
    public ActivityResultLauncher takeVideoLauncher;
    public WebView webView;
    public SwipeNavigator swipeNavigator;
    public LoadingDialog loadingDialog;
    public String url;
    public final NxSqliteHelper sqliteHelper;
    public final String scanAction;
    public final ScanReceiver scanReceiver;

    public HoneywellWebViewActivity() {
        this.url = "";
        this.sqliteHelper = new NxSqliteHelper(this);
        this.acceptType = "*/*";
        new Handler(Looper.getMainLooper());
        this.scanAction = "com.honeywell.scan.broadcast";
        this.scanReceiver = new ScanReceiver(0, this);
    }

    // 检查字节数组是否为合法的UTF-8编码
    public static final boolean isValidUtf8(HoneywellWebViewActivity activity, byte[] bytes) {
        int remaining = 0;
        for (byte value : bytes) {
            int unsigned = value & 0xff;
            if (remaining > 0) {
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
        this.selectFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HoneywellResultCallback(this, 0));
        
        registerForActivityResult(new ActivityResultContracts.GetContent(), new HoneywellResultCallback(this, 1));
        
        // 初始化拍照结果处理
        this.takePictureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HoneywellResultCallback(this, 2));
        
        // 初始化拍摄视频结果处理
        this.takeVideoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HoneywellResultCallback(this, 3));
    }

    public final void initWebView() {
        WebView view = (WebView) findViewById(R.id.webView);
        this.webView = view;
        this.swipeNavigator = new SwipeNavigator(this, view, new CameraActionTask(2, this));
        WebView webView = this.webView;
        WebView.setWebContentsDebuggingEnabled(false);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= 26) {
            WebSettingsHelper.configureSettings(settings);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setGeolocationEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUserAgentString(("NetCells_Android " + settings.getUserAgentString()));
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new ActivityWebViewClient(this, 0));
        webView.setWebChromeClient(new ActivityWebChromeClient(this, 0));
        webView.setFitsSystemWindows(true);
        webView.setLayerType(WebView.LAYER_TYPE_NONE, null);
        this.webView.setDownloadListener(new ActivityDownloadListener(this, 0));
        SwipeNavigator swipeNavigator = this.swipeNavigator;
        swipeNavigator.attachTouchListener();
    }

    public final void initBridge() {
        WebView webView = this.webView;
        this.bridge = new WebViewJavascriptBridge(this, webView);
        WebViewJavascriptBridge webViewJavascriptBridge = this.bridge;
        webViewJavascriptBridge.setConsolePipe(new ConsoleOutputPipe(9));
        WebViewJavascriptBridge webViewJavascriptBridge2 = this.bridge;
        webViewJavascriptBridge2.register("DeviceLoadJavascriptSuccess", new HoneywellDeviceLoadHandler());
        WebViewJavascriptBridge webViewJavascriptBridge3 = this.bridge;
        webViewJavascriptBridge3.register("sqliteQuery", new HoneywellSqliteQueryHandler(this));
        webViewJavascriptBridge3.register("sqliteCommand", new HoneywellSqliteCommandHandler(this));
        WebViewJavascriptBridge webViewJavascriptBridge4 = this.bridge;
        webViewJavascriptBridge4.register("offlineWeb", new HoneywellOfflineWebHandler(this));
        WebViewJavascriptBridge webViewJavascriptBridge5 = this.bridge;
        webViewJavascriptBridge5.register("switchServer", new HoneywellSwitchServerHandler(this));
        WebViewJavascriptBridge webViewJavascriptBridge6 = this.bridge;
        webViewJavascriptBridge6.register("sgQRCode", new HoneywellQrCodeHandler(this));
        webViewJavascriptBridge6.register("sgBarCode", new HoneywellBarCodeHandler(this));
        webViewJavascriptBridge6.register("camera", new HoneywellCameraHandler(this));
        WebView webView2 = this.webView;
        webView2.loadUrl(this.url);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EdgeToEdge.enable(this);
            setContentView(R.layout.activity_honeywell_web_view);
            
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            TaggedDelegate delegate = new TaggedDelegate(decorView);
            int sdkInt = Build.VERSION.SDK_INT;
            (sdkInt >= 35 ? new InsetsControllerApi35(window, delegate)
                    : sdkInt >= 30 ? new InsetsControllerApi30(window, delegate)
                    : sdkInt >= 26 ? new InsetsControllerApi26(window, delegate)
                    : new InsetsControllerApi20(window, delegate)).setLightStatusBars(true);
            
            View findViewById = findViewById(R.id.mainTop);
            
            // 设置WindowInsets监听器
            ViewCompat.setOnApplyWindowInsetsListener(findViewById, new InsetsListener(9));

            this.url = Objects.toString(getIntent().getStringExtra("url"), "");
            
            // URL检查
            if (url.length() == 0) {
                ToastUtils.show("域名/IP不存在！");
                finish();
                return;
            }

            // 初始化加载对话框
            this.loadingDialog = new LoadingDialog();
            this.loadingDialog.setMessage("加载中: 0%");
            LoadingDialog loadingDialog2 = this.loadingDialog;
            if (loadingDialog2 != null) {
                loadingDialog2.setProgress(0f);
            }
            LoadingDialog loadingDialog3 = this.loadingDialog;
            if (loadingDialog3 != null) {
                loadingDialog3.show(this);
            }

            // 初始化Activity结果处理
            initActivityResult();
            
            // 初始化WebView
            initWebView();
            
            // 加载URL和初始化Bridge
            initBridge();
            
            // 注册扫描接收器
            try {
                IntentFilter filter = new IntentFilter(this.scanAction);
                registerReceiver(this.scanReceiver, filter);
            } catch (Exception e) {
                ToastUtils.show(e.toString());
                Log.i("DebugLog", e.toString());
            }
            AnalyticsHelper.track(this);
        } catch (Exception e) {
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
            unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            Log.i("HoneywellWebViewActivity", "unregisterReceiver error: " + e.getMessage());
        }
        filePathCallback = null;
        bridge = null;
        WebView webView = this.webView;
        if (webView != null) {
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
        if (keyCode == KeyEvent.KEYCODE_BACK && this.fileChooserActive) {
            handleFileChooserCancel();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView = this.webView;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        if (webView.canGoBack()) {
            WebView webView2 = this.webView;
            webView2.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void handleFileChooserCancel() {
        ValueCallback<Uri[]> valueCallback = this.filePathCallback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
        }
        CancelCallback cancelCallback = ActivityTracker.cancelCallback;
        if (cancelCallback != null) {
            cancelCallback.cancel();
        }
        this.filePathCallback = null;
        this.fileChooserActive = false;
        this.fileChooserPending = false;
    }

    public final void handleSelectSingleFile(ActivityResult result) {
        Uri uri;
        Intent intent = result.getData();
        if (intent == null || (uri = intent.getData()) == null) {
            uri = null;
        }
        Log.d("fileExplorer", String.valueOf(uri));
        if (uri == null) {
            ValueCallback<Uri[]> valueCallback = this.filePathCallback;
            if (valueCallback != null) {
                valueCallback.onReceiveValue(null);
            }
        } else {
            ValueCallback<Uri[]> valueCallback2 = this.filePathCallback;
            if (valueCallback2 != null) {
                valueCallback2.onReceiveValue(new Uri[]{uri});
            }
        }
    }
}
