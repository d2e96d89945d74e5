/*
 * Hosts a full-screen WebView that opens the URL passed in the "url" intent extra and connects it
 * to native features through a JavaScript bridge. onCreate runs in a fixed order: window setup, a
 * URL check, a loading dialog, result launchers, WebView settings, then bridge handlers, and only
 * then the page load. File selection and camera capture share mutable public state:
 * filePathCallbackTemp, isSelectFile, isMultipleFile and acceptTypesTemp. Other code sets this
 * state before calling selectFile, takePicture or takeVideo, and the companion handlers read it
 * when a result arrives. Scan results go to the page through bridge calls rather than through the
 * file callback.
 */
package com.jalsavia.nxcellspda.activity

import app.dialog.LoadingDialog
import app.core.ActivityTracker
import app.webbridge.ActivityDownloadListener
import app.webbridge.WebViewResultCallback
import app.webbridge.ActivityWebChromeClient
import app.webbridge.ActivityWebViewClient
import app.webbridge.ConsoleOutputPipe
import app.webbridge.WebViewDeviceLoadHandler
import app.webbridge.WebViewOfflineWebHandler
import app.webbridge.WebViewBarCodeHandler
import app.webbridge.WebViewQrCodeHandler
import app.webbridge.WebViewSqliteQueryHandler
import app.webbridge.WebViewSqliteCommandHandler
import app.webbridge.WebViewCameraHandler
import app.webbridge.WebViewSwitchServerHandler
import app.base.BaseActivity
import app.core.NxSqliteHelper
import app.core.SwipeNavigator
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.activity.result.contract.ActivityResultContracts
import com.jalsavia.nxcellspda.R
import com.jalsavia.nxcellspda.jsBridge.WebViewJavascriptBridge
import androidx.activity.result.ActivityResultLauncher
import app.util.ToastUtils
import app.intent.IntentFactory
import app.compat.WebSettingsHelper
import androidx.activity.enableEdgeToEdge

class WebViewActivity : BaseActivity() {
    lateinit var webView: WebView
    private lateinit var gestureHelper: SwipeNavigator
    @JvmField
    var loading: LoadingDialog? = null
    @JvmField
    var bridge: WebViewJavascriptBridge? = null

    /**
     * Filled from the "url" intent extra in onCreate. If it is empty, the activity finishes before
     * anything else is built.
     */
    var url: String = ""

    // 文件管理器
    private var fileExplorer: ActivityResultLauncher<Intent>? = null
    /**
     * Registered with the GetContent contract, so its launch input is a MIME type string and its
     * result is one Uri or null.
     */
    private var fileExplorerSystem: ActivityResultLauncher<String>? = null

    // cameraLauncher
    private var cameraLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * This is the WebView's pending file-chooser callback. The completion paths below deliver
     * either an array or null, then set it back to null.
     */
    @JvmField
    var filePathCallbackTemp: ValueCallback<Array<Uri>>? = null
    /**
     * While this is true, the back key cancels the pending selection instead of navigating back.
     */
    @JvmField
    var isSelectFile = false
    /**
     * selectFile passes this as EXTRA_ALLOW_MULTIPLE, and handleFileExplorerResult uses it to
     * choose between reading clipData and reading data.
     */
    @JvmField
    var isMultipleFile = false

    /**
     * Created when the activity object is constructed, so there is one helper per activity
     * instance.
     */
    @JvmField
    var sqliteHelper = NxSqliteHelper(this)

    // 文件选择的 MIME 类型，多个用 ";" 分隔
    @JvmField
    var acceptTypesTemp = "*/*"

    // 扫描tag
    @JvmField
    var scanResultLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 启用边到边显示
        enableEdgeToEdge()
        setContentView(R.layout.activity_web_view)
        // Light status-bar appearance makes the system draw dark status-bar icons over the page
        // background.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        //跟随系统窗口变化的监听，添加内边距，避免内容（文字等）被系统状态栏遮挡
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads the root by the system-bar insets so the WebView sits inside them. It returns
            // the insets unconsumed so child views still receive them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // 解析 intent 中的 url
        url = intent.getStringExtra("url") ?: ""
        // This early return skips the loading dialog, the launchers and initWebView, so webView
        // stays uninitialized. onDestroy checks for that case.
        if (url.isEmpty()) {
            ToastUtils.show("域名/IP不存在！")
            finish()
            return
        }

        // 显示 loading
        loading = LoadingDialog().apply {
            setMessage("加载中: 0%")
            setProgress(0f)
            show(this@WebViewActivity)
        }

