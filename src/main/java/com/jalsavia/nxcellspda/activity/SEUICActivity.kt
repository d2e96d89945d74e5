/*
 * Hosts a remote web page in an X5 WebView on a handheld scanner and links the page to native
 * features through a JavaScript bridge. onCreate reads the target URL from the intent and, only
 * when it is non-empty, sets up the result launchers, the WebView, the bridge handlers, the
 * scanner and text-to-speech in that order; the bridge needs the WebView and loads the URL last.
 * The hardware scanner follows the lifecycle: onResume schedules a delayed open and registers the
 * scan-key callback, and onPause cancels that, closes the scanner and unregisters the callback.
 * Decoded barcodes reach the page through handleDecodeInfo. File choosing shares state across
 * calls: filePathCallbackTemp, isSelectFile and isMultipleFile are filled in from outside this
 * class before selectFile or a camera launch, and the companion result handlers answer the
 * callback and reset them.
 */
package com.jalsavia.nxcellspda.activity

import app.dialog.LoadingDialog
import app.core.ActivityTracker
import app.util.FileUtils
import app.util.ToastUtils
import app.intent.IntentFactory
import app.base.BaseActivity
import app.core.MemoryMonitor
import app.core.NxSqliteHelper
import app.core.SwipeNavigator
import app.view.InsetsControllerApi20
import app.view.InsetsControllerApi26
import app.view.InsetsControllerApi30
import app.view.InsetsControllerApi35
import app.webbridge.X5ActivityWebViewClient
import app.webbridge.ConsoleOutputPipe
import app.webbridge.SeuicChromeClient
import app.webbridge.SeuicDeviceLoadHandler
import app.webbridge.SeuicScanKeyCallback
import app.webbridge.SeuicResultCallback
import app.webbridge.SeuicActionTask
import app.webbridge.SeuicSqliteQueryHandler
import app.webbridge.SeuicReadTextHandler
import app.webbridge.SeuicCameraHandler
import app.webbridge.SeuicOfflineWebHandler
import app.webbridge.SeuicBarCodeHandler
import app.webbridge.SeuicQrCodeHandler
import app.webbridge.SeuicSqliteCommandHandler
import app.webbridge.SeuicSwitchServerHandler
import app.wrapper.TaggedDelegate
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.HandlerCompat
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.KeyEvent
import android.view.View
import com.blankj.utilcode.util.FileUtils as BlankjFileUtils
import com.seuic.scankey.IKeyEventCallback
import com.seuic.scankey.ScanKeyService
import com.seuic.scanner.DecodeInfo
import com.seuic.scanner.Scanner
import com.seuic.scanner.ScannerFactory
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.jalsavia.nxcellspda.R
import com.jalsavia.nxcellspda.x5Bridge.WebViewJavascriptBridge
import com.jalsavia.nxcellspda.x5Bridge.X5WebViewManager
import java.util.Locale

class SEUICActivity : BaseActivity() {
    lateinit var webView: WebView
    @JvmField
    var bridge: WebViewJavascriptBridge? = null
    private lateinit var gestureHelper: SwipeNavigator
    private var cameraFileUri: Uri? = null
    private var videoFileUri: Uri? = null
    private var fileExplorer: ActivityResultLauncher<Intent>? = null
    private var fileExplorerSystem: ActivityResultLauncher<String>? = null
    @JvmField
    var scanResultLauncher: ActivityResultLauncher<Intent>? = null
    private var cameraLauncher: ActivityResultLauncher<Intent>? = null
    private var memoryMonitor: MemoryMonitor? = null
    @JvmField
    var loading: LoadingDialog? = null
    var url: String = ""
    @JvmField
    var sqliteHelper: NxSqliteHelper = NxSqliteHelper(this)
    @JvmField
    var acceptTypesTemp: String = "*/*"
    /**
     * While true, the back key cancels the pending file choice instead of navigating the page
     * history.
     */
    @JvmField
    var isSelectFile: Boolean = false
    /**
     * Sets EXTRA_ALLOW_MULTIPLE in selectFile and decides whether the result is parsed from
     * clipData or from a single data URI.
     */
    @JvmField
    var isMultipleFile: Boolean = false
    /**
     * Receives the chosen URIs or null, and is set to null after each result so that one request
     * is answered once.
     */
    @JvmField
    var filePathCallbackTemp: ValueCallback<Array<Uri>>? = null
    private lateinit var tts: TextToSpeech
    /**
     * Written later by the TextToSpeech init listener; it stays false until the engine reports
     * SUCCESS.
     */
    var isTtsInitialized = false
    /**
     * Used both for runOnMainThread posts and for the delayed scanner open, which is tagged with
     * the activity as token so onPause can remove it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Stays null if ScannerFactory throws in initScan; openScanner replaces it on every resume.
     */
    @JvmField
    var mScanner: Scanner? = null
    private val mScanKeyService: ScanKeyService = ScanKeyService.getInstance()
    /**
     * One instance is kept so the same object is registered in onResume and unregistered in
     * onPause.
     */
    private val mCallback: IKeyEventCallback = SeuicScanKeyCallback(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, which inflates the layout holding the X5 WebView found later
        // in initWebView.
        X5WebViewManager.initX5Webkit(applicationContext)
        try {
            setContentView(R.layout.activity_wuye)

            val decorView = window.decorView
            val keyboardController = TaggedDelegate(decorView)

            // 兼容不同 API 版本的状态栏样式处理
            val insetsController =
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
                        // API 35+
                        InsetsControllerApi35(window, keyboardController)
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        // API 30+
                        InsetsControllerApi30(window, keyboardController)
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        // API 26+
                        InsetsControllerApi26(window, keyboardController)
                    }

                    else -> {
                        // API 26 以下
                        InsetsControllerApi20(window, keyboardController)
                    }
                }
            insetsController.setAppearanceLightStatusBars(true)

