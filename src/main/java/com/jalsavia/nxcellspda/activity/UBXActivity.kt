/*
 * Hosts one web page in an X5 WebView and connects it to native device features: a JavaScript
 * bridge exposes SQLite, offline web, server switching, QR code, barcode and camera handlers, and
 * a broadcast receiver listens for the hardware scanner. onCreate has to run its steps in a fixed
 * order: register the result launchers, configure the WebView, register the bridge handlers and
 * load the url, then open the scanner and register its receiver. File-chooser state is held in
 * filePathCallbackTemp, isSelectFile and isMultipleFile. The launch methods read that state, and
 * every result or cancel path answers the callback and clears the flags. The companion object
 * holds the result logic and exposes static entry points that take the activity explicitly.
 */
package com.jalsavia.nxcellspda.activity

import app.wrapper.TaggedDelegate
import app.view.InsetsControllerApi35
import app.view.InsetsControllerApi20
import app.view.InsetsControllerApi26
import app.view.InsetsControllerApi30
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.device.ScanManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import app.base.BaseActivity
import com.blankj.utilcode.util.FileUtils as BlankjFileUtils
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView
import com.jalsavia.nxcellspda.R
import com.jalsavia.nxcellspda.x5Bridge.WebViewJavascriptBridge
import com.jalsavia.nxcellspda.x5Bridge.X5WebViewManager
import app.dialog.LoadingDialog
import app.intent.IntentFactory
import app.core.NxSqliteHelper
import app.core.SwipeNavigator
import app.core.ActivityTracker
import app.util.FileUtils
import app.util.ToastUtils
import app.webbridge.X5ActivityWebViewClient
import app.webbridge.ConsoleOutputPipe
import app.webbridge.UbxDeviceLoadHandler
import app.webbridge.MultiDelegate
import app.webbridge.ScanReceiver
import app.webbridge.UbxResultCallback
import app.webbridge.UbxOfflineWebHandler
import app.webbridge.UbxSwitchServerHandler
import app.webbridge.UbxSqliteQueryHandler
import app.webbridge.UbxSqliteCommandHandler
import app.webbridge.UbxChromeClient
import app.webbridge.UbxQrCodeHandler
import app.webbridge.UbxBarCodeHandler
import app.webbridge.UbxCameraHandler
import java.util.Locale

class UBXActivity : BaseActivity() {
    lateinit var webView: WebView
    @JvmField
    var filePathCallbackTemp: ValueCallback<Array<Uri>>? = null
    private var fileExplorer: ActivityResultLauncher<Intent>? = null
    private var cameraLauncher: ActivityResultLauncher<Intent>? = null
    private var fileExplorerSystem: ActivityResultLauncher<*>? = null
    @JvmField
    var scanResultLauncher: ActivityResultLauncher<Intent>? = null


    @JvmField
    var bridge: WebViewJavascriptBridge? = null
    @JvmField
    var sqliteHelper = NxSqliteHelper(this)
    @JvmField
    var acceptTypesTemp: String = "*/*"
    /**
     * Bound to the main looper so that runOnMainThread can post work from any thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var gestureHelper: SwipeNavigator

    @JvmField
    var isMultipleFile = false
    @JvmField
    var isSelectFile = false

    @JvmField
    var loading: LoadingDialog? = null
    /**
     * Taken from the "url" intent extra. If it is empty, the activity finishes straight away in
     * onCreate.
     */
    var url: String = ""