        // 初始化 view
        initActivityResult()
        // initWebView must come before initBridge because the bridge wraps webView. initBridge
        // calls loadUrl last, so every handler is registered before the page loads.
        initWebView()
        initBridge()
        ActivityTracker.register(this)
    }

    /**
     * Each launcher wraps a WebViewResultCallback with its own int from 0 to 3, so one callback
     * class can tell which launcher answered.
     */
    private fun initActivityResult() {
        // 处理文件管理器返回的文件信息
        fileExplorer = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 0)::onActivityResult)
        // 处理系统文件选择器返回的 Uri
        fileExplorerSystem = registerForActivityResult(ActivityResultContracts.GetContent(), WebViewResultCallback(this, 1)::onActivityResult)

        // 扫描结果
        scanResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 2)::onActivityResult)

        // 接收拍摄或录像完成后的回调
        cameraLauncher =  registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WebViewResultCallback(this, 3)::onActivityResult)
    }

    /**
     * Passing null tells the WebView the chooser was cancelled. A chooser callback has to receive
     * a value before the page can open another chooser. The flags are reset so the back key
     * returns to normal navigation.
     */
    fun handleFileChooserCancel() {
        filePathCallbackTemp?.onReceiveValue(null)
        ActivityTracker.cancelCallback?.cancel()
        filePathCallbackTemp = null
        isSelectFile = false
        isMultipleFile = false
    }

    /**
     * 选择多个文件
     * @param result 选择结果
     */
    private fun handleSelectMultipleFile(result: ActivityResult) {
        // A multi-selection puts its URIs in clipData. When a provider returns only one item it
        // may use data instead, which is why the single-file path is used as a fallback.
        val clipData = result.data?.clipData
        Log.d("fileExplorer", clipData.toString())
        if (clipData == null) { // Fallback to single URI if clipData is null
            handleSelectSingleFile(result)
            return
        }
        val uris = mutableListOf<Uri>()
        // Clip items without a URI are skipped. For example, 3 items of which one has no URI give
        // an array of 2.
        for (i in 0 until clipData.itemCount) {
            clipData.getItemAt(i).uri?.let { uris.add(it) }
        }
        // 回调给前端
        if (uris.isEmpty()) {
            // If no item carried a URI, the page receives null, the same as a cancel.
            filePathCallbackTemp?.onReceiveValue(null)
            return
        }
        filePathCallbackTemp?.onReceiveValue(uris.toTypedArray())
    }

    /**
     * 选择单个文件
     * @param result 选择结果
     */
    private fun handleSelectSingleFile(result: ActivityResult) {
        val uri = result.data?.data
        Log.d("fileExplorer", uri.toString())
        if (uri == null) {
            filePathCallbackTemp?.onReceiveValue(null)
            return
        }
        filePathCallbackTemp?.onReceiveValue(arrayOf(uri)) // 直接回调给前端
    }

    private fun initWebViewSettings(webView: WebView) {
        // Third-party cookies are enabled only for this WebView, while setAcceptCookie applies to
        // the whole app's CookieManager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // 设置允许内容保存cookie
        CookieManager.getInstance().setAcceptCookie(true)
        with(webView.settings) {
            // 基本设置
            javaScriptEnabled = true  // 支持js
            // An HTTPS page may never load HTTP subresources. The same value is set again below.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            // 缓存
            cacheMode = WebSettings.LOAD_NO_CACHE
            // LOAD_NO_CACHE always fetches from the network and ignores cached responses.
            blockNetworkImage = false
            loadsImagesAutomatically = true
            domStorageEnabled = true  // 启用 DOM 存储

            // 安全性和内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This call is gated at API 26 (O) because the Safe Browsing setting exists only
                // from that level.
                WebSettingsHelper.disableSafeBrowsing(this)
            }
            // With multiple windows supported, window.open and target=_blank go to the chrome
            // client's onCreateWindow instead of loading in this view.
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)

            //屏幕适配
            useWideViewPort = true // 将图片调整到适合WebView的大小
            // useWideViewPort honours the page's viewport meta tag. loadWithOverviewMode zooms out
            // so the page width fits the screen.
            loadWithOverviewMode = true // 缩放至屏幕的大小
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            //缩放
            setSupportZoom(true)
            builtInZoomControls = true
            // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden.
            displayZoomControls = false

            // 文件访问权限
            allowFileAccess = false
            allowContentAccess = true
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = false

            //位置
            setGeolocationEnabled(true)

            // 媒体播放不需手动触发
            setMediaPlaybackRequiresUserGesture(false)


            // Prefixes the current default user agent, giving for example "NetCells_Android
            // Mozilla/5.0 …", so pages can detect the app from navigator.userAgent.
            userAgentString = "NetCells_Android ${userAgentString}"

            javaScriptCanOpenWindowsAutomatically = true
        }
        webView.webViewClient = ActivityWebViewClient(this, 3)

        //加载图片和标题,进度
        webView.webChromeClient = ActivityWebChromeClient(this, 3)

        // 适配系统窗口
        webView.fitsSystemWindows = true

        // 硬件加速
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // A right swipe runs handleSwipeRight, which goes back in history or closes the activity.
        webView = findViewById(R.id.webView)
        // 右滑手势：可返回则返回上一页，否则关闭页面
        gestureHelper = SwipeNavigator(this, webView) { handleSwipeRight() }
        //初始化 webview 设置
        initWebViewSettings(webView)

        // 处理下载
        handleDownload(webView)
        // 绑定手势事件
        gestureHelper.attachTouchListener()
    }



    @SuppressLint("SetJavaScriptEnabled")
    private fun initBridge() {
        // Needs the initialized webView. Each handler below is registered under the string name
        // the page uses to call it.
        bridge = WebViewJavascriptBridge(this, webView)
        // 监听控制台输出
        bridge?.setConsolePipe(ConsoleOutputPipe(23))

        // 注册 JS 函数
        // 注册脚本注入成功
        handleInjectSuccess(bridge!!)
        // 注册切换服务器
        handleSwitchServer(bridge!!)
        // Registers offlineWeb, then the sqliteQuery and sqliteCommand handlers.
        handleOfflineWeb(bridge!!)
        handleSqlite(bridge!!)
        // 处理扫描
        handleScan(bridge!!)

        // 触发 web 请求
        webView.loadUrl(url)
    }

    /**
     * 手势向右刷,有webUrl，则返回上页，否则直接返回原生Activity
     */
    private fun handleSwipeRight() {
        //手势向右刷,有webUrl，则返回上页，否则直接返回原生Activity
        if (webView.canGoBack()) {
            // Back navigation consumes the gesture only while there is history. On the first page,
            // the swipe closes the activity instead.
            webView.goBack()
        } else {
            finish()
        }
    }

    /**
     * 注册默认切换服务器
     * @param bridge
     */
    private fun handleSwitchServer(bridge: WebViewJavascriptBridge) {
        // 注册切换服务器
        bridge.register("switchServer", WebViewSwitchServerHandler(this))
    }

    /**
     * 处理下载
     * @param webView
     */
    private fun handleDownload(webView: WebView) {
        // Downloads the page starts are routed to ActivityDownloadListener instead of being
        // ignored by the WebView.
        webView.setDownloadListener(ActivityDownloadListener(this, 3))
    }

    /**
     * 注册离线网页
     * @param bridge
     */
    private fun handleOfflineWeb(bridge: WebViewJavascriptBridge) {
        bridge.register("offlineWeb", WebViewOfflineWebHandler(this))
    }

    private fun handleSqlite(bridge: WebViewJavascriptBridge) {
        bridge.register("sqliteQuery", WebViewSqliteQueryHandler(this))
        bridge.register("sqliteCommand", WebViewSqliteCommandHandler(this))
    }

    private fun handleInjectSuccess(bridge: WebViewJavascriptBridge) {
        // Registered under the name "DeviceLoadJavascriptSuccess".
        bridge.register("DeviceLoadJavascriptSuccess", WebViewDeviceLoadHandler())
    }

    /**
     * 执行 JS 代码（切换到主线程）
     * @param script
     */
    fun evaluateJavascript(script: String) {
        // WebView methods must run on the thread that created the view. The result callback is
        // null, so the script's return value is discarded.
        runOnMainThread { webView.evaluateJavascript(script, null) }
    }

    private fun runOnMainThread(action: Runnable) {
        // When already on the main thread, the action runs immediately, in order with the caller.
        // From any other thread it is posted and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.run()
        } else {
            mainHandler.post(action)
        }
    }

    fun selectFile() {
        if (acceptTypesTemp.isEmpty()) {
            acceptTypesTemp = "*/*"
        }
        val type = acceptTypesTemp.lowercase()
        // 根据";"分割 acceptTypesTemp 为数组，并去掉空白项
        val types = type.split(";")
            .filter { !it.isBlank() }
        val intent = if ("*/*" in types || types.isEmpty()) {
            // 当dataType == "*"，或者dataType为空的时候
            IntentFactory.create(Intent.ACTION_GET_CONTENT, "*/*")
        } else if (types.size== 1) {
            // 当dataType只有一个类型时
            val fileType = types[0]

            // Matching uses contains, checked in order, so any single type that mentions "image"
            // opens the gallery picker, even when it also mentions "video".
            when {
                fileType.contains("image") -> {
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                }
                fileType.contains("video") -> {
                    Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                }
                fileType.contains("audio") -> {
                    Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
                }
                else -> {
                    // 其它类型按 MIME 类型交给文件管理器选择
                    IntentFactory.create(Intent.ACTION_GET_CONTENT, fileType)
                }
            }
        } else {
            //当dataType有多个类型时
            IntentFactory.create(Intent.ACTION_GET_CONTENT, "*/*")
                .apply {
                    putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
                }
        }

        // The read grant and the multiple-selection flag are added in every branch, including the
        // ACTION_PICK intents.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultipleFile) //是否支持选择多个文件
        fileExplorer?.launch(intent)
    }

    fun takePicture() {
        val intent = Intent(this, CameraActivity::class.java)
        // takePicture sends mode 0 and takeVideo sends mode 1. Both results return through
        // cameraLauncher.
        intent.putExtra("mode", 0)
        cameraLauncher?.launch(intent)
    }

    fun takeVideo() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("mode", 1)
        cameraLauncher?.launch(intent)
    }

    private fun handleScan(bridge: WebViewJavascriptBridge) {
        // Registers the handler names sgQRCode, sgBarCode and camera.
        bridge.register("sgQRCode", WebViewQrCodeHandler(this))
        bridge.register("sgBarCode", WebViewBarCodeHandler(this))
        bridge.register("camera", WebViewCameraHandler(this))
    }

    /**
     * 销毁时清空
     */
    override fun onDestroy() {
        // The isInitialized check is needed because onCreate may finish before initWebView has
        // assigned webView.
        if (::webView.isInitialized) webView.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 处理取消文件选择
        if (keyCode == KeyEvent.KEYCODE_BACK && isSelectFile) {
            handleFileChooserCancel()
            return true
        }

        // 处理返回键
        // 当 WebView 可以返回时，拦截返回键事件，让 WebView 返回上一页
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }

        // 如果 WebView 无法返回，并且用户按下返回键，关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    // 主线程 Handler
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        @JvmStatic
        fun handleFileExplorerResult(instance: WebViewActivity, result: ActivityResult) {
            // 用户取消了选择
            // 部分情况下点击别的区域也会当作 RESULT_CANCELED 返回
            if (result.resultCode != RESULT_OK || result.data == null) {
                instance.handleFileChooserCancel()
                return
            }
            // 用户选择了文件
            if (instance.isMultipleFile) {
                instance.handleSelectMultipleFile(result)
            } else {
                instance.handleSelectSingleFile(result)
            }
            // After a delivery the selection state is cleared, so the next chooser request starts
            // from a clean state.
            instance.filePathCallbackTemp = null
            instance.isSelectFile = false
            instance.isMultipleFile = false
        }

        @JvmStatic
        fun handleOpenFileUri(instance: WebViewActivity, uri: Uri?) {
            Log.d("Open file", uri.toString())
            if (uri == null) {
                instance.filePathCallbackTemp?.onReceiveValue(null)
            } else {
                instance.filePathCallbackTemp?.onReceiveValue(arrayOf(uri))
            }
        }

        @JvmStatic
        fun handleScanResult(instance: WebViewActivity, result: ActivityResult) {
            println(result)
            // Non-OK results are dropped silently. An OK result without a "from" extra shows the
            // failure toast instead.
            if (result.resultCode != RESULT_OK) return
            val data = result.data
            val content = data?.getStringExtra("data")
            val from = data?.getStringExtra("from")
            // from serves as both the JS handler name and the message type. If content is null,
            // content.toString() sends the text "null".
            if (from != null) {
                // 单个回调
                instance.bridge?.call(from, content)
                // 发送给指定 H5 处理的场景
                instance.bridge?.call("messageFromNative", mapOf(
                    "type" to from,
                    "data" to content.toString(),
                    "handlerName" to from,
                ))
            } else {
                ToastUtils.show("扫码失败")
            }
        }

        @JvmStatic
        fun handleCameraResult(instance: WebViewActivity, result: ActivityResult) {
            // The camera activity returns its file as a string extra named "uri", which toUri
            // turns into a Uri.
            val uri = result.data?.getStringExtra("uri")
            if (result.resultCode == RESULT_OK && uri != null) {
                // 相机返回了文件信息
                instance.filePathCallbackTemp?.onReceiveValue(arrayOf(uri.toUri()))
            } else {
                instance.handleFileChooserCancel()
            }
            // isMultipleFile is left unchanged here, unlike in handleFileExplorerResult.
            instance.filePathCallbackTemp = null
            instance.isSelectFile = false
        }

        /** The swipe-right callback as CameraActionTask calls it. */
        @JvmStatic
        fun swipeRight(activity: WebViewActivity): Any {
            // The return type is Any, so callers receive the Kotlin Unit instance as a value.
            activity.handleSwipeRight()
            return Unit
        }
    }


}
