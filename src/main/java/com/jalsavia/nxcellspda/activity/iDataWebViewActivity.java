/*
 * Hosts one web page in a WebView on a device that reports scans through iScanInterface. onCreate
 * takes the address from the "url" extra, shows a loading dialog, registers result launchers,
 * configures the WebView, registers the JavaScript bridge handlers and loads the page, then
 * registers scanListener. The scan registration follows the lifecycle: onPause unregisters the
 * listener and cancels pending work on the main-thread handler, and onResume schedules
 * IDataWebViewActionTask after 500 ms. File choosing shares filePathCallback and isSelectFile,
 * which resetFileChooser clears and the back key checks first.
 */
package com.jalsavia.nxcellspda.activity;

import app.dialog.CancelCallback;
import app.dialog.LoadingDialog;

import app.core.ActivityTracker;

import app.camera.CameraActionTask;

import app.util.ToastUtils;

import app.view.InsetsControllerApi35;
import androidx.core.os.HandlerCompat;
import androidx.core.view.ViewCompat;
import app.view.InsetsControllerApi20;
import app.view.InsetsControllerApi26;
import app.view.InsetsControllerApi30;

import app.webbridge.ActivityWebChromeClient;
import app.webbridge.ActivityWebViewClient;
import app.webbridge.ActivityDownloadListener;
import app.webbridge.IDataWebViewActionTask;
import app.webbridge.IDataWebViewResultCallback;
import app.webbridge.IDataWebViewDeviceLoadHandler;
import app.webbridge.IDataWebViewOfflineWebHandler;
import app.webbridge.IDataWebViewQrCodeHandler;
import app.webbridge.IDataWebViewBarCodeHandler;
import app.webbridge.IDataWebViewCameraHandler;
import app.webbridge.IDataWebViewSqliteQueryHandler;
import app.webbridge.IDataWebViewSqliteCommandHandler;
import app.webbridge.IDataWebViewSwitchServerHandler;
import app.webbridge.ConsolePipeLogger;

import app.base.BaseActivity;

import app.core.SwipeNavigator;
import app.core.NxSqliteHelper;

import android.content.Intent;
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

import com.example.iscandemo.iScanInterface;
import com.jalsavia.nxcellspda.R;
import com.jalsavia.nxcellspda.jsBridge.WebViewJavascriptBridge;

import androidx.activity.EdgeToEdge;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Intrinsics;

import app.insets.InsetsListener;

import app.compat.WebSettingsHelper;

import app.wrapper.TaggedDelegate;


public final class iDataWebViewActivity extends BaseActivity {

   public static final int $stable = 0;
   /**
    * Created in initWebView around the WebView. Reading it unset throws the uninitialized-property
    * exception.
    */
   public SwipeNavigator gestureHelper;
   public WebView webView;
   public WebViewJavascriptBridge jsBridge;
   /**
    * Stays empty until onCreate copies the "url" extra. Empty makes onCreate finish without setup.
    */
   public String url = "";
   public final NxSqliteHelper sqliteHelper = new NxSqliteHelper(this);
   public boolean isSelectFile;
   public boolean isMultipleFile;
   /**
    * WebView chooser callback. It expects one onReceiveValue per request, with null meaning
    * cancelled.
    */
   public ValueCallback<Uri[]> filePathCallback;
   public LoadingDialog progressDialog;
   /**
    * Defaults to any MIME type.
    */
   public String acceptType = "*/*";
   public ActivityResultLauncher fileLauncher;
   public ActivityResultLauncher scanResultLauncher;
   public ActivityResultLauncher cameraLauncher;

   /**
    * Cancels a pending choice: the WebView receives null, the global pending CancelCallback is
    * cancelled, and the chooser fields reset. The fields are cleared after notifying, so repeated
    * calls deliver nothing twice.
    */
   public final void resetFileChooser() {
      ValueCallback<Uri[]> callback = this.filePathCallback;

      if (callback != null) {
         callback.onReceiveValue(null);
      }

      CancelCallback pending = ActivityTracker.cancelCallback;
      if (pending != null) {
         pending.cancel();
      }
      this.filePathCallback = null;
      this.isSelectFile = false;
      this.isMultipleFile = false;
   }