            // A missing extra becomes "", so absent and empty are handled alike: a toast, then
            // finish with nothing else initialised, which is why onDestroy checks isInitialized.
            url = intent.getStringExtra("url") ?: ""
            if (url.isEmpty()) {
                ToastUtils.show("域名/IP不存在！")
                finish()
            } else {
                loading = LoadingDialog().apply { setMessage("加载中: 0%") }
                loading?.setProgress(0f)
                loading?.show(this)
                // initActivityResult must run inside onCreate, since AndroidX only allows
                // registerForActivityResult before the activity is started; initWebView must
                // precede initBridge, which uses webView and loads the URL.
                initActivityResult()
                initWebView()
                initBridge()
                initScan()
                initTTS()
                ActivityTracker.register(this)
            }
        } catch (e: Exception) {
            // Any setup exception ends the activity; a null message is shown with the fallback
            // text.
            ToastUtils.show("初始化失败: ${e.message ?: "未知错误"}")
            e.printStackTrace()
            finish()
        }
    }

    /**
     * Only obtains the scanner without opening it; opening is left to openScanner after resume. On
     * failure the error is logged and mScanner stays null.
     */
    private fun initScan() {
        try {
            mScanner = ScannerFactory.getScanner(this)

        } catch (e: Exception) {
            Log.i("xxh", e.toString())
        }
    }

    private fun initTTS() {
        tts = TextToSpeech(this) { status -> isTtsInitialized = status == TextToSpeech.SUCCESS }
    }

    private fun initActivityResult() {
        // Four launchers are registered, told apart only by the integer given to each
        // SeuicResultCallback; the two file and camera launchers feed the shared file-choosing
        // state.
        fileExplorer = registerForActivityResult(StartActivityForResult(), SeuicResultCallback(this, 0)::onActivityResult)
        fileExplorerSystem =
            registerForActivityResult(GetContent(), SeuicResultCallback(this, 1)::onActivityResult)
        scanResultLauncher =
            registerForActivityResult(StartActivityForResult(), SeuicResultCallback(this, 2)::onActivityResult)

        cameraLauncher =
            registerForActivityResult(StartActivityForResult(), SeuicResultCallback(this, 3)::onActivityResult)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initBridge() {
        bridge = WebViewJavascriptBridge(this, webView).apply {
            setConsolePipe(ConsoleOutputPipe(16))
        }
        // The non-null assertion holds because apply just assigned bridge; every handler is
        // registered before loadUrl so it exists when the page first calls it.
        handleInjectSuccess(bridge!!)
        handleSqlite(bridge!!)
        handleOfflineWeb(bridge!!)
        handleSwitchServer(bridge!!)
        handleScan(bridge!!)
        webView.loadUrl(url)
    }

    private fun handleSwitchServer(bridge: WebViewJavascriptBridge) {
        bridge.register("switchServer", SeuicSwitchServerHandler(this))
    }


    private fun handleScan(bridge: WebViewJavascriptBridge) {
        // The page calls handlers by these exact strings, so renaming one here breaks the matching
        // call in the page.
        bridge.register("sgQRCode", SeuicQrCodeHandler(this))
        bridge.register("readText", SeuicReadTextHandler(this))
        bridge.register("sgBarCode", SeuicBarCodeHandler(this))
        bridge.register("camera", SeuicCameraHandler(this))
    }

    private fun handleOfflineWeb(bridge: WebViewJavascriptBridge) {
        bridge.register("offlineWeb", SeuicOfflineWebHandler(this))
    }

    private fun handleSqlite(bridge: WebViewJavascriptBridge) {
        // 注册sqlite查询
        bridge.register("sqliteQuery", SeuicSqliteQueryHandler(this))
        // 注册sqlite命令
        bridge.register("sqliteCommand", SeuicSqliteCommandHandler(this))
    }

    private fun handleInjectSuccess(bridge: WebViewJavascriptBridge) {
        // Unlike the other handlers, this one is built without a reference to the activity.
        bridge.register("DeviceLoadJavascriptSuccess", SeuicDeviceLoadHandler())
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView = findViewById(R.id.webView)
        // A right swipe either steps back in the page history or closes the activity, the same as
        // the back key.
        gestureHelper = SwipeNavigator(
            this, webView
        ) { handleSwipeRight() }

        initWebViewSettings(webView)
        handleDownload(webView)
        // Attached after the settings and download listener, so the WebView is fully set up before
        // touches are handled.
        gestureHelper.attachTouchListener()
    }

    fun takePicture() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("mode", 0)
        // takePicture sends mode 0 and takeVideo mode 1 through the same cameraLauncher, so both
        // results arrive on one path.
        cameraLauncher?.launch(intent)
    }

    fun takeVideo() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("mode", 1)
        cameraLauncher?.launch(intent)
    }

    fun selectFile() {
        if (acceptTypesTemp.isEmpty()) {
            acceptTypesTemp = "*/*"
        }
        val acceptTypes = acceptTypesTemp.lowercase(Locale.ROOT)
        val types = acceptTypes.split(";")
        val mimeTypes = mutableListOf<String>()
        for (type in types) {
            if (!type.isBlank()) {
                mimeTypes.add(type)
            }
        }

        val intent: Intent
        if (mimeTypes.contains("*/*") || mimeTypes.isEmpty()) {
            intent = IntentFactory.create(Intent.ACTION_GET_CONTENT, "*/*")
        } else if (mimeTypes.size == 1) {
                val mimeType = mimeTypes[0]
                intent = when {
                    // Matching uses contains, so "image/png" also opens the whole image gallery
                    // through ACTION_PICK rather than a png-only chooser.
                    mimeType.contains("image") ->
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        )
                    mimeType.contains("video") ->
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        )
                    mimeType.contains("audio") ->
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        )
                    else -> IntentFactory.create(Intent.ACTION_GET_CONTENT, mimeType)
                }
        } else {
            intent = IntentFactory.create(Intent.ACTION_GET_CONTENT, "*/*")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray()) // 转换为数组
        }
        // Applied to whichever intent was built, so every branch gets read permission and the
        // multiple flag.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultipleFile)
        fileExplorer?.launch(intent)
    }

    fun speakText(text: String?) {
        // Any speech still playing is stopped and QUEUE_FLUSH drops queued speech, so only the
        // newest text is heard; the current time in milliseconds serves as the utterance id.
        if (tts.isSpeaking) {
            tts.stop()
        }
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, System.currentTimeMillis().toString())
    }

    private fun handleDownload(webView: WebView) {
        webView.setDownloadListener(TaggedDelegate(28, this))
    }

    fun evaluateJavascript(script: String) {
        runOnMainThread {
            run {
                // WebView calls must happen on the main thread; the script result is discarded
                // because no callback is given.
                webView.evaluateJavascript(script, null)
            }
        }
    }

    private fun runOnMainThread(runnable: Runnable) {
        // On the main thread the runnable runs at once; otherwise it is posted without a token, so
        // the caller cannot rely on it having run on return, and onPause's token removal does not
        // cancel it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    /**
     * Deletes any camera or video file whose URI resolves to a path, answers the page with null so
     * its chooser is not left waiting, cancels ActivityTracker.cancelCallback and resets the
     * selection flags.
     */
    fun handleFileChooserCancel() {
        cameraFileUri?.let {
            val path = FileUtils.getPath(this, it)
            if (path != null) {
                BlankjFileUtils.delete(path)
            }
        }
        videoFileUri?.let {
            val path = FileUtils.getPath(this, it)
            if (path != null) {
                BlankjFileUtils.delete(path)
            }
        }
        // Answered before the reference is cleared; clearing first would leave the page without
        // any reply.
        filePathCallbackTemp?.onReceiveValue(null)
        ActivityTracker.cancelCallback?.cancel()
        filePathCallbackTemp = null
        isSelectFile = false
        isMultipleFile = false
    }

    private fun handleSelectMultipleFile(result: ActivityResult) {
        val clipData = result.data?.clipData
        Log.d("fileExplorer", clipData.toString())
        // clipData can be null even when multiple selection was allowed, for instance when a
        // picker returns one item, so the single data URI is tried instead.
        if (clipData == null) {
            handleSelectSingleFile(result)
            return
        }
        val uris = mutableListOf<Uri>()
        for (i in 0 until clipData.itemCount) {
            // Items without a URI are skipped; if none has one, the page gets null rather than an
            // empty array.
            clipData.getItemAt(i).uri?.let { uri -> uris.add(uri) }
        }
        if (uris.isEmpty()) {
            filePathCallbackTemp?.onReceiveValue(null)
        } else {
            filePathCallbackTemp?.onReceiveValue(uris.toTypedArray())
        }
    }

    private fun handleSelectSingleFile(result: ActivityResult) {
        val data = result.data?.data
        Log.d("fileExplorer", data.toString())
        if (data == null) {
            filePathCallbackTemp?.onReceiveValue(null)
        } else {
            filePathCallbackTemp?.onReceiveValue(arrayOf(data))
        }
    }


    private fun handleSwipeRight() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    private fun initWebViewSettings(webView: WebView) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        CookieManager.getInstance().setAcceptCookie(true)
        val settings = webView.settings
        settings.javaScriptEnabled = true // 启用JavaScript
        settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW // 禁止混合内容
        settings.setSupportZoom(true) // 支持缩放
        settings.builtInZoomControls = true // 启用缩放控制
        settings.displayZoomControls = false // 不显示缩放按钮
        settings.domStorageEnabled = true // 启用DOM存储
        settings.cacheMode = WebSettings.LOAD_NO_CACHE // 不使用缓存
        settings.blockNetworkImage = false // 不阻止网络图片
        settings.loadsImagesAutomatically = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.safeBrowsingEnabled = false
        }
        settings.javaScriptCanOpenWindowsAutomatically = true // 启用JS弹窗
        settings.setSupportMultipleWindows(true) // 支持多窗口
        settings.useWideViewPort = true // 使用视图端口
        settings.loadWithOverviewMode = true // 使用概览模式加载
        settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW // 禁止https与http混合请求
        settings.allowFileAccess = false // 禁止文件访问
        settings.allowContentAccess = true // 允许内容访问
        settings.setAllowUniversalAccessFromFileURLs(false) // 禁止文件访问
        settings.setAllowFileAccessFromFileURLs(false) // 禁止文件访问
        settings.setGeolocationEnabled(true) // 启用地理定位
        settings.mediaPlaybackRequiresUserGesture = false // 媒体播放不需要用户手势
        // The prefix is added to the default agent string rather than replacing it, e.g.
        // "NetCells_Android Mozilla/5.0 ...".
        settings.userAgentString = "NetCells_Android " + settings.userAgentString
        settings.javaScriptCanOpenWindowsAutomatically = true
        webView.webViewClient = X5ActivityWebViewClient(this, 0)
        webView.webChromeClient = SeuicChromeClient(this)
        webView.fitsSystemWindows = true
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    private fun isExternalStorageWritable(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    override fun onDestroy() {
        // onCreate can finish before these lateinit fields are set, and touching an unset one
        // would throw UninitializedPropertyAccessException.
        if (::webView.isInitialized) webView.destroy()
        if (::tts.isInitialized) {
            tts.stop()
            tts.shutdown()
        }

        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A pending file choice takes priority over page history, then the history is stepped
        // back, and only when neither applies does back close the activity; other keys go to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && isSelectFile) {
            handleFileChooserCancel()
            return true
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish()
            return false
        }


        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // Removes the delayed scanner open posted with this token in onResume, so a pause within
        // 500 ms does not reopen the scanner afterwards.
        mainHandler.removeCallbacksAndMessages(this)
        // Closed first, then the decode callback is cleared so no result arrives while the
        // activity is paused.
        mScanner?.close()
        mScanner?.setDecodeInfoCallBack(null)
        super.onPause()
        mScanKeyService.unregisterCallback(mCallback)
        Log.i("xxh", "onPause called.")
    }

    override fun onResume() {
        super.onResume()
        // The scanner is opened 500 ms after resume, posted with the activity as token so onPause
        // can cancel it.
        HandlerCompat.postDelayed(mainHandler, SeuicActionTask(this, 0), this, 500)
        val events = "248,249,250"
        // The events are passed as one comma-separated string to registerCallback.
        mScanKeyService.registerCallback(mCallback, events)
        Log.i("xxh", "onResume called.")
    }

    /** 延时打开扫描头 (SeuicActionTask 0) */
    private fun openScanner() {
            // A fresh scanner is fetched on every call, replacing the one from initScan; if open
            // throws, mScanner holds the new unopened scanner, and if getScanner throws, the old
            // one is kept.
            try{
                mScanner = ScannerFactory.getScanner(this)
                mScanner?.open()
                mScanner?.setDecodeInfoCallBack(SeuicResultCallback(this, 4))
                Log.i("xxh", "Scanner opened successfully after delay.")
            }catch (e : Exception){
                Log.e("xxh", "Scanner re-open failed: " + e.message)

            }
    }

    companion object {
        @JvmStatic
        fun runOpenScanner(activity: SEUICActivity) = activity.openScanner()

        /** 右滑返回 (CameraActionTask) */
        @JvmStatic
        fun swipeRight(activity: SEUICActivity): Any {
            activity.handleSwipeRight()
            // Returning Unit as Any gives Java callers an object instead of void.
            return Unit
        }

        /** 打开文件选择器 (SeuicResultCallback 0) */
        @JvmStatic
        fun handleFileExplorerResult(instance: SEUICActivity, result: ActivityResult) {
            // Only RESULT_OK with non-null data counts as a selection; any other result goes
            // through handleFileChooserCancel, which also deletes temporary capture files.
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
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

        /** 打开文件选择器-系统Api (SeuicResultCallback 1) */
        @JvmStatic
        fun handleOpenFileUri(instance: SEUICActivity, uri: Uri?) {
            Log.d("Open file", uri.toString())
            // GetContent returns a null URI when the user cancels, and the page is then answered
            // with null.
            if (uri == null) {
                instance.filePathCallbackTemp?.onReceiveValue(null)
            } else {
                instance.filePathCallbackTemp?.onReceiveValue(arrayOf(uri))
            }
        }

        /** 扫码结果返回 (SeuicResultCallback 2) */
        @JvmStatic
        fun handleScanResult(instance: SEUICActivity, result: ActivityResult) {
            println(result)
            if (result.resultCode == Activity.RESULT_OK) {
                // The "from" extra names the bridge handler that receives the "data" string;
                // without it a failure toast is shown, and a non-OK result is ignored.
                val data = result.data?.getStringExtra("data")
                val from = result.data?.getStringExtra("from")
                if (from != null) {
                    instance.bridge?.call(from, data)
                } else {
                    ToastUtils.show("扫码失败")
                }

            }
        }

        /** 相机结果返回 (SeuicResultCallback 3) */
        @JvmStatic
        fun handleCameraResult(instance: SEUICActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                // The camera screen returns its file as a "uri" string extra; if it is missing the
                // cancel path runs, and in every case the callback and isSelectFile are reset
                // afterwards.
                val uriString = result.data?.getStringExtra("uri")
                if (uriString != null) {
                    val fileUri = Uri.parse(uriString)
                    instance.filePathCallbackTemp?.onReceiveValue(arrayOf(fileUri))
                } else {
                    instance.handleFileChooserCancel()
                }
            } else {
                instance.handleFileChooserCancel()
            }
            instance.filePathCallbackTemp = null
            instance.isSelectFile = false
        }

        /** 扫描结果监听 (SeuicResultCallback) */
        @JvmStatic
        fun handleDecodeInfo(instance: SEUICActivity, info: DecodeInfo) {
            // Each decode plays the default notification sound, then sends the barcode twice: raw
            // to the "PdaQRCode" handler, and as a map to "messageFromNative".
            val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            RingtoneManager.getRingtone(instance.applicationContext, defaultUri).play()
            instance.bridge?.call("PdaQRCode", info.barcode)
            // LinkedHashMap keeps insertion order, so the keys reach the page as type, data,
            // handlerName.
            val map = LinkedHashMap<String, String>()
            map["type"] = "PdaQRCode"
            map["data"] = info.barcode.toString()
            map["handlerName"] = "PdaQRCode"
            instance.bridge?.call("messageFromNative", map)
        }
    }
}
