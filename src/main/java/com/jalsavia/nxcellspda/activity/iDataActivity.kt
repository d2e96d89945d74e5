/*
 * Hosts an X5 WebView page whose address comes from the launching intent, and connects it to
 * native features: a PDA scanner, file choosers, a camera screen and SQLite handlers reached
 * through a JavaScript bridge. onCreate builds everything in a fixed order: system bar styling,
 * the loading dialog, activity-result launchers, the WebView and its settings, the bridge handlers
 * and finally the scanner. The companion's static handlers process launcher results and share the
 * pending filePathCallbackTemp and the isSelectFile/isMultipleFile flags with the chooser methods,
 * so each selection ends by handing the callback a value or null and resetting that state. The
 * scanner is registered again in onResume after a 500 ms delay and unregistered in onPause and
 * onDestroy, and scripts can be evaluated from any thread through evaluateJavascript.
 */
package com.jalsavia.nxcellspda.activity

import app.dialog.LoadingDialog

import app.core.ActivityTracker

import app.view.InsetsControllerApi20
import app.view.InsetsControllerApi26
import app.view.InsetsControllerApi30
import app.view.InsetsControllerApi35

import app.webbridge.X5ActivityWebViewClient
import app.webbridge.ConsolePipeLogger
import app.webbridge.IDataDeviceLoadHandler
import app.webbridge.IDataSwitchServerHandler
import app.webbridge.IDataSqliteQueryHandler
import app.webbridge.IDataSqliteCommandHandler
import app.webbridge.IDataChromeClient
import app.webbridge.MultiDelegate
import app.webbridge.IDataOfflineWebHandler
import app.webbridge.IDataQrCodeHandler
import app.webbridge.IDataCameraHandler
import app.webbridge.IDataBarCodeHandler
import app.webbridge.IDataResultCallback

import app.base.BaseActivity

import app.core.NxSqliteHelper
import app.core.SwipeNavigator

import app.wrapper.TaggedDelegate

import app.intent.IntentFactory
import app.util.FileUtils
import app.util.ToastUtils

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IScanListener
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.HandlerCompat

import com.blankj.utilcode.util.FileUtils as BlankjFileUtils
import com.example.iscandemo.iScanInterface
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.jalsavia.nxcellspda.R
import com.jalsavia.nxcellspda.x5Bridge.WebViewJavascriptBridge
import com.jalsavia.nxcellspda.x5Bridge.X5WebViewManager

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

class iDataActivity : BaseActivity() {
    /**
     * Page address from the intent extra "url"; onCreate finishes the activity when it is empty,
     * so later code can rely on a non-empty value.
     */
    var url = ""

    // PDA扫码枪控件
    private var miScanInterface: iScanInterface? = null
    /**
     * Set true when the page asks for several files; selectFile passes it as EXTRA_ALLOW_MULTIPLE
     * and handleFileExplorerResult uses it to choose between clipData and single-URI parsing, then
     * resets it.
     */
    @JvmField
    var isMultipleFile = false
    /**
     * True while a chooser request is pending; onKeyDown checks it first so Back cancels the
     * request instead of navigating the page.
     */
    @JvmField
    var isSelectFile = false
    private var cameraFileUri: Uri? = null
    private var videoFileUri: Uri? = null
    /**
     * Main-looper handler used both for the delayed scanner re-open, posted with the activity as
     * its token, and for moving scripts onto the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * 扫码结果监听器
     */
    private val scanResultListener: IScanListener =
        ConsolePipeLogger(8, this)

    /**
     * 网页交互
     */
    lateinit var webView: WebView
    /**
     * Null until initBridge runs; handleScanResult uses safe calls on it, so a scan result
     * arriving before then is not forwarded to the page.
     */
    @JvmField
    var bridge: WebViewJavascriptBridge? = null

    /**
     * Data access objects
     */
    @JvmField
    var sqliteHelper: NxSqliteHelper = NxSqliteHelper(this)