   /**
    * Converts a single-file picker result into the array the WebView callback expects. Missing
    * data and a missing URI both count as no selection and deliver null.
    */
   public final void handleSelectSingleFile(ActivityResult result) {
      Intent intent = result.getData();
      Uri uri;

      if (intent != null) {
         uri = intent.getData();
      } else {
         uri = null;
      }

      Log.d("fileExplorer", String.valueOf(uri));

      if (uri == null) {
         ValueCallback<Uri[]> callback = this.filePathCallback;

         if (callback != null) {
            callback.onReceiveValue(null);
            return;
         }

      } else {
         ValueCallback<Uri[]> callback = this.filePathCallback;

         if (callback != null) {
            // For example, one chosen content URI arrives as a one-element array.
            callback.onReceiveValue(new Uri[]{uri});
         }
      }
   }

   /**
    * Registration has to happen before the activity reaches STARTED, which is why onCreate calls
    * this during creation. Each contract receives its own callback built with the activity and an
    * index from 0 to 3.
    */
   public final void registerActivityLaunchers() {
      this.fileLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new IDataWebViewResultCallback(this, 0));

      this.registerForActivityResult(new ActivityResultContracts.GetContent(), new IDataWebViewResultCallback(this, 1));

      this.scanResultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new IDataWebViewResultCallback(this, 2));

      this.cameraLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new IDataWebViewResultCallback(this, 3));
   }

   /**
    * Needs initWebView to have run, since it throws on an unset webView. It builds the bridge,
    * attaches a console pipe and registers the handlers by name, then loads the page.
    */
   public final void initJsBridge() {
      WebView webView = this.webView;

      if (webView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("webView");
         throw null;
      }

      // The bridge is newly assigned here, so the checkNotNull calls that follow always pass.
      this.jsBridge = new WebViewJavascriptBridge(this, webView);

      this.jsBridge.setConsolePipe(new ConsolePipeLogger(18));

      WebViewJavascriptBridge jsBridge = this.jsBridge;
      Intrinsics.checkNotNull(jsBridge);
      jsBridge.register("DeviceLoadJavascriptSuccess", new IDataWebViewDeviceLoadHandler());
      jsBridge = this.jsBridge;
      Intrinsics.checkNotNull(jsBridge);
      jsBridge.register("sqliteQuery", new IDataWebViewSqliteQueryHandler(this));
      jsBridge.register("sqliteCommand", new IDataWebViewSqliteCommandHandler(this));
      jsBridge = this.jsBridge;
      Intrinsics.checkNotNull(jsBridge);
      jsBridge.register("offlineWeb", new IDataWebViewOfflineWebHandler(this));
      jsBridge = this.jsBridge;
      Intrinsics.checkNotNull(jsBridge);
      jsBridge.register("switchServer", new IDataWebViewSwitchServerHandler(this));
      jsBridge = this.jsBridge;
      Intrinsics.checkNotNull(jsBridge);
      jsBridge.register("sgQRCode", new IDataWebViewQrCodeHandler(this));
      jsBridge.register("sgBarCode", new IDataWebViewBarCodeHandler(this));
      jsBridge.register("camera", new IDataWebViewCameraHandler(this));

      WebView pageView = this.webView;

      if (pageView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("webView");
         throw null;
      }

      // The page loads only after every handler is registered.
      pageView.loadUrl(this.url);
    
   }

   /**
    * Configures the layout's WebView: cookies, settings, clients, downloads and swipe gestures. It
    * throws if the layout has no such view.
    */
   public final void initWebView() {
      WebView foundView = this.findViewById(R.id.webView);

      this.webView = foundView;

      if (foundView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("webView");
         throw null;
      }

      this.gestureHelper = new SwipeNavigator(this, foundView, new CameraActionTask(10, this));
      WebView webView = this.webView;

      if (webView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("webView");
         throw null;
      }

      // Third-party cookies are accepted for this WebView, and cookies in general are turned on.
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
      CookieManager.getInstance().setAcceptCookie(true);
      WebSettings settings = webView.getSettings();

      Intrinsics.checkNotNullExpressionValue(settings, "getSettings(...)");
      settings.setJavaScriptEnabled(true);
      // Secure pages may not load insecure subresources. The same mode is applied again below.
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
      settings.setSupportZoom(true);
      settings.setBuiltInZoomControls(true);
      settings.setDisplayZoomControls(false);
      settings.setDomStorageEnabled(true);
      // Every load goes to the network, bypassing the HTTP cache.
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      settings.setBlockNetworkImage(false);
      settings.setLoadsImagesAutomatically(true);

      // The helper is called only from API 26 (O) on.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         WebSettingsHelper.disableSafeBrowsing(settings);
      }

      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      // With multiple windows supported, window.open is routed to the chrome client's
      // onCreateWindow.
      settings.setSupportMultipleWindows(true);
      settings.setUseWideViewPort(true);
      settings.setLoadWithOverviewMode(true);
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
      // file: URLs are blocked, but content: URIs remain allowed.
      settings.setAllowFileAccess(false);
      settings.setAllowContentAccess(true);
      settings.setAllowUniversalAccessFromFileURLs(false);
      settings.setAllowFileAccessFromFileURLs(false);
      settings.setGeolocationEnabled(true);
      settings.setMediaPlaybackRequiresUserGesture(false);
      // Prepends a fixed token to the default user agent: "X" becomes "NetCells_Android X".
      settings.setUserAgentString("NetCells_Android " + settings.getUserAgentString());
      settings.setJavaScriptCanOpenWindowsAutomatically(true);
      // The clients and download listener here are built with index 4, where the other activity
      // uses 2.
      webView.setWebViewClient(new ActivityWebViewClient(this, 4));
      webView.setWebChromeClient(new ActivityWebChromeClient(this, 4));
      webView.setFitsSystemWindows(true);

      WebView downloadView = this.webView;

      if (downloadView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("webView");
         throw null;
      }

      downloadView.setDownloadListener(new ActivityDownloadListener(this, 4));

      SwipeNavigator gestureHelper = this.gestureHelper;

      if (gestureHelper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("gestureHelper");
         throw null;
      }

      // Swipe handling is attached after all other setup.
      gestureHelper.attachTouchListener();
  
   }

   /**
    * Setup exceptions are caught, shown in a toast and end with finish(). Lifecycle methods below
    * therefore check for partial state.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      try {
         // Must precede setContentView so content is laid out under the system bars.
         EdgeToEdge.enable(this);
         this.setContentView(R.layout.activity_webview2);

         Window window = this.getWindow();
         View decorView = this.getWindow().getDecorView();
         TaggedDelegate keyboardController = new TaggedDelegate(decorView);
         // Chooses the insets controller by API level. For example, API 28 is below 30 but at
         // least 26, so the Api26 variant requests light status bars.
         int sdkInt = Build.VERSION.SDK_INT;
         (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? new InsetsControllerApi35(window, keyboardController)
               : sdkInt >= Build.VERSION_CODES.R ? new InsetsControllerApi30(window, keyboardController)
               : sdkInt >= Build.VERSION_CODES.O ? new InsetsControllerApi26(window, keyboardController)
               : new InsetsControllerApi20(window, keyboardController)).setAppearanceLightStatusBars(true);

         View mainWebView = this.findViewById(R.id.mainWebView);

         // Attaches the insets listener to the mainWebView container.
         ViewCompat.setOnApplyWindowInsetsListener(mainWebView, new InsetsListener(13));

         String urlExtra = this.getIntent().getStringExtra("url");
         this.url = urlExtra == null ? "" : urlExtra;

         // An empty or missing extra finishes the activity, leaving scanInterface and webView
         // null.
         if (this.url.length() == 0) {
            ToastUtils.show("\u57df\u540d/IP\u4e0d\u5b58\u5728\uff01");
            this.finish();

         } else {
            // The dialog is shown at progress 0 with a 0% message.
            this.progressDialog = new LoadingDialog();
            this.progressDialog.setMessage("\u52a0\u8f7d\u4e2d: 0%");

            LoadingDialog dialog = this.progressDialog;

            if (dialog != null) {
               dialog.setProgress(0.0F);
            }

            if (dialog != null) {
               dialog.show(this);
            }

            // The launchers must be registered during creation, and the bridge requires the
            // WebView, so these three calls stay in this order.
            this.registerActivityLaunchers();
            this.initWebView();
            this.initJsBridge();
            // The scanner is registered only after the page is set up. A failure here still
            // finishes the activity through the catch block.
            this.scanInterface = new iScanInterface(this);
            this.scanInterface.registerScan(this.scanListener);
            // Reached only if all setup succeeded.
            ActivityTracker.register(this);
         }

      } catch (Exception ex) {
         // A null message is replaced by fixed fallback text in the toast.
         String message = ex.getMessage();

         ToastUtils.show("iData初始化失败: ".concat(message == null ? "\u672a\u77e5\u9519\u8bef" : message));
         ex.printStackTrace();
         this.finish();
      }
  
   }

   /**
    * For example, a pending chooser is cancelled first. Otherwise page history triggers goBack(),
    * and with no history the activity finishes. Each Back case returns true, and these paths throw
    * if webView was never set.
    */
   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back closes a pending chooser, then goes back in the page history, then closes the activity
      if (keyCode == KeyEvent.KEYCODE_BACK && this.isSelectFile) {
         this.resetFileChooser();
         return true;
      }
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         WebView view = this.webView;

         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
         }
         if (view.canGoBack()) {
            WebView backView = this.webView;

            if (backView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("webView");
               throw null;
            }
            backView.goBack();
            return true;
         }
      }
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         WebView view = this.webView;

         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
         }
         if (!view.canGoBack()) {
            this.finish();
            return true;
         }
      }
      // Non-Back keys get default handling.
      return super.onKeyDown(keyCode, event);
   }

   /**
    * Stays null when onCreate exits early, so every use below is null-checked.
    */
   public iScanInterface scanInterface;
   /**
    * Bound to the main looper, so posted tasks run on the UI thread.
    */
   public final Handler handler = new Handler(Looper.getMainLooper());
   public final ConsolePipeLogger scanListener = new ConsolePipeLogger(19, this);

   @Override
   public final void onPause() {
      // Uses the activity as the token, removing the task onResume posted if it has not run within
      // 500 ms.
      this.handler.removeCallbacksAndMessages(this);
      iScanInterface scanner = this.scanInterface;

      if (scanner != null) {
         // The listener is unregistered on every pause.
         scanner.unregisterScan(this.scanListener);
      }
      super.onPause();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Posts the task with this activity as token so onPause can cancel it with that same token.
      // The task runs after 500 ms.
      HandlerCompat.postDelayed(this.handler, new IDataWebViewActionTask(this, 0), this, 500L);
   }

   @Override
   public final void onDestroy() {
      // Unregisters the listener again in case the activity is destroyed without a pause having
      // removed it.
      iScanInterface scanner = this.scanInterface;

      if (scanner != null) {
         scanner.unregisterScan(this.scanListener);
      }

      WebView view = this.webView;

      // The WebView is not set up when onCreate returned early
      if (view != null) {
         // destroy() runs only when initWebView assigned the view. Afterwards the WebView must not
         // be used.
         view.destroy();
      }
      super.onDestroy();
   }
}
