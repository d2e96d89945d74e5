/*
 * Hosts a Tencent X5 WebView that loads the URL given in the launching intent and links the page
 * to native features through a JavaScript bridge. onCreate runs a fixed sequence: X5 init, layout,
 * a status-bar controller chosen by SDK level, a URL check, a loading dialog, result launchers,
 * WebView settings, bridge handler registration with the page load, and scanner setup. A
 * file-chooser session lives in public fields that selectFile, the result handlers and
 * handleFileChooserCancel read and reset. A background thread polls hardware scan keys, and
 * decoded barcodes reach the page as a "PdaQRCode" bridge call.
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
import app.webbridge.X5DeviceLoadHandler
import app.webbridge.X5ChromeClient
import app.webbridge.X5QrCodeHandler
import app.webbridge.X5OfflineWebHandler
import app.webbridge.X5SqliteCommandHandler
import app.webbridge.X5SqliteQueryHandler
import app.webbridge.X5BarCodeHandler
import app.webbridge.X5CameraHandler
import app.webbridge.X5SwitchServerHandler
import app.webbridge.MultiDelegate
import app.webbridge.X5ResultCallback

import app.base.BaseActivity

import app.core.NxSqliteHelper
import app.core.SwipeNavigator

import android.annotation.SuppressLint
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

import app.wrapper.TaggedDelegate

import app.intent.IntentFactory

import app.util.FileUtils
import app.util.ToastUtils


import com.blankj.utilcode.util.FileUtils as BlankjFileUtils
import com.seuic.scanner.DecodeInfo
import com.seuic.scanner.Scanner
import com.seuic.scanner.ScannerFactory
import com.seuic.scanner.ScannerKey
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.ValueCallback
import com.jalsavia.nxcellspda.R
import com.jalsavia.nxcellspda.x5Bridge.WebViewJavascriptBridge
import com.jalsavia.nxcellspda.x5Bridge.X5WebViewManager

class X5WebViewActivity : BaseActivity() {

    /**
     * Assigned only in initWebView, so it stays unset when onCreate returns early on a missing
     * URL.
     */
    lateinit var webView: com.tencent.smtt.sdk.WebView
    private lateinit var gestureHelper: SwipeNavigator
    /**
     * Stays null when ScannerFactory throws in initScan, so every use goes through a null-safe
     * call.
     */
    private var mScanner: Scanner? = null
    /**
     * Built during construction of the activity, before onCreate runs.
     */
    @JvmField
    var sqliteHelper = NxSqliteHelper(this)

    /**
     * When set, handleFileChooserCancel resolves it to a file path and deletes that file.
     */
    private var cameraFileUri: Uri? = null  // 保存照片的路径
    private var videoFileUri: Uri? = null  // 保存视频的路径
    /**
     * Receives either an array of chosen Uris or null for "nothing chosen"; it is cleared after a
     * result so the same callback is not answered twice.
     */
    @JvmField
    var filePathCallbackTemp: ValueCallback<Array<Uri>>? = null  // 文件选择器回调
    @JvmField
    var isSelectFile = false  // 文件选择器是否选择文件
    @JvmField
    var acceptTypesTemp: String = "*/*"  // 文件选择器接收的文件类型
    @JvmField
    var isMultipleFile = false  // 文件选择器是否多选文件
    var url: String = ""

    private var fileExplorer: ActivityResultLauncher<Intent>? = null  // 文件资源管理器回调
    private var fileExplorerSystem: ActivityResultLauncher<*>? = null  // 文件选择器回调
    @JvmField
    var scanResultLauncher: ActivityResultLauncher<Intent>? = null  // 条形码扫码器UI回调
    private var cameraLauncher: ActivityResultLauncher<Intent>? = null  // 摄像头UI回调

    /**
     * 扫描按键监听事件
     */
    var scanKeyLoop: Runnable = Runnable {
        // A negative result from ScannerKey.open() skips the loop. Otherwise it polls until the
        // thread is interrupted: key 0 stops scanning, key 1 starts it, and any other value is
        // ignored.
        if (ScannerKey.open() > -1) {
            while (!Thread.currentThread().isInterrupted) {
                val key = ScannerKey.getKeyEvent()
                if (key > -1) {
                    when (key) {
                        0 -> mScanner?.stopScan()
                        1 -> mScanner?.startScan()
                    }
                }
            }
            // Reached only after onDestroy interrupts the thread and the loop sees the flag.
            ScannerKey.close()
        }
    }

    /**
     * Bound to the main looper, so runnables posted from other threads run on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Kept so onDestroy can interrupt the key loop.
     */
    private var scanKeyThread: Thread? = null
    
    @JvmField
    var bridge: WebViewJavascriptBridge? = null

    @JvmField
    var loading: LoadingDialog? = null

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout holding the X5 WebView is inflated.
        X5WebViewManager.initX5Webkit(applicationContext)
        setContentView(R.layout.activity_x5webview_layout)
        // 按系统版本选择窗口控制器
        val keyboardController = TaggedDelegate(
            getWindow().getDecorView()
        )
        // Example: API 35 and up selects the Api35 controller, 30 to 34 Api30, 26 to 29 Api26, and
        // anything lower Api20.
        val sdkInt = Build.VERSION.SDK_INT
        (if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) InsetsControllerApi35(window, keyboardController)
        else if (sdkInt >= Build.VERSION_CODES.R) InsetsControllerApi30(window, keyboardController)
        else if (sdkInt >= Build.VERSION_CODES.O) InsetsControllerApi26(window, keyboardController)
        else InsetsControllerApi20(window, keyboardController)).setAppearanceLightStatusBars(true)
        // A missing extra becomes "", which shows a toast and finishes; the return skips all later
        // setup, so webView, bridge and scanner stay unset.
        url = intent.getStringExtra("url") ?: ""
        if(url.isEmpty()){
            ToastUtils.show("域名/IP不存在！")
            finish()
            return
        }
        loading = LoadingDialog()
        loading!!.setMessage("加载中: 0%")
        loading?.setProgress(0f)
        loading?.show(this)
        // Launchers are registered here in onCreate, before the activity starts. initBridge must
        // follow initWebView because it uses webView and loads the URL as its last step.
        initActivityResult()
        initWebView()
        initBridge()
        initScan()
        ActivityTracker.register(this@X5WebViewActivity)
    }

    /**
     * Each launcher wraps an X5ResultCallback with its own integer tag, 0 to 3; the companion
     * handlers list the matching tags.
     */
    private fun initActivityResult() {
        fileExplorer =
            registerForActivityResult<Intent,ActivityResult>(
                StartActivityForResult(), X5ResultCallback(this, 1)::onActivityResult
            )
        // GetContent takes a MIME type string as input and returns a single Uri or null, not an
        // ActivityResult.
        fileExplorerSystem =
            registerForActivityResult(
                GetContent(), X5ResultCallback(this, 2)::onActivityResult
            )
        scanResultLauncher = registerForActivityResult<Intent,ActivityResult>(
            StartActivityForResult(), X5ResultCallback(this, 3)::onActivityResult
        )
        cameraLauncher = registerForActivityResult<Intent,ActivityResult>(
            StartActivityForResult(), X5ResultCallback(this, 0)::onActivityResult
        )

    }

    /***
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView = findViewById<com.tencent.smtt.sdk.WebView>(R.id.x5WebView)
        // Right swipes call handleSwipeRight, which steps back in history or finishes the
        // activity.
        gestureHelper = SwipeNavigator(this@X5WebViewActivity, webView) {handleSwipeRight()}

        Log.d("X5init", "X5内核: " + QbSdk.getTbsVersion(this@X5WebViewActivity))

        initWebViewSettings(webView)
        handleDownload(webView)

        // Attached only after all settings and the download listener are in place.
        gestureHelper.attachTouchListener()
    }


    /**
     * 设置Webview一些参数
     */
    private fun initWebViewSettings(webView: com.tencent.smtt.sdk.WebView) {
        com.tencent.smtt.sdk.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        com.tencent.smtt.sdk.CookieManager.getInstance().setAcceptCookie(true)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true // JS启用
        webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // MIXED_CONTENT_ALWAYS_ALLOW模式会导致安全问题，故禁止混合内容
        // 建议尽可能使用 HTTPS 来加载所有内容
        webSettings.setSupportZoom(true) // 支持缩放
        webSettings.builtInZoomControls = true // 内置缩放控件
        webSettings.displayZoomControls = false // 隐藏原生缩放控件
        webSettings.domStorageEnabled = true // 开启DOM缓存
        // LOAD_NO_CACHE makes every page load go to the network instead of reusing cached
        // responses.
        webSettings.cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE // 缓存设置
        webSettings.blockNetworkImage = false // 允许加载网络图片
        webSettings.loadsImagesAutomatically = true // 允许自动加载图片

        // 安全浏览支持 - 在 Android O 及更高版本上支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            webSettings.setSafeBrowsingEnabled(false)
        }

        /**
         * WebSettings多窗口
         */
        webSettings.javaScriptCanOpenWindowsAutomatically = true // 是否允许通过javascript打开新窗口
        webSettings.setSupportMultipleWindows(true) // 是否启用多窗口支持

        /**
         * WebView自适应屏幕大小
         */
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW // 设置MIXED_CONTENT_NEVER_ALLOW禁止混合内容
        webSettings.setAllowFileAccess(false) // 禁止访问文件
        webSettings.setAllowContentAccess(true) // 允许访问内容内容提供商应用
        webSettings.setAllowUniversalAccessFromFileURLs(false) // 禁止通过 file 协议的页面向任何协议的页面发送请求
        webSettings.setAllowFileAccessFromFileURLs(false) // 禁止通过 file 协议加载的JS代码读取其他的本地文件

        webSettings.setGeolocationEnabled(true) // 启用地理定位
        webSettings.mediaPlaybackRequiresUserGesture = false // 允许视频自动播放
        //设置浏览器标识
        webSettings.userAgentString = "NetCells_Android " + webSettings.userAgentString //设置用户代理的标识
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // The integer tag passed to the client is its own; X5ChromeClient gets the activity so it
        // can reach its fields.
        webView.webViewClient = X5ActivityWebViewClient(this@X5WebViewActivity, 2)  // 说明当一个网页试图加载一个资源或者想要知道发生了影响内容加载的事情时所涉及到的各种方法
        webView.setWebChromeClient(X5ChromeClient(this)) // 类辅助WebView来处理JavaScript对话框、网站图标、网站标题以及加载进展等

        webView.setFitsSystemWindows(true)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * 设置Webview下载监听器。
     */
    private fun handleDownload(webView: com.tencent.smtt.sdk.WebView) {
        webView.setDownloadListener(
            MultiDelegate(1, this)
        )
    }

    /**
     * 初始化JS桥接器并注册处理方法，然后加载页面。
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initBridge() {
        // The bridge wraps the same webView, and every handler is registered before loadUrl so
        // calls made during page load find their names.
        bridge = WebViewJavascriptBridge(this, webView)
        bridge!!.setConsolePipe(ConsolePipeLogger(0))
        handleInjectSuccess(bridge!!)
        handleSqlite(bridge!!)
        handleOfflineWeb(bridge!!)
        handleSwitchServer(bridge!!)
        handleScan(bridge!!)
        webView.loadUrl(url)

    }

    private fun handleInjectSuccess(bridge: WebViewJavascriptBridge) {
        // Registered names are the keys that page-side bridge calls must use, so renaming one
        // needs the matching change in the page.
        bridge.register("DeviceLoadJavascriptSuccess", X5DeviceLoadHandler())
    }

    private fun handleSqlite(bridge: WebViewJavascriptBridge) {
        bridge.register("sqliteQuery", X5SqliteQueryHandler(this));
        bridge.register("sqliteCommand", X5SqliteCommandHandler(this));
    }

    private fun handleOfflineWeb(bridge: WebViewJavascriptBridge) {
        bridge.register("offlineWeb", X5OfflineWebHandler(this));
    }

    private fun handleScan(bridge: WebViewJavascriptBridge) {
        bridge.register("sgQRCode", X5QrCodeHandler(this));
        bridge.register("sgBarCode", X5BarCodeHandler(this));
        bridge.register("camera", X5CameraHandler(this));
    }

    private fun handleSwitchServer(bridge: WebViewJavascriptBridge) {
        bridge.register("switchServer", X5SwitchServerHandler(this))
    }

    /**
     * 关闭文件选择器，删除多媒体临时文件。
     */
    fun handleFileChooserCancel() {
        // Each temp file is deleted only when its Uri resolves to a path; a null Uri or an
        // unresolved path is skipped.
        cameraFileUri?.let { FileUtils.getPath(this, it) }?.let { file ->
            BlankjFileUtils.delete(file)
        }
        videoFileUri?.let { FileUtils.getPath(this, it) }?.let { file ->
            BlankjFileUtils.delete(file)
        }
        // Answering null tells the page's file input that nothing was chosen.
        filePathCallbackTemp?.onReceiveValue(null)

        // Also cancels any pending callback held by ActivityTracker, if one is set.
        ActivityTracker.cancelCallback?.cancel()

        // Resetting the session fields means a late result finds no callback to answer.
        filePathCallbackTemp = null
        isSelectFile = false
        isMultipleFile = false
    }

    /**
     * 处理文件选择操作
     */
    fun selectFile() {
        // Example: "Image/PNG;;video/mp4" is lowercased and split into ["image/png", "",
        // "video/mp4"]; the blank entry is dropped, which leaves two types and takes the
        // multi-type branch.
        var mimeTypes = listOf("*/*")  // 默认为所有文件类型
        val acceptTypes: String = acceptTypesTemp

        // 处理文件类型数组
        if (acceptTypes.isEmpty()) {
            mimeTypes = listOf("*/*")  // 空数组表示所有文件类型
            acceptTypesTemp = "*/*"
        } else {
            // 转换为小写并拆分
            mimeTypes = acceptTypes.lowercase().split(";")
                .filterNot { it.isBlank() }
        }

        // 创建Intent
        val fileIntent: Intent = if (mimeTypes.contains("*/*") || mimeTypes.isEmpty()) {
            // 处理*/*类型
            IntentFactory.create(Intent.ACTION_GET_CONTENT, "*/*")
        } else if (mimeTypes.size == 1) {
            // 单一类型处理
            val mimeType = mimeTypes.first()
            // Types are matched by substring, so "image/png" opens the image gallery pick and its
            // subtype is dropped; "application/pdf" falls to GET_CONTENT with that exact type.
            when {
                mimeType.contains("image") ->
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

                mimeType.contains("video") ->
                    Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)

                mimeType.contains("audio") ->
                    Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)

                else -> IntentFactory.create(Intent.ACTION_GET_CONTENT, mimeType)
            }
        } else {
            // 多类型处理
            IntentFactory.create(Intent.ACTION_GET_CONTENT, "*/*").apply {
                putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            }
        }

        // 设置权限
        fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // 设置是否多选
        fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultipleFile)

        // 启动Activity
        fileExplorer?.launch(fileIntent)
    }

    /**
     * 处理单个文件选择结果
     */
    private fun handleSelectSingleFile(result: ActivityResult) {
        // 处理单个文件
        val intent = result.data
        // The chosen Uri sits in the result intent's data; the session fields are reset by the
        // caller, handleFileExplorerResult.
        val uri = intent?.data
        Log.d("fileExplorer", uri.toString())
        // 返回值到 webview, uri是文件路径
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
        // 处理多个文件
        val intent = result.data
        // clipData is null when the picker returns a single item in data, so that case falls back
        // to the single-file path.
        val clipData = intent?.clipData
        Log.d("fileExplorer", clipData.toString())
        if (clipData == null) {
            // 处理单个文件
            handleSelectSingleFile(result)
            return  // 使用单文件处理逻辑
        } else {
            // 处理多个文件
            val selectedUris = ArrayList<Uri>()
            // Items without a Uri are skipped. Example: three items, one of them text-only, give
            // an array of two; if all are skipped, the callback gets null.
            for (i in 0..<clipData.itemCount) {
                val item = clipData.getItemAt(i)
                item.uri?.let { selectedUris.add(it) }
            }
            if (selectedUris.isEmpty()) {
                if (filePathCallbackTemp != null) {
                    filePathCallbackTemp!!.onReceiveValue(null)
                }
            } else {
                if (filePathCallbackTemp != null) {
                    filePathCallbackTemp!!.onReceiveValue(selectedUris.toTypedArray<Uri>())
                }
            }
        }
    }

    /**
     * 处理拍照操作
     */
    fun takePicture() {
        // 创建一个 Intent 来启动 CameraActivity
        val intent = Intent(this@X5WebViewActivity, CameraActivity::class.java)
        // The result comes back through cameraLauncher, which is tagged 0.
        intent.putExtra("mode", 0) // 0 表示拍照模式
        cameraLauncher?.launch(intent)
    }

    /**
     * 处理录像操作
     */
    fun takeVideo() {
        // 创建一个 Intent 来启动 CameraActivity
        val intent = Intent(this@X5WebViewActivity, CameraActivity::class.java)
        // Same launcher as takePicture; only the mode extra differs.
        intent.putExtra("mode", 1) // 1 表示录像模式
        cameraLauncher?.launch(intent)
    }

    /**
     * 在主线程执行JavaScript
     */
    fun evaluateJavascript(script: String) {
        // Can be called from any thread. The result callback is null, so the script's return value
        // is discarded.
        runOnMainThread { webView.evaluateJavascript(script, null) }
    }

    /**
     * 用于将任务切换到主线程执行
     */
    private fun runOnMainThread(runnable: Runnable) {
        // On the main thread the task runs inline and keeps the caller's order; from any other
        // thread it is posted and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()  // 如果已经在主线程，直接执行任务
        } else {
            mainHandler.post(runnable)  // 切换到主线程执行任务
        }
    }

    /**
     * 条码扫描初始化
     */
    private fun initScan() {
        try {
            // Devices without a scanner make this throw, which leaves mScanner null; the key
            // thread below still starts.
            mScanner = ScannerFactory.getScanner(this)
        } catch (e: Exception) {
            Log.i("scan", e.toString())
        }
        scanKeyThread = Thread(scanKeyLoop).apply { start() }
    }

    /**
     * 处理右滑操作
     */
    private fun handleSwipeRight() {
        // Shared by right swipes and the companion swipeRight entry point.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    /**
     * 在Activity销毁之后销毁Webview。
     */
    override fun onDestroy() {
        // The interrupt lets the key loop end and close ScannerKey. isInitialized guards the
        // early-finish path from onCreate.
        scanKeyThread?.interrupt()
        if (::webView.isInitialized) webView.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // An open file chooser takes priority over history, so Back first cancels the chooser and
        // only then navigates.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.isSelectFile) {
            handleFileChooserCancel()
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack()
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (!webView.canGoBack())) {
            finish()
            return false
        }
        // Keys other than Back fall through to the default handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        // 扫描结果监听
        mScanner?.setDecodeInfoCallBack(X5ResultCallback(this, 4))
        mScanner?.open()
        super.onResume()
        Log.i("scan", "onResume called.")
    }

    override fun onPause() {
        mScanner?.close()
        mScanner?.setDecodeInfoCallBack(null)
        super.onPause()
        Log.i("scan", "onPause called.")
    }

    companion object {
        /** 扫描按键监听 (X5ActionTask 0) */
        @JvmStatic
        fun runScannerKeyLoop(activity: X5WebViewActivity) = activity.scanKeyLoop.run()

        /** 右滑返回 (CameraActionTask) */
        @JvmStatic
        fun swipeRight(activity: X5WebViewActivity): Any {
            // Returns Unit typed as Any so Java callers receive an object.
            activity.handleSwipeRight()
            return Unit
        }

        /** 扫描结果监听 (X5ResultCallback) */
        @JvmStatic
        fun handleDecodeInfo(instance: X5WebViewActivity, info: DecodeInfo) {
            // Plays the default notification sound, then forwards the decoded text to the page
            // handler named "PdaQRCode".
            val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val ringtone = RingtoneManager.getRingtone(instance.applicationContext, notification)
            ringtone.play()
            instance.bridge?.call("PdaQRCode", info.barcode)
        }

        /** 文件资源管理器回调 (X5ResultCallback 1) */
        @JvmStatic
        fun handleFileExplorerResult(instance: X5WebViewActivity, result: ActivityResult) {
            // Only an OK result with data is delivered, choosing the single or multiple path by
            // isMultipleFile. Any other outcome goes through handleFileChooserCancel, which also
            // deletes temp files and answers null.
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

        /** 文件选择器回调 (X5ResultCallback 2) */
        @JvmStatic
        fun handleOpenFileUri(instance: X5WebViewActivity, uri: Uri?) {
            // Delivers the single Uri, or null, to the pending chooser callback if one exists.
            Log.d("Open file", uri.toString())
            if (uri == null) {
                if (instance.filePathCallbackTemp != null) {
                    instance.filePathCallbackTemp!!.onReceiveValue(null)
                }
            } else {
                if (instance.filePathCallbackTemp != null) {
                    instance.filePathCallbackTemp!!.onReceiveValue(arrayOf(uri))  // 结果返回
                }
            }
        }

        /** 条形码扫码器UI回调 (X5ResultCallback 3) */
        @JvmStatic
        fun handleScanResult(instance: X5WebViewActivity, result: ActivityResult) {
            // The result intent names the page-side handler under "from" and carries the text
            // under "data"; a null data value is still passed on. Results that are not OK are
            // ignored without a toast.
            System.out.println(result)
            if (result.resultCode == RESULT_OK) {
                val data = result.data?.getStringExtra("data")
                val from = result.data?.getStringExtra("from")
                if (from != null){
                    instance.bridge?.call(from,data)
                } else{
                    ToastUtils.show("扫码失败")
                }
            }
        }

        /** 摄像头UI回调 (X5ResultCallback 0) */
        @JvmStatic
        fun handleCameraResult(instance: X5WebViewActivity, result: ActivityResult) {
            if (result.resultCode == RESULT_OK) {
                // The camera activity returns its file as a Uri string under "uri", which is
                // parsed before delivery.
                val uriString = result.data?.getStringExtra("uri")
                if (uriString != null) {
                    val uri = Uri.parse(uriString)
                    // 返回值到 webview, uri 是剪辑后的照片/视频路径
                    if (instance.filePathCallbackTemp != null) {
                        // 将 Uri 传递给 filePathCallbackTemp.onReceiveValue()
                        instance.filePathCallbackTemp!!.onReceiveValue(arrayOf(uri))
                    }
                } else {
                    instance.handleFileChooserCancel()
                }
            } else {
                instance.handleFileChooserCancel()
            }
            // Runs on every path, including right after handleFileChooserCancel has already reset
            // these fields; isMultipleFile is left as it was.
            instance.filePathCallbackTemp = null
            instance.isSelectFile = false
        }
    }
}