    /**
     * related activity result launcher
     */
    private var fileExplorer: ActivityResultLauncher<Intent>? = null// 文件选择
    private var fileExplorerSystem: ActivityResultLauncher<String>? = null// 文件选择-系统API
    @JvmField
    var scanResultLauncher: ActivityResultLauncher<Intent>? = null// 扫码结果
    private var cameraLauncher: ActivityResultLauncher<Intent>? = null// 相机拍摄（函数作用）

    /**
     * 滑动手势监听器
     */
    private lateinit var gestureHelper: SwipeNavigator


    @JvmField
    var loading: LoadingDialog? = null

    /**
     * Pending callback from the page's file input; the completion paths pass it a URI array or
     * null, and most then clear it so a finished request is not answered twice.
     */
    @JvmField
    var filePathCallbackTemp: ValueCallback<Array<Uri>>? = null
    @JvmField
    var acceptTypesTemp = "*/*"

    /**
     * All setup runs inside one try, so any failure shows a toast and finishes the activity
     * instead of leaving a half-built screen; onDestroy guards webView for the same reason.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            // The X5 kernel is initialised before setContentView inflates the layout that contains
            // the X5 WebView.
            X5WebViewManager.initX5Webkit(applicationContext)
            setContentView(R.layout.activity_x5_app_launcher)
            // 状态栏设置
            val decorView = window.decorView
            val keyboardController = TaggedDelegate(decorView)
            val sdkInt = Build.VERSION.SDK_INT
            // Picks the insets controller for the running API level: for example SDK 33 is below
            // 35 but at least 30 (R), so InsetsControllerApi30 is used, while anything under 26
            // gets the Api20 one.
            val insetsController = if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                InsetsControllerApi35(window, keyboardController)
            } else if (sdkInt >= Build.VERSION_CODES.R) {
                InsetsControllerApi30(window, keyboardController)
            } else if (sdkInt >= Build.VERSION_CODES.O) {
                InsetsControllerApi26(window, keyboardController)
            } else {
                InsetsControllerApi20(window, keyboardController)
            }
            insetsController.setAppearanceLightStatusBars(true)// true: Dark text / false: Light text
            // 获取url路径(没有时则提示)
            url = intent.getStringExtra("url") ?: ""
            // Without a URL there is nothing to load, so the activity finishes before any
            // launcher, WebView or scanner is set up; the return skips the rest of onCreate.
            if (url.isEmpty()) {
                ToastUtils.show("域名/IP不存在！")
                finish()
                return
            }
            // Order matters below: launchers are registered during onCreate as AndroidX requires
            // before the activity is started, the WebView must exist before initBridge wraps it,
            // and the URL is loaded only after the bridge handlers are registered.
            loading = LoadingDialog()
            loading?.let {
                it.setMessage("加载中: 0%")
                it.progress = 0f
                it.show(this)
            }
            // ActivityResult
            initActivityResult()
            // init view(webview)
            initWebView()
            // bridge
            initBridge()
            // scan
            initScan()
            // 最后注册-监听
            ActivityTracker.register(this)
        } catch (e: Exception) {
            // e.message may be null, so a fixed fallback text is shown in that case.
            ToastUtils.show("初始化失败: ${e.message ?: "未知错误"}")
            e.printStackTrace()
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Assigns the lateinit webView; initBridge and every later use depend on this having run.
        webView = findViewById(R.id.x5WebView)
        // init webview setting
        gestureHelper = SwipeNavigator(this, webView) { handleSwipeRight() }
        initWebViewSettings(webView)
        // 文件处理
        handleDownload(webView)
        // The swipe navigator calls handleSwipeRight on a right swipe, which goes back in page
        // history or closes the activity.
        gestureHelper.attachTouchListener()
    }

    /**
     * [init]实现函数——使用Equal创建该函数才是最标准的匿名函数写法
     */
    private fun initWebViewSettings(webView: WebView) {
        // Third-party cookies are enabled per WebView, while setAcceptCookie applies to the whole
        // cookie manager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        CookieManager.getInstance().setAcceptCookie(true)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true // 启用 Javascript
        webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW // 禁止混合内容（HTTPS页面不加载HTTP资源）
        webSettings.setSupportZoom(true) // 支持缩放
        webSettings.builtInZoomControls = true // 显示内置的缩放控件
        webSettings.displayZoomControls = false // 不显示缩放的按钮
        webSettings.domStorageEnabled = true // 启用 DOM 存储
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE // 禁用缓存
        webSettings.blockNetworkImage = false // 允许加载网络图片
        webSettings.loadsImagesAutomatically = true // 设置自动加载图片:可有可无
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.safeBrowsingEnabled = false //关闭限制
        }
        webSettings.javaScriptCanOpenWindowsAutomatically = true // 允许JS自动打开窗口
        webSettings.setSupportMultipleWindows(true)// 支持多窗口
        webSettings.useWideViewPort = true // 该语句必须和下面一句代码一起使用，无缩放效果
        webSettings.loadWithOverviewMode = true
        webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webSettings.allowFileAccess = false // 禁止文件访问
        webSettings.allowContentAccess = true // 设置文件内容访问
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        webSettings.setAllowFileAccessFromFileURLs(false)
        // 支持位置信息
        webSettings.setGeolocationEnabled(true)
        // 自动播放
        webSettings.mediaPlaybackRequiresUserGesture = false
        // 自定义标识信息
        val userAgent = "NetCells_Android ${webSettings.userAgentString}"
        // The prefix lets pages detect that they run inside this app while keeping the original
        // user agent string after it.
        webSettings.userAgentString = userAgent
        // 禁用弹窗拦截
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webView.webViewClient = X5ActivityWebViewClient(this, 3)// 网页交互callback
        // 设置 WebChromeClient 处理文件选择事件
        webView.webChromeClient = IDataChromeClient(this)// 网页事件callback
        webView.fitsSystemWindows = true
        webView.setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null)
    }

    private fun handleDownload(view: WebView) {
        view.setDownloadListener(MultiDelegate(2, this))
    }

    /**
     * Reuses an existing iScanInterface and registers the listener; because onResume calls this
     * every time, onPause unregisters the listener so registrations stay paired.
     */
    private fun initScan() {
        // Scan
        miScanInterface = miScanInterface ?: iScanInterface(this)
        miScanInterface?.registerScan(scanResultListener)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initBridge() {
        // Init the WebViewJavascriptBridge instance
        bridge = WebViewJavascriptBridge(this, webView).apply {
            // JavaScript console output carried by the bridge is piped to a ConsolePipeLogger.
            setConsolePipe(
                ConsolePipeLogger(7)
            )
            // init related bridge
            handleInjectSuccess(this)
            // The names registered in these helpers are the names the page uses to call native
            // code, so renaming one breaks the matching JavaScript call.
            handleSqlite(this)
            handleOfflineWeb(this)
            handleSwitchServer(this)
            handleScan(this)
        }
        // Load the specified page
        webView.loadUrl(url)
    }

    private fun handleSwitchServer(bridge: WebViewJavascriptBridge) {
        bridge.register("switchServer", IDataSwitchServerHandler(this))
    }

    private fun handleOfflineWeb(bridge: WebViewJavascriptBridge) {
        bridge.register("offlineWeb", IDataOfflineWebHandler(this))
    }

    private fun handleSqlite(bridge: WebViewJavascriptBridge) {
        // sqlite
        bridge.register(
            "sqliteQuery",
            IDataSqliteQueryHandler(
                this
            )
        )// "sqliteQuery"为回调出标记
        bridge.register(
            "sqliteCommand",
            IDataSqliteCommandHandler(this)
        )
    }

    /**
     * 注册设备JS注入成功的回调
     */
    private fun handleInjectSuccess(bridge: WebViewJavascriptBridge) {
        // Receives the page's notice that the device script was injected; like the other handlers
        // it is registered before loadUrl runs.
        bridge.register("DeviceLoadJavascriptSuccess", IDataDeviceLoadHandler())
    }

    private fun handleScan(bridge: WebViewJavascriptBridge) {
        // 扫码
        bridge.register(
            "sgQRCode", IDataQrCodeHandler(
                this
            )
        )// 二维码
        bridge.register("sgBarCode", IDataBarCodeHandler(this))//条形码
        bridge.register(
            "camera",
            IDataCameraHandler(this)
        )// 相机
    }

    /**
     * Each launcher is tied to an IDataResultCallback with its own index; registration has to
     * happen here during onCreate, because AndroidX refuses to register once the activity is
     * started.
     */
    private fun initActivityResult() {
        fileExplorer = registerForActivityResult(StartActivityForResult(), IDataResultCallback(this, 0)::onActivityResult)// 打开文件选择器
        // GetContent takes a MIME string instead of an Intent and returns a single Uri or null.
        fileExplorerSystem = registerForActivityResult(GetContent(), IDataResultCallback(this, 1)::onActivityResult)// 打开文件选择器-系统Api
        scanResultLauncher = registerForActivityResult(StartActivityForResult(), IDataResultCallback(this, 2)::onActivityResult)// 扫码结果返回
        cameraLauncher = registerForActivityResult(StartActivityForResult(), IDataResultCallback(this, 3)::onActivityResult)// 相机结果返回
    }

    /**
     * 设备返回后重新打开扫码枪
     */
    override fun onResume() {
        // The re-open is posted with the activity as token so onPause can cancel it with
        // removeCallbacksAndMessages(this) if the screen is left within the 500 ms; failures are
        // only logged.
        super.onResume()  // Always call the superclass method first
        // 延迟500毫秒后重新打开扫码枪
        HandlerCompat.postDelayed(mainHandler,
            {
                try {
                    initScan()
                    Log.i("ScanTag", "Scanner opened successfully after delay.")
                } catch (e: Exception) {
                    Log.e("ScanTag", "Scanner re-open failed: ${e.message}")
                }
            },
            this, 500
        )
    }

    private fun handleSwipeRight() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onPause() {
        // Cancels the pending delayed initScan before unregistering, otherwise it could register
        // the listener again while the activity is paused.
        mainHandler.removeCallbacksAndMessages(this)
        if (miScanInterface != null) {
            miScanInterface!!.unregisterScan(scanResultListener)
        }
        super.onPause()
    }

    override fun onDestroy() {
        if (miScanInterface != null) {
            miScanInterface!!.unregisterScan(scanResultListener)
        }
        // webView is lateinit and is not set when onCreate ended early (empty url or an
        // exception), so it is checked before destroy.
        if (::webView.isInitialized) webView.destroy()
        super.onDestroy()
    }

    /**
     * On Key Down
     * 0: keyCode
     * 1: KeyEvent?
     * step 2: 检查活动是否应处理按键事件：
     * step 3: true/false
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back cases are checked in order: a pending chooser is cancelled first, then page history
        // is used, and only with no history does the activity finish; other keys get the default
        // handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && isSelectFile) {
            handleFileChooserCancel()
            true
        } else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            true
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish()
            return false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Activity Result Callback 文件选择取消
     */
    fun handleFileChooserCancel() {
        // 取消选择时删除临时拍摄文件
        cameraFileUri?.let { uri ->
            FileUtils.getPath(this, uri)?.let { BlankjFileUtils.delete(it) }
        }
        // 录制取消删除拍摄文件
        videoFileUri?.let { uri ->
            FileUtils.getPath(this, uri)?.let { BlankjFileUtils.delete(it) }
        }
        // 返回空结果
        val filePathCallback = filePathCallbackTemp
        // Passing null ends the page's pending file request with no files.
        filePathCallback?.onReceiveValue(null)
        // 取消回调
        ActivityTracker.cancelCallback?.cancel()
        // Clearing the callback and flags keeps a later Back press or result from answering a
        // request that has already finished.
        filePathCallbackTemp = null
        isSelectFile = false
        isMultipleFile = false
    }

    /**
     * 单文件选择处理
     */
    private fun handleSelectSingleFile(result: ActivityResult) {
        // result.data?.data is the single picked URI; when it is missing, null is delivered rather
        // than an empty array.
        val selectedFile = result.data?.data// 获取到选择到的文件
        Log.d("fileExplorer", selectedFile.toString())
        if (selectedFile == null) {
            filePathCallbackTemp?.onReceiveValue(null)
        } else {
            filePathCallbackTemp?.onReceiveValue(arrayOf(selectedFile))
        }
    }

    /**
     * 多文件选择处理
     */
    private fun handleSelectMultipleFile(result: ActivityResult) {
        val data = result.data
        // When several items are picked the intent carries them in clipData; a single pick has no
        // clipData and is handled as a single selection.
        val clipData = data?.clipData
        Log.d("fileExplorer", clipData.toString())
        if (clipData == null) {
            handleSelectSingleFile(result)
        } else {
            val uris = ArrayList<Uri>()
            for (i in 0 until clipData.itemCount) {
                val uri = clipData.getItemAt(i).uri
                // Items without a URI are skipped; if none remain, null is sent rather than an
                // empty array.
                uri?.let { uris.add(it) }
            }
            if (uris.isEmpty()) {
                filePathCallbackTemp?.onReceiveValue(null)
            } else {
                filePathCallbackTemp?.onReceiveValue(uris.toTypedArray<Uri>())
            }
        }
    }

    /**
     * File Explorer
     */
    fun selectFile() {
        if (acceptTypesTemp.isEmpty()) acceptTypesTemp = "*/*"
        val acceptTypes: String =
            acceptTypesTemp.lowercase(Locale.ROOT)
        val types = acceptTypes.split(";")
        val mimeTypes = mutableListOf<String>()
        for (type in types) {
            if (type.isBlank()) continue
            mimeTypes.add(type)
        }
        val intent: Intent
        if (mimeTypes.contains("*/*") || mimeTypes.isEmpty()) {
            intent = IntentFactory.create(Intent.ACTION_GET_CONTENT, "*/*")
        } else if (mimeTypes.size == 1) {
            val mimeType = mimeTypes[0]
            intent = if (mimeType.contains("image")) {
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
            } else if (mimeType.contains(
                    "video"
                )
            ) {
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                )
            } else if (mimeType.contains(
                    "audio"
                )
            ) {
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                )
            } else {
                IntentFactory.create(Intent.ACTION_GET_CONTENT, mimeType)
            }
        } else {
            intent = IntentFactory.create(Intent.ACTION_GET_CONTENT, "*/*")
            val mimeTypeArray = mimeTypes.toTypedArray<String>()
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypeArray)
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // EXTRA_ALLOW_MULTIPLE comes from isMultipleFile, which must be set before selectFile is
        // called.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultipleFile)
        fileExplorer?.launch(intent)
    }

    /**
     * Photos and videos both go through cameraLauncher, so one result handler serves both; only
     * the "mode" extra differs.
     */
    fun takePicture() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("mode", 0) // 0拍照，1录像
        cameraLauncher?.launch(intent)
    }

    fun takeVideo() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("mode", 1) // 0拍照，1录像
        cameraLauncher?.launch(intent)
    }

    /**
     * execute webView function
     */
    private fun runOnMainThread(runnable: Runnable) {
        // Comparing loopers tells whether the caller is already on the main thread; otherwise the
        // work is posted, because the WebView must be used from the UI thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // 如果当前是主线程，直接执行
            runnable.run()
        } else {
            // 否则，使用Handler将代码发送到主线程执行
            mainHandler.post(runnable)
        }
    }

    /**
     * Callable from any thread, such as a bridge handler; the script's return value is discarded
     * because no result callback is passed.
     */
    fun evaluateJavascript(script: String) {
        runOnMainThread(
            Runnable {
                webView.evaluateJavascript(script, null)
            }
        )
    }

    companion object {
        /** 延时重新打开扫码枪 (IDataActionTask 0) */
        @JvmStatic
        fun runInitScan(activity: iDataActivity) = activity.initScan()

        /** 右滑返回 (CameraActionTask) */
        @JvmStatic
        fun swipeRight(activity: iDataActivity): Any {
            activity.handleSwipeRight()
            // Returns Unit typed as Any so callers receive a value instead of void.
            return Unit
        }

        /** 打开文件选择器 (IDataResultCallback 0) */
        @JvmStatic
        fun handleFileExplorerResult(instance: iDataActivity, result: ActivityResult) {
            // A cancelled pick or one without a result intent is handled like a Back press: temp
            // files are removed and the page receives null.
            if (result.resultCode == RESULT_OK && result.data != null) {
                if (instance.isMultipleFile) {
                    instance.handleSelectMultipleFile(result)
                } else {
                    instance.handleSelectSingleFile(result)
                }
                // After a successful result the pending state is cleared here, since the select
                // handlers only deliver values.
                instance.filePathCallbackTemp = null
                instance.isSelectFile = false
                instance.isMultipleFile = false
            } else {
                instance.handleFileChooserCancel()
            }
        }// 打开文件选择器

        /** 打开文件选择器-系统Api (IDataResultCallback 1) */
        @JvmStatic
        fun handleOpenFileUri(instance: iDataActivity, uri: Uri?) {
            Log.d("Open file", uri.toString())
            // Unlike the other handlers, this one leaves filePathCallbackTemp and the flags as
            // they are after delivering the value.
            if (uri == null) {
                instance.filePathCallbackTemp?.onReceiveValue(null)
            } else {
                instance.filePathCallbackTemp?.onReceiveValue(arrayOf(uri))
            }
        }// 打开文件选择器-系统Api

        /** 扫码结果返回 (IDataResultCallback 2) */
        @JvmStatic
        fun handleScanResult(instance: iDataActivity, result: ActivityResult) {
            println(result)
            // Only a RESULT_OK result is handled; any other result code is ignored without a
            // message.
            if (result.resultCode == RESULT_OK) {
                val data = result.data?.getStringExtra("data")
                val from = result.data?.getStringExtra("from")
                if (from != null) {
                    // The result is sent twice: to the bridge handler named by "from" with the raw
                    // data, then to "messageFromNative" as a map. Example: from "sgQRCode" and
                    // data "A1" give {type: sgQRCode, data: A1, handlerName: sgQRCode}; a missing
                    // data extra becomes the text "null" in the map.
                    instance.bridge?.call(from, data)
                    val map = LinkedHashMap<String, String>()
                    map["type"] = from
                    map["data"] = data.toString()
                    map["handlerName"] = from
                    instance.bridge?.call("messageFromNative", map)
                } else {
                    ToastUtils.show("扫码失败")
                }
            }
        }// 扫码结果返回

        /** 相机结果返回 (IDataResultCallback 3) */
        @JvmStatic
        fun handleCameraResult(instance: iDataActivity, result: ActivityResult) {
            if (result.resultCode == RESULT_OK) {
                // The camera screen returns its file as a URI string in the "uri" extra; without
                // it the request is cancelled like a Back press.
                val uriString = result.data?.getStringExtra("uri")
                if (uriString != null) {
                    val uri = Uri.parse(uriString)
                    instance.filePathCallbackTemp?.onReceiveValue(arrayOf(uri))
                } else {
                    instance.handleFileChooserCancel()
                }
            } else {
                instance.handleFileChooserCancel()
            }
            // Reset on every outcome; on the failure paths handleFileChooserCancel has also
            // cleared isMultipleFile and removed any temp files.
            instance.filePathCallbackTemp = null
            instance.isSelectFile = false
        }// 相机结果返回
    }
}
