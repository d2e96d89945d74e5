/*
 * Hosts the same kind of WebView page as the Honeywell activity, with the same layout and URL
 * extra, but reads scans through the SEUIC scanner and scan-key services instead of a broadcast.
 * onCreate checks the URL, shows the loading dialog, registers the result launchers and configures
 * the WebView. It then builds the bridge, which adds a readText handler, and loads the URL before
 * creating the scanner. onResume and onPause work as a pair: onResume posts a delayed task and
 * registers the scan-key callback, and onPause cancels that task, closes the scanner and
 * unregisters the callback. The chooser fields and back-key handling follow the same rules as the
 * Honeywell activity.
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
import androidx.core.os.HandlerCompat;
import androidx.core.view.ViewCompat;

import app.compat.WebSettingsHelper;

import app.webbridge.ActivityDownloadListener;
import app.webbridge.ActivityWebChromeClient;
import app.webbridge.ActivityWebViewClient;
import app.webbridge.ConsoleOutputPipe;
import app.webbridge.SeuicWebViewDeviceLoadHandler;
import app.webbridge.SeuicWebViewScanKeyCallback;
import app.webbridge.SeuicWebViewActionTask;
import app.webbridge.SeuicWebViewQrCodeHandler;
import app.webbridge.SeuicWebViewOfflineWebHandler;
import app.webbridge.SeuicWebViewResultCallback;
import app.webbridge.SeuicWebViewSqliteQueryHandler;
import app.webbridge.SeuicWebViewSqliteCommandHandler;
import app.webbridge.SeuicWebViewSwitchServerHandler;
import app.webbridge.SeuicWebViewReadTextHandler;
import app.webbridge.SeuicWebViewBarCodeHandler;
import app.webbridge.SeuicWebViewCameraHandler;

import app.base.BaseActivity;

import app.core.NxSqliteHelper;
import app.core.SwipeNavigator;

import android.content.Intent;
import java.util.Objects;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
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

import com.seuic.scankey.ScanKeyService;
import com.seuic.scanner.Scanner;
import com.seuic.scanner.ScannerFactory;
import com.jalsavia.nxcellspda.R;
import com.jalsavia.nxcellspda.jsBridge.WebViewJavascriptBridge;


import androidx.activity.EdgeToEdge;

import androidx.activity.result.ActivityResultLauncher;

public final class SEUICWebViewActivity extends BaseActivity {
   public static final int $stable = 0;
   public WebView webView;
   public WebViewJavascriptBridge bridge;
   public boolean isSelectFile;
   public boolean isMultipleFile;
   public ValueCallback<Uri[]> filePathCallback;
   public ActivityResultLauncher selectFileLauncher;
   public ActivityResultLauncher scanResultLauncher;
   public ActivityResultLauncher cameraLauncher;
   /**
    * Obtained from ScannerFactory in onCreate. It stays null if creation threw, and onPause checks
    * for that.
    */
   public Scanner scanner;
   // readText
   public TextToSpeech tts;
   public boolean ttsReady;
   public String pendingText;
   public LoadingDialog loadingDialog;
   public SwipeNavigator swipeNavigator;
   public String url;
   public final NxSqliteHelper sqliteHelper;
   public String acceptType;
   /**
    * Main-thread handler whose posts carry this activity as their token, so onPause can cancel all
    * of them with one call.
    */
   public final Handler handler;
   /**
    * Scan-key service instance taken in the constructor. The callback below is registered with it
    * in onResume and unregistered in onPause.
    */
   public final ScanKeyService scanKeyService;
   public final SeuicWebViewScanKeyCallback scanKeyCallback;

   public SEUICWebViewActivity() {
      this.url = "";
      this.sqliteHelper = new NxSqliteHelper(this);
      this.acceptType = "*/*";
      this.handler = new Handler(Looper.getMainLooper());
      this.scanKeyService = ScanKeyService.getInstance();
      this.scanKeyCallback = new SeuicWebViewScanKeyCallback(this);
   }

   public final void initActivityResult() {
      // Four launchers with SeuicWebViewResultCallback variants 0 to 3. They are registered from
      // onCreate, before the activity is started, as registerForActivityResult requires.
      this.selectFileLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SeuicWebViewResultCallback(this, 0));
      this.registerForActivityResult(new ActivityResultContracts.GetContent(), new SeuicWebViewResultCallback(this, 1));
      this.scanResultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SeuicWebViewResultCallback(this, 2));
      this.cameraLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SeuicWebViewResultCallback(this, 3));
   }

   public final void initWebView() {
      WebView webView = this.findViewById(R.id.webView);
      this.webView = webView;
      this.swipeNavigator = new SwipeNavigator(this, webView, new CameraActionTask(4, this));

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
      // With LOAD_NO_CACHE every resource comes from the network instead of the HTTP cache.
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      settings.setBlockNetworkImage(false);
      settings.setLoadsImagesAutomatically(true);
      // The safe-browsing setting exists only from API 26, so older devices skip the helper call.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         WebSettingsHelper.disableSafeBrowsing(settings);
      }

      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      settings.setSupportMultipleWindows(true);
      settings.setUseWideViewPort(true);
      settings.setLoadWithOverviewMode(true);
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
      // file: URLs are blocked while content: URIs, the usual form of chooser results, stay
      // readable.
      settings.setAllowFileAccess(false);
      settings.setAllowContentAccess(true);
      settings.setAllowUniversalAccessFromFileURLs(false);
      settings.setAllowFileAccessFromFileURLs(false);
      settings.setGeolocationEnabled(true);
      settings.setMediaPlaybackRequiresUserGesture(false);
      // The page sees "NetCells_Android " in front of the stock user agent.
      settings.setUserAgentString("NetCells_Android " + settings.getUserAgentString());
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      // The clients and the download listener are given variant 1. Unlike the Honeywell activity,
      // the debugging flag and the layer type keep their defaults here.
      webView.setWebViewClient(new ActivityWebViewClient(this, 1));
      webView.setWebChromeClient(new ActivityWebChromeClient(this, 1));
      webView.setFitsSystemWindows(true);
      this.webView.setDownloadListener(new ActivityDownloadListener(this, 1));
      // Touch handling is attached once the WebView and its clients are in place.
      this.swipeNavigator.attachTouchListener();
   }

   public final void initBridge() {
      // The bridge is built on this.webView, so it must come after initWebView.
      this.bridge = new WebViewJavascriptBridge(this, this.webView);
      bridge.setConsolePipe(new ConsoleOutputPipe(26));
      bridge.register("DeviceLoadJavascriptSuccess", new SeuicWebViewDeviceLoadHandler());
      bridge.register("sqliteQuery", new SeuicWebViewSqliteQueryHandler(this));
      bridge.register("sqliteCommand", new SeuicWebViewSqliteCommandHandler(this));
      bridge.register("offlineWeb", new SeuicWebViewOfflineWebHandler(this));
      bridge.register("switchServer", new SeuicWebViewSwitchServerHandler(this));
      bridge.register("sgQRCode", new SeuicWebViewQrCodeHandler(this));
      // readText is registered only in this activity; the Honeywell bridge has no such handler.
      bridge.register("readText", new SeuicWebViewReadTextHandler(this));
      bridge.register("sgBarCode", new SeuicWebViewBarCodeHandler(this));
      bridge.register("camera", new SeuicWebViewCameraHandler(this));
      // The URL loads only after all handlers are registered, so early calls from the page find
      // them.
      this.webView.loadUrl(this.url);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      try {
         // Edge-to-edge is enabled before the layout is set.
         EdgeToEdge.enable(this);
         // Uses the Honeywell activity's layout, so both activities depend on the webView and
         // mainTop ids in it.
         this.setContentView(R.layout.activity_honeywell_web_view);
         
         Window window = this.getWindow();
         View decorView = this.getWindow().getDecorView();
         TaggedDelegate keyboardController = new TaggedDelegate(decorView);
         // One insets-controller class is chosen by API level (35, 30, 26, otherwise the oldest)
         // and asked for light status bars.
         int sdkInt = Build.VERSION.SDK_INT;
         (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? new InsetsControllerApi35(window, keyboardController)
               : sdkInt >= Build.VERSION_CODES.R ? new InsetsControllerApi30(window, keyboardController)
               : sdkInt >= Build.VERSION_CODES.O ? new InsetsControllerApi26(window, keyboardController)
               : new InsetsControllerApi20(window, keyboardController)).setAppearanceLightStatusBars(true);
         
         View mainTop = this.findViewById(R.id.mainTop);
         
         // 设置WindowInsets监听器
         ViewCompat.setOnApplyWindowInsetsListener(mainTop, new InsetsListener(10));

         // A missing extra becomes an empty string rather than null.
         String intentUrl = Objects.toString(this.getIntent().getStringExtra("url"), "");
         this.url = intentUrl;

         // With an empty URL the else branch is skipped, so nothing else is set up and the
         // activity is not registered with ActivityTracker.
         if (intentUrl.length() == 0) {
            ToastUtils.show("域名/IP不存在！");
            this.finish();
         } else {
            // 初始化加载对话框
            this.loadingDialog = new LoadingDialog();
            LoadingDialog dialog = this.loadingDialog;
            // The dialog is shown at 0% before the page starts loading.
            dialog.setMessage("加载中: 0%");

            if (dialog != null) {
               dialog.setProgress(0.0F);
            }

            if (dialog != null) {
               dialog.show(this);
            }

            // 初始化Activity结果处理
            this.initActivityResult();
            
            // 初始化WebView
            this.initWebView();
            
            // 加载URL和初始化Bridge
            this.initBridge();
            
            // 初始化扫描器
            try {
               // The scanner is created after the page load has started. A failure is only logged
               // and leaves scanner null, which onPause tolerates.
               this.scanner = ScannerFactory.getScanner(this);
            } catch (Exception e) {
               Log.i("DebugLog", e.toString());
            }
            // Registered with ActivityTracker only after setup succeeded.
            ActivityTracker.register(this);
         }
      } catch (Exception e) {
         // Any failure during setup ends the activity; an exception without a message gets a fixed
         // fallback text.
         String errorMessage = e.getMessage();
         if (errorMessage == null) {
            errorMessage = "未知错误";
         }
         ToastUtils.show("SEUIC初始化失败: " + errorMessage);
         e.printStackTrace();
         finish();
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      // The task is posted with a 500 ms delay and this activity as its token. If the activity
      // pauses before the delay ends, say after 300 ms, onPause removes the task and it never
      // runs.
      HandlerCompat.postDelayed(this.handler, new SeuicWebViewActionTask(this, 0), this, 500L);
      // Registers the callback for a fixed list of key codes each time the activity comes to the
      // front.
      this.scanKeyService.registerCallback(this.scanKeyCallback, "248,249,250");
      Log.i("DebugLog", "onResume called.");
   }

   @Override
   public final void onPause() {
      // Cancels any task still pending from onResume before the scanner is released.
      this.handler.removeCallbacksAndMessages(this);
      Scanner scanner = this.scanner;
      if (scanner != null) {
         // The scanner is closed and its decode callback set to null; the field itself keeps the
         // scanner object.
         scanner.close();
         scanner.setDecodeInfoCallBack(null);
      }
      super.onPause();
      // Unregistered on every pause, matching the registration in onResume, so scan keys are
      // handled only while the activity is in front.
      this.scanKeyService.unregisterCallback(this.scanKeyCallback);
      Log.i("DebugLog", "onPause called.");
   }

   @Override
   public final void onDestroy() {
      WebView webView = this.webView;
      if (webView != null) {
         // Only the WebView is destroyed here; unlike the Honeywell activity, no cache or history
         // is cleared first.
         webView.destroy();
      }
      if (this.tts != null) {
         // shutdown releases the text-to-speech engine.
         this.tts.shutdown();
      }
      super.onDestroy();
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back with a chooser open cancels the chooser and consumes the key.
      if (keyCode == KeyEvent.KEYCODE_BACK && this.isSelectFile) {
         this.handleFileChooserCancel();
         return true;
      } else {
         // Otherwise back goes to the previous page in the WebView history, and finishes the
         // activity when there is none; other keys use the default handling.
         if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView webView = this.webView;

            if (webView.canGoBack()) {
               webView.goBack();
               return true;
            }
         }

         if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView webView = this.webView;

            if (!webView.canGoBack()) {
               this.finish();
               return true;
            }
         }

         return super.onKeyDown(keyCode, event);
      }
   }

   public final void handleFileChooserCancel() {
      ValueCallback<Uri[]> callback = this.filePathCallback;
      // Answering with null tells the WebView the choice was cancelled, so it can open a chooser
      // again later.
      if (callback != null) {
         callback.onReceiveValue(null);
      }

      // The cancel callback held statically by ActivityTracker is fired too, if one is set.
      CancelCallback cancelCallback = ActivityTracker.cancelCallback;
      if (cancelCallback != null) {
         cancelCallback.cancel();
      }

      // Clearing the flags sends the next back press to the WebView history.
      this.filePathCallback = null;
      this.isSelectFile = false;
      this.isMultipleFile = false;
   }

   public final void handleSelectSingleFile(ActivityResult result) {
      Intent intent = result.getData();
      Uri uri;
      // A missing intent gives null, and intent.getData can itself be null, so both cases count as
      // nothing chosen.
      if (intent != null) {
         uri = intent.getData();
      } else {
         uri = null;
      }

      Log.d("fileExplorer", String.valueOf(uri));
      ValueCallback<Uri[]> callback;
      // When nothing was chosen the callback receives null; a chosen URI is passed as an array of
      // one.
      if (uri == null) {
         callback = this.filePathCallback;
         if (callback != null) {
            callback.onReceiveValue(null);
         }
      } else {
         callback = this.filePathCallback;
         if (callback != null) {
            callback.onReceiveValue(new Uri[]{uri});
         }
      }
   }
}