    /**
     * Runs the callback inline when the caller is already on the main looper, so it completes
     * before this method returns. Calls from other threads are posted and run later.
     */
    private fun runOnMainThread(callback: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callback.run()
        } else {
            mainHandler.post(callback)
        }
    }

    /**
     * X5 is initialised before the layout containing the WebView is inflated. Any exception during
     * setup shows a toast with the message, using a fallback text when the message is null, and
     * then finishes the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        X5WebViewManager.initX5Webkit(applicationContext)
        try {

            setContentView(R.layout.webear)
            //状态栏
            val keyboardController = TaggedDelegate(getWindow().getDecorView())
            val sdkInt = Build.VERSION.SDK_INT
            // Picks the insets controller by API level. For example, API 33 falls into the branch
            // at 30 or above and gets InsetsControllerApi30, while API 24 gets
            // InsetsControllerApi20.
            val controller = if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                InsetsControllerApi35(window, keyboardController)
            } else if (sdkInt >= Build.VERSION_CODES.R) {
                InsetsControllerApi30(window, keyboardController)
            } else if (sdkInt >= Build.VERSION_CODES.O) {
                InsetsControllerApi26(window, keyboardController)
            } else {
                InsetsControllerApi20(window, keyboardController)
            }
            controller.setAppearanceLightStatusBars(true)
            //url
            url = getIntent().getStringExtra("url") ?: ""
            // Returning here skips the dialog, launchers, WebView and receiver. onDestroy's
            // isInitialized guard then skips its cleanup.
            if (url.length == 0) {
                ToastUtils.show("域名/IP不存在！")
                finish()
                return
            }

            loading = LoadingDialog()
            loading?.setMessage("加载中: 0%")
            loading?.setProgress(0f)
            loading?.show(this)


            // Launchers are registered during onCreate, which registerForActivityResult requires.
            // initWebView must come before initBridge, because the bridge wraps webView and
            // loadUrl runs there. initScan must come before the parameter query below, because it
            // creates mScanManager.
            initActivityResult()
            initWebView()
            initBridge()
            initScan()

            val filter = IntentFilter()
            val parameterIds = intArrayOf(200000, 200002)

            // Returns null when the scanner could not be created. In that case the filter falls
            // back to SCAN_ACTION below.
            val parameterValues = mScanManager?.getParameterString(parameterIds)

            // 优先使用扫描器配置的广播动作，否则使用默认动作
            if (parameterValues != null && (parameterValues[0] != null) && !parameterValues[0].equals("")) {
                filter.addAction(parameterValues[0])
            } else {
                filter.addAction(SCAN_ACTION)
            }
            registerReceiver(mScanReceiver, filter)

            ActivityTracker.register(this)
        } catch (e: Exception) {
            var errorMsg = e.message
            if (errorMsg == null) {
                errorMsg = "未知错误"
            }
            ToastUtils.show("初始化失败: $errorMsg")
            e.printStackTrace()
            finish()
        }
    }

    /**
     * If the ScanManager constructor throws, the error is shown and logged and mScanManager stays
     * null. The safe calls below then skip opening the scanner and switching its output mode.
     */
    private fun initScan() {
        try {
            mScanManager = ScanManager()
        } catch (e: java.lang.Exception) {
            ToastUtils.show("" + e)
            Log.i("dev", "" + e)
        }
        mScanManager?.openScanner()
        mScanManager?.switchOutputMode(0)
    }

    private fun initActivityResult() {
        // Each launcher gets its own UbxResultCallback, numbered 0 for fileExplorer, 1 for
        // fileExplorerSystem, 2 for scanResultLauncher and 3 for cameraLauncher.
        fileExplorer = registerForActivityResult(StartActivityForResult(), UbxResultCallback(this, 0)::onActivityResult)


        fileExplorerSystem = registerForActivityResult(GetContent(), UbxResultCallback(this, 1)::onActivityResult)

        scanResultLauncher = registerForActivityResult(StartActivityForResult(), UbxResultCallback(this, 2)::onActivityResult)

        cameraLauncher = registerForActivityResult(StartActivityForResult(), UbxResultCallback(this, 3)::onActivityResult)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initBridge() {
        //注入js
        bridge = WebViewJavascriptBridge(this, webView)
        // The handlers are registered before loadUrl so they are already in place when the page
        // first runs. The non-null assertions hold because bridge was assigned just above.
        bridge?.setConsolePipe(ConsoleOutputPipe(3))

        handleInjectSuccess(bridge!!)
        handleSqlite(bridge!!)
        handleOfflineWeb(bridge!!)
        handleSwitchServer(bridge!!)
        handleScan(bridge!!)

        webView.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView = findViewById(R.id.webx)
        // A right swipe goes through swipeRightBack to handleSwipeRight. The touch listener is
        // attached only after settings and the download listener are in place.
        gestureHelper = SwipeNavigator(this, webView) { swipeRightBack(this) }
        initWebViewSettings(webView)
        handleDownload(webView)

        gestureHelper.attachTouchListener()
    }

    private fun initWebViewSettings(webView: WebView) {
        // Turns on cookies, including third-party cookies for this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        CookieManager.getInstance().setAcceptCookie(true)

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.domStorageEnabled = true
        // With LOAD_NO_CACHE, every page load goes to the network instead of using cached copies.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.blockNetworkImage = false
        webSettings.loadsImagesAutomatically = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.safeBrowsingEnabled = false
        }

        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webSettings.allowFileAccess = false
        webSettings.setAllowContentAccess(true)
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setGeolocationEnabled(true)
        webSettings.setMediaPlaybackRequiresUserGesture(false)
        // Prepends a fixed token to the default user agent, so every request carries it.
        webSettings.userAgentString = "NetCells_Android " + webSettings.userAgentString
        webSettings.javaScriptCanOpenWindowsAutomatically = true


        // Page navigation goes to X5ActivityWebViewClient (mode 1) and chrome events go to
        // UbxChromeClient.
        webView.webViewClient = X5ActivityWebViewClient(this, 1)
        webView.webChromeClient = UbxChromeClient(this)
        webView.setFitsSystemWindows(true)

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Can be called from any thread. Script results are discarded because evaluateJs passes a null
     * callback.
     */
    fun evaluateJavascript(script: String) {
        this.runOnMainThread(Runnable { evaluateJs(this, script) })
    }

    fun selectFile() {
        if (acceptTypesTemp.isEmpty()) {
            acceptTypesTemp = "*/*"
        }
        val acceptTypes = acceptTypesTemp.lowercase(Locale.ROOT)
        val types = acceptTypes.split(";")
        val mimeTypes = ArrayList<String>()
        for (type in types) {
            if (!type.isBlank()) {
                mimeTypes.add(type)
            }
        }

        val intent: Intent
        if (mimeTypes.contains("*/*") || mimeTypes.isEmpty()) {
            intent = IntentFactory.create(Intent.ACTION_GET_CONTENT, "*/*")
        } else if (mimeTypes.size == 1) {
            val singleMime = mimeTypes[0]
            intent = if (singleMime.contains("image")) {
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            } else if (singleMime.contains("video")) {
                Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            } else if (singleMime.contains("audio")) {
                Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
            } else {
                IntentFactory.create(Intent.ACTION_GET_CONTENT, singleMime)
            }
        } else {
            intent = IntentFactory.create(Intent.ACTION_GET_CONTENT, "*/*")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        }
        // If fileExplorer was never registered, the launch is silently skipped.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultipleFile)
        fileExplorer?.launch(intent)
    }

    /**
     * Opens CameraActivity in mode 0. The result comes back through the callback registered for
     * cameraLauncher.
     */
    fun takePicture() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("mode", 0)
        cameraLauncher?.launch(intent)
    }

    /**
     * Same as takePicture, but uses mode 1.
     */
    fun takeVideo() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("mode", 1)
        cameraLauncher?.launch(intent)
    }

    private fun handleInjectSuccess(bridge: WebViewJavascriptBridge) {
        bridge.register("DeviceLoadJavascriptSuccess", UbxDeviceLoadHandler())
    }

    /**
     * The strings are the handler names the page uses over the bridge. Registering a second
     * handler under the same name is left to the bridge's own rules.
     */
    private fun handleSqlite(bridge: WebViewJavascriptBridge) {
        bridge.register("sqliteQuery", UbxSqliteQueryHandler(this))
        bridge.register("sqliteCommand", UbxSqliteCommandHandler(this))
    }

    private fun handleOfflineWeb(bridge: WebViewJavascriptBridge) {
        bridge.register("offlineWeb", UbxOfflineWebHandler(this))
    }

    private fun handleSwitchServer(bridge: WebViewJavascriptBridge) {
        bridge.register("switchServer", UbxSwitchServerHandler(this))
    }

    /**
     * 扫码处理
     * @param bridge
     */
    private fun handleScan(bridge: WebViewJavascriptBridge) {
        bridge.register("sgQRCode", UbxQrCodeHandler(this))
        bridge.register("sgBarCode", UbxBarCodeHandler(this))
        //摄像头拍照
        bridge.register("camera", UbxCameraHandler(this))
    }

    /**
     * Deletes the temporary camera and video files when their Uris are set, answers any pending
     * callback with null, and cancels ActivityTracker's callback. It then resets the chooser state
     * so the next request starts clean.
     */
    fun handleFileChooserCancel() {
        if (cameraFileUri != null) {
            FileUtils.getPath(this, cameraFileUri!!)?.let { BlankjFileUtils.delete(it) }
        }
        if (videoFileUri != null) {
            FileUtils.getPath(this, videoFileUri!!)?.let { BlankjFileUtils.delete(it) }
        }
        if (filePathCallbackTemp != null) {
            filePathCallbackTemp!!.onReceiveValue(null)
        }

        ActivityTracker.cancelCallback?.cancel()

        filePathCallbackTemp = null
        isSelectFile = false
        isMultipleFile = false
    }

    /**
     * Stays null when the constructor threw in initScan.
     */
    private var mScanManager: ScanManager? = null

    private var SCAN_ACTION: String = "android.intent.ACTION_DECODE_DATA"

    /**
     * The same receiver instance is registered in onCreate and unregistered in onDestroy.
     */
    private val mScanReceiver: BroadcastReceiver = ScanReceiver(1, this)

    var ScanEnd: Boolean = true

    /**
     * webView is initialised only once initWebView has run. An early finish because of an empty
     * url skips this cleanup.
     */
    override fun onDestroy() {
        if (::webView.isInitialized) {
            unregisterReceiver(mScanReceiver)
            mScanManager?.closeScanner()
            webView.destroy()
        }
        super.onDestroy()
    }

    //视频选择器选中文件后，点击后退 应取消canecel
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //拦截返回键按键事件
        if (keyCode == KeyEvent.KEYCODE_BACK && isSelectFile) {
            handleFileChooserCancel()
            return true
        }

        //拦截web页的返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Checks in this order: cancel a pending chooser, then step back in web history, then
            // finish when there is no history left.
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!webView.canGoBack()) {
                finish()
                return false
            }
        }

        //未处理的事件，将事件消息上报给android系统处理
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Applies the same history-then-finish rule as the back key, for right swipes.
     */
    private fun handleSwipeRight() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    private fun handleDownload(webView: WebView) {
        // Downloads started by the page are passed to MultiDelegate in mode 0.
        webView.setDownloadListener(
            MultiDelegate(0, this)
        )
    }

    /**
     * Reads the single data Uri and delivers it, or null when there is none. Clearing the state
     * afterwards is left to the caller.
     */
    private fun handleSelectSingleFile(result: ActivityResult) {
        val uri = result.data?.data
        Log.d("fileExplorer", "$uri")
        if (uri == null) {
            if (filePathCallbackTemp != null) {
                filePathCallbackTemp!!.onReceiveValue(null)
            }
        } else {
            if (filePathCallbackTemp != null) {
                filePathCallbackTemp!!.onReceiveValue(arrayOf(uri))
            }
        }
    }

    private fun handleSelectMultipleFile(result: ActivityResult) {
        val clipData = result.data?.clipData
        Log.d("fileExplorer", "$clipData")
        
        // A picker may return a single selection in data rather than clipData, so that case uses
        // the single-file path.
        if (clipData == null) {
            handleSelectSingleFile(result)
            return
        }
        
        val uris = ArrayList<Uri>()
        val itemCount = clipData.itemCount
        for (i in 0 until itemCount) {
            val item = clipData.getItemAt(i)
            // Items without a Uri are skipped. For example, three items with one missing Uri
            // deliver an array of two, and if none has a Uri, null is delivered.
            item.uri?.let { uris.add(it) }
        }
        
        if (uris.isEmpty()) {
            if (filePathCallbackTemp != null) {
                filePathCallbackTemp!!.onReceiveValue(null)
            }
        } else {
            if (filePathCallbackTemp != null) {
                filePathCallbackTemp!!.onReceiveValue(uris.toTypedArray())
            }
        }
    }

    /**
     * Deleted by handleFileChooserCancel when set.
     */
    private var videoFileUri: Uri? = null
    private var cameraFileUri: Uri? = null

    companion object {
        /**
         * Only handles RESULT_OK. The "from" extra names the bridge handler that receives the
         * "data" extra. If "from" is missing, a failure toast is shown, and results that are not
         * OK are ignored silently.
         */
        private fun scanResult(instance: UBXActivity, result: ActivityResult) {
            println(result)
            if (result.resultCode == RESULT_OK) {
                var data: String? = null
                var from: String? = null
                if (result.data != null) {
                    data = result.data!!.getStringExtra("data")
                    from = result.data!!.getStringExtra("from")
                }
                if (from != null) {
                    instance.bridge?.call(from, data)//回调
                } else {
                    ToastUtils.show("扫码失败")
                }
            }
        }

        /**
         * Delivers null or a single Uri to the pending callback, but leaves the callback and flags
         * set.
         */
        private fun openFileUri(instance: UBXActivity, uri: Uri?) {
            Log.d("Open file", "$uri")
            if (uri == null) {
                if (instance.filePathCallbackTemp != null) {
                    instance.filePathCallbackTemp!!.onReceiveValue(null)
                }
            } else {
                if (instance.filePathCallbackTemp != null) {
                    instance.filePathCallbackTemp!!.onReceiveValue(arrayOf(uri))
                }
            }
        }

        private fun evaluateJs(instance: UBXActivity, javascript: String) {
            // The WebView must be touched on the main thread, which is why this is only reached
            // through runOnMainThread.
            instance.webView.evaluateJavascript(javascript, null)
        }

        private fun fileChooserResult(instance: UBXActivity, result: ActivityResult) {
            // RESULT_OK with null data counts as a cancel, so temporary files are deleted and the
            // callback gets null.
            if (result.resultCode == RESULT_OK && result.data != null) {
                
                if (instance.isMultipleFile) {
                    instance.handleSelectMultipleFile(result)
                } else {
                    instance.handleSelectSingleFile(result)
                }
                instance.filePathCallbackTemp = null
                instance.isSelectFile = false
                instance.isMultipleFile = false
            } else {
                instance.handleFileChooserCancel()
            }
        }

        /**
         * Expects the chosen file as a "uri" string extra. When the result is OK but the extra is
         * missing, it is treated as a cancel.
         */
        private fun uriExtraResult(instance: UBXActivity, result: ActivityResult) {
            if (result.resultCode == RESULT_OK) {
                val uriString = result.data?.getStringExtra("uri")

                if (uriString != null) {
                    val uri = Uri.parse(uriString)
                    val callback = instance.filePathCallbackTemp
                    callback?.onReceiveValue(arrayOf<Uri>(uri))
                } else {
                    instance.handleFileChooserCancel()
                }
            } else {
                instance.handleFileChooserCancel()
            }
            // Runs on every path. The success path leaves isMultipleFile unchanged, while the
            // cancel paths reset it inside handleFileChooserCancel.
            instance.filePathCallbackTemp = null
            instance.isSelectFile = false
        }

        private fun swipeRightBack(instance: UBXActivity) {
            instance.handleSwipeRight()
        }

        /** ActivityResult 回调 (UbxResultCallback) */
        @JvmStatic
        fun handleFileExplorerResult(instance: UBXActivity, result: ActivityResult) = fileChooserResult(instance, result)

        @JvmStatic
        fun handleOpenFileUri(instance: UBXActivity, uri: Uri?) = openFileUri(instance, uri)

        @JvmStatic
        fun handleScanResult(instance: UBXActivity, result: ActivityResult) = scanResult(instance, result)

        @JvmStatic
        fun handleCameraResult(instance: UBXActivity, result: ActivityResult) = uriExtraResult(instance, result)

        /** 右滑返回 (CameraActionTask) */
        @JvmStatic
        fun swipeRight(instance: UBXActivity): Any {
            // Returns Unit typed as Any, so callers that expect a return value still get one.
            swipeRightBack(instance)
            return Unit
        }
    }
}
