/*
 * Abstract JUnit suite that each screen test extends. The subclass supplies the activity class and
 * a scan routine for its terminal, and overrides grantsOtherRequests or stopsScanningWhenPaused
 * where its screen behaves differently. Each test calls start, reaches the inner WebView through
 * the screen's public webView field, and then plays the page (bridge messages), the user (dialogs,
 * keys, touches) and the system (activity results, permission results, client callbacks). Results
 * are read from Robolectric shadows: the last loaded or evaluated script, the next started Intent,
 * the latest dialog and toast. The main looper is idled after each action because the screens post
 * their answers to it.
 */
package com.jalsavia.nxcellspda.x5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.jalsavia.nxcellspda.activity.CameraActivity;
import com.jalsavia.nxcellspda.activity.DomainActivity;
import com.jalsavia.nxcellspda.activity.ScanKitActivity;
import com.jalsavia.nxcellspda.x5Bridge.WebViewJavascriptBridge;
import com.tencent.smtt.sdk.QbSdk;

import app.download.DownloadManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The jobs every X5 screen serves, run on the screen as the app starts it: from its Intent with a
 * url, the X5 WebView (the system WebView under Robolectric, as no X5 core is installed), driven
 * the way the page, the user and the terminal would.
 */
public abstract class X5ScreenTest {
    /**
     * Used both as the Intent's url extra and as the origin of the permission requests, so all of
     * them point at the same page.
     */
    static final String URL = "http://pda.example/app/index.html";

    /**
     * Set by start and left null by tests that never start a screen, which closeScreen relies on.
     */
    protected ActivityController<? extends Activity> controller;
    protected Activity screen;

    protected abstract Class<? extends Activity> screenClass();

    /** The terminal's scanner reads the barcode and the screen pushes it to the page. */
    protected abstract void scan(String barcode) throws Exception;

    /** The terminal has a notification sound, played on every scan. */
    @org.junit.Before
    public void notificationSound() {
        // Registers a 100 ms clip with no preparation delay for the default notification sound, so
        // the shadow media player can prepare it when a scan plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @org.junit.After
    public void closeScreen() {
        // Skips tests that never started a screen and screens that are already destroyed, as in
        // aMissingUrlEndsTheScreen; otherwise the screen is paused, stopped and destroyed so the
        // next test starts from a new one.
        if (controller != null && !screen.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper until the page has been sent a script holding the text. */
    protected String awaitScript(String text) throws Exception {
        // Polls for up to 5000 ms of wall time, idling the looper and checking every 10 ms. A scan
        // may reach the page only after another thread posts to the looper, and the sleep gives
        // such work time to happen. If no script holds the text, it fails and shows the last
        // script seen.
        long end = System.currentTimeMillis() + 5000;
        String script = null;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            script = shadowPage().getLastEvaluatedJavascript();
            if (script != null && script.contains(text)) {
                return script;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no script with " + text + ", last: " + script);
    }

    protected Activity start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screenClass());
        if (url != null) {
            intent.putExtra("url", url);
        }
        // Unlike WebScreens.start it does not idle afterwards; tests idle where they need to.
        controller = Robolectric.buildActivity(screenClass(), intent).setup();
        screen = controller.get();
        return screen;
    }

    protected Object field(String name) throws Exception {
        // getField sees only public fields, so each screen must expose the named field publicly;
        // reflection is used because the concrete screen classes differ.
        return screen.getClass().getField(name).get(screen);
    }

    protected WebView page() throws Exception {
        // The screen's field holds the X5 WebView wrapper; getView returns the
        // android.webkit.WebView that actually runs here, which is the one Robolectric can shadow.
        return (WebView) ((com.tencent.smtt.sdk.WebView) field("webView")).getView();
    }

    protected ShadowWebView shadowPage() throws Exception {
        return shadowOf(page());
    }

    /** The page calls a native handler through the bridge object the screen put on the WebView. */
    protected void callFromPage(String handlerName, String dataJson, String callbackId) throws Exception {
        WebViewJavascriptBridge bridge = (WebViewJavascriptBridge) shadowPage().getJavascriptInterface("NXJSBridge");
        // callFromPage("sqliteQuery", "{...}", "cb2") sends
        // {"handlerName":"sqliteQuery","data":{...},"callbackId":"cb2"}. A null dataJson is
        // written as the literal null, and a null callbackId drops that key. The idle afterwards
        // runs the answers the screen posted.
        bridge.postMessage("{\"handlerName\":\"" + handlerName + "\",\"data\":" + dataJson
                + (callbackId == null ? "" : ",\"callbackId\":\"" + callbackId + "\"") + "}");
        ShadowLooper.idleMainLooper();
    }

    protected String lastScript() throws Exception {
        // Idles first, so scripts the screen has posted have already been evaluated when the last
        // one is read.
        ShadowLooper.idleMainLooper();
        return shadowPage().getLastEvaluatedJavascript();
    }

    protected Intent nextStarted() {
        // Each call takes the next started Intent off the shadow's queue, so successive calls
        // return successive launches.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Permission request stub. granted stays null and denied stays false until the screen answers,
     * so the tests can tell a grant, a denial and no answer apart.
     */
    static final class Request extends PermissionRequest {
        final String[] resources;
        String[] granted;
        boolean denied;

        Request(String... resources) {
            this.resources = resources;
        }

        @Override public Uri getOrigin() { return Uri.parse(URL); }
        @Override public String[] getResources() { return resources; }
        @Override public void grant(String[] resources) { granted = resources; }
        @Override public void deny() { denied = true; }
    }

    /**
     * File chooser parameters stub; mode 0 asks for one file and mode 1 for several, and only mode
     * and accept types vary.
     */
    static final class Params extends WebChromeClient.FileChooserParams {
        final int mode;
        final String[] accept;

        Params(int mode, String... accept) {
            this.mode = mode;
            this.accept = accept;
        }

        @Override public int getMode() { return mode; }
        @Override public String[] getAcceptTypes() { return accept; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }

    /**
     * Keeps every value the screen passes back, so a test can check the file input was answered
     * exactly once and with what.
     */
    static final class Answers implements ValueCallback<Uri[]> {
        final List<Uri[]> answers = new ArrayList<>();

        @Override public void onReceiveValue(Uri[] value) { answers.add(value); }
    }

    /**
     * Resource error stub carrying whatever error code a test chooses.
     */
    static final class Error extends WebResourceError {
        final int code;

        Error(int code) { this.code = code; }

        @Override public int getErrorCode() { return code; }
        @Override public CharSequence getDescription() { return "net::ERR"; }
    }

    static WebResourceRequest link(String url) {
        return request(url, true);
    }

    /**
     * link gives a main-frame request; request also lets a test build a subresource request by
     * passing false.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    // 1. open the page with the loading dialog
    @Test
    public void opensThePageWithTheLoadingDialog() throws Exception {
        start(URL);
        // Starting the screen must initialise the X5 environment, show the loading dialog and load
        // the url from the Intent.
        assertTrue(QbSdk.getIsInitX5Environment());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(URL, shadowPage().getLastLoadedUrl());
        android.webkit.WebSettings settings = page().getSettings();
        // The page may not mix insecure content or reach files through file access or file URLs.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertFalse(settings.getAllowFileAccess() || settings.getAllowFileAccessFromFileURLs()
                || settings.getAllowUniversalAccessFromFileURLs());

        // Progress 40 appears both in the dialog message and as its progress value.
        shadowPage().getWebChromeClient().onProgressChanged(page(), 40);
        assertEquals("加载中: 40%", shadowOf(dialog).getMessage().toString());
        assertEquals(40, dialog.getProgress());

        shadowPage().getWebViewClient().onPageStarted(page(), URL, null);
        // onPageStarted injects the bridge script, so the last evaluated script defines
        // window.WebViewJavascriptBridge.
        assertTrue(lastScript().contains("window.WebViewJavascriptBridge"));
        shadowPage().getWebViewClient().onPageFinished(page(), URL);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aMissingUrlEndsTheScreen() {
        // Without a url extra the screen shows a toast and finishes; it is destroyed here, so
        // closeScreen skips it.
        start(null);
        assertEquals("域名/IP不存在！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        controller.destroy();
    }

    // 2. bridge calls
    @Test
    public void sqliteCallsAnswerThePage() throws Exception {
        start(URL);
        // Even this readiness call is answered under its callbackId.
        callFromPage("DeviceLoadJavascriptSuccess", "{}", "cb0");
        assertTrue(lastScript().contains("\"responseId\":\"cb0\""));

        // The insert's answer already carries the row, and the later query reads the same row
        // back, so the table keeps its data between calls.
        callFromPage("sqliteCommand", "{\"table\":\"nx_user\",\"command\":\"insert into nx_user(user_info) values ('u1')\"}", "cb1");
        String answer = lastScript();
        assertTrue(answer, answer.contains("\"responseId\":\"cb1\"") && answer.contains("\"user_info\":\"u1\""));

        callFromPage("sqliteQuery", "{\"command\":\"select user_info from nx_user\"}", "cb2");
        answer = lastScript();
        assertTrue(answer, answer.contains("\"responseId\":\"cb2\"") && answer.contains("\"user_info\":\"u1\""));
    }

    @Test
    public void offlineWebAndSwitchServer() throws Exception {
        start(URL);
        // offlineWeb swaps in the bundled asset page; switchServer opens DomainActivity and
        // finishes this screen.
        callFromPage("offlineWeb", "{}", null);
        assertEquals("file:///android_asset/dist/index.html", shadowPage().getLastLoadedUrl());

        callFromPage("switchServer", "{}", null);
        assertEquals(DomainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cameraScanAnswersThePageAndCameraOpens() throws Exception {
        start(URL);
        // Both scan handlers open ScanKitActivity with "from" naming the handler. A result that
        // carries data and the same "from" reaches the page as a script holding both.
        callFromPage("sgBarCode", "{}", null);
        Intent scan = nextStarted();
        assertEquals(ScanKitActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("sgBarCode", scan.getStringExtra("from"));

        callFromPage("sgQRCode", "{}", null);
        scan = nextStarted();
        assertEquals("sgQRCode", scan.getStringExtra("from"));
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("data", "QR-42").putExtra("from", "sgQRCode"));
        String script = lastScript();
        assertTrue(script, script.contains("sgQRCode") && script.contains("QR-42"));

        callFromPage("camera", "{}", null);
        Intent camera = nextStarted();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera handler opens CameraActivity with mode 0.
        assertEquals(0, camera.getIntExtra("mode", -1));
    }

    // 3. the page's file input
    @Test
    public void fileInputPicksAFileOrAPictureOrCancels() throws Exception {
        start(URL);
        WebChromeClient chrome = shadowPage().getWebChromeClient();

        // Sheet item 0 opens a picker with ACTION_PICK for the image type, and the picked URI
        // comes back as the single answer.
        Answers pick = new Answers();
        assertTrue(chrome.onShowFileChooser(page(), pick, new Params(0, "image/*")));
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sheet).clickOnItem(0);
        Intent picker = nextStarted();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(1, pick.answers.size());
        assertArrayEquals(new Uri[]{photo}, pick.answers.get(0));

        Answers picture = new Answers();
        chrome.onShowFileChooser(page(), picture, new Params(0, "image/*"));
        // Sheet item 1 opens CameraActivity, and its "uri" extra comes back as the answer.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent camera = nextStarted();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("uri", "file:///shot.jpg"));
        assertArrayEquals(new Uri[]{Uri.parse("file:///shot.jpg")}, picture.answers.get(0));

        Answers cancelled = new Answers();
        chrome.onShowFileChooser(page(), cancelled, new Params(1, "video/*", ".mp4"));
        AlertDialog sheet3 = (AlertDialog) ShadowDialog.getLatestDialog();
        // The back key closes the sheet and answers null once; it is consumed, so the screen does
        // not finish.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(sheet3.isShowing());
        assertEquals(1, cancelled.answers.size());
        assertNull(cancelled.answers.get(0));
        assertFalse(screen.isFinishing());
    }

    // 4. page permission requests
    @Test
    public void cameraAndMicrophoneRequestsFollowTheUsersAnswer() throws Exception {
        start(URL);
        Application app = RuntimeEnvironment.getApplication();
        // CAMERA is granted in advance, so the video request is granted at once with the same
        // resources. RECORD_AUDIO is not held, so the audio request makes the screen ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Request video = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        shadowPage().getWebChromeClient().onPermissionRequest(video);
        assertArrayEquals(video.resources, video.granted);

        Request audio = new Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        shadowPage().getWebChromeClient().onPermissionRequest(audio);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // The denial result makes the screen deny the page's request, leave it ungranted and show
        // a toast.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertTrue(audio.denied);
        assertNull(audio.granted);
        assertEquals("未获得相应权限，功能受限", ShadowToast.getTextOfLatestToast());
    }

    /** The page's location request, alert and confirm wait for the user, whom the back key does not skip. */
    @Test
    public void locationAlertAndConfirmWaitForTheUsersAnswer() throws Exception {
        start(URL);
        WebChromeClient chrome = shadowPage().getWebChromeClient();
        Boolean[] located = new Boolean[1];
        // The location prompt gives no answer until the user picks; the negative button reports
        // allow as false.
        chrome.onGeolocationPermissionsShowPrompt("http://pda.example", (origin, allow, retain) -> located[0] = allow);
        assertNull(located[0]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, located[0]);

        Boolean[] answers = new Boolean[1];
        chrome.onJsAlert(page(), URL, "已保存", new JsResult(r -> answers[0] = r.getResult()));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back presses do not dismiss the alert or the confirm dialog; only their buttons answer
        // the page, positive with true and negative by cancelling.
        alert.onBackPressed();
        assertTrue(alert.isShowing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, answers[0]);

        JsResult asked = new JsResult(r -> { });
        chrome.onJsConfirm(page(), URL, "删除?", asked);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.onBackPressed();
        assertTrue(confirm.isShowing());
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(asked).wasCancelled());
    }

    // 5. links, network errors, back and swipe
    @Test
    public void linksErrorsBackAndSwipe() throws Exception {
        start(URL);
        android.webkit.WebViewClient client = shadowPage().getWebViewClient();
        // An https link stays in the WebView, while a tel: link goes to the system as ACTION_VIEW
        // with the same data.
        assertFalse(client.shouldOverrideUrlLoading(page(), link("https://pda.example/next")));
        assertTrue(client.shouldOverrideUrlLoading(page(), link("tel:10086")));
        Intent outside = nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("tel:10086", outside.getDataString());

        // A main-frame error with code -2 replaces the page with the bundled error page.
        client.onReceivedError(page(), link(URL), new Error(-2));
        assertEquals("file:///android_asset/html/error.html", shadowPage().getLastLoadedUrl());

        shadowPage().setCanGoBack(true);
        // With history, back goes back in the WebView and is consumed.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowPage().getGoBackInvocations());

        // A swipe from x 20 to 300 in 60 ms, drifting only 10 px down, is a back swipe and makes
        // the second goBack call.
        long t = SystemClock.uptimeMillis();
        page().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 300, 0));
        page().dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 150, 305, 0));
        page().dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300, 310, 0));
        assertEquals(2, shadowPage().getGoBackInvocations());

        shadowPage().setCanGoBack(false);
        // Without history, back is not consumed and the screen finishes.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(screen.isFinishing());
    }

    // the page's download links (the screens' download listener role)
    @Test
    public void aDownloadLinkIsSavedAndAMissingOneToldOf() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free loopback port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        try {
            start(URL);
            // The file is named after the screen class, so screens do not overwrite each other's
            // file in the shared Downloads directory.
            String name = screenClass().getSimpleName() + ".txt";
            server.enqueue(new MockResponse().setBody("0123456789"));
            shadowPage().getDownloadListener().onDownloadStart(server.url("/files/" + name).toString(), "", "", "text/plain", 10);
            ((DownloadManager) DownloadManager.lazyInstance.getValue()).executor.submit(() -> { }).get(10, java.util.concurrent.TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertEquals("文件：" + name + "，下载成功！", ShadowToast.getTextOfLatestToast());
            java.io.File file = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                    android.os.Environment.DIRECTORY_DOWNLOADS), name);
            assertEquals("0123456789", new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));

            // A null link only shows a toast; the server still counts the one earlier request.
            shadowPage().getDownloadListener().onDownloadStart(null, "", "", "", 0);
            ShadowLooper.idleMainLooper();
            assertEquals("文件下载链接不存在", ShadowToast.getTextOfLatestToast());
            assertEquals(1, server.getRequestCount());
        } finally {
            server.shutdown();
        }
    }

    // 6. the terminal's scanner, every scan
    @Test
    public void everyTerminalScanReachesThePage() throws Exception {
        start(URL);
        // Two scans in a row must both reach the page, so the scanner keeps working after its
        // first read.
        scan("PDA-001");
        assertTrue(awaitScript("PDA-001").contains("PdaQRCode"));
        scan("PDA-002");
        assertTrue(awaitScript("PDA-002").contains("PdaQRCode"));
    }

    // the rules the jobs rest on
    @Test
    public void bridgeAnswersFailuresAndUnknownCalls() throws Exception {
        start(URL);
        // A failing statement is answered under its callbackId with error_msg instead of rows.
        callFromPage("sqliteCommand", "{\"table\":\"nx_user\",\"command\":\"insert into nowhere values (1)\"}", "e1");
        String answer = lastScript();
        assertTrue(answer, answer.contains("\"responseId\":\"e1\"") && answer.contains("error_msg"));

        // An unknown handler is still answered, but without responseData.
        callFromPage("noSuchHandler", "{}", "e2");
        answer = lastScript();
        assertTrue(answer, answer.contains("\"responseId\":\"e2\"") && !answer.contains("responseData"));

        // The scan result carries no "from", so the screen shows the failure toast and sends
        // nothing holding the data.
        callFromPage("sgQRCode", null, null);
        shadowOf(screen).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("data", "QR-0"));
        ShadowLooper.idleMainLooper();
        assertEquals("扫码失败", ShadowToast.getTextOfLatestToast());
        assertFalse(lastScript().contains("QR-0"));
    }

    @Test
    public void fileInputIsAnsweredOnceHoweverItEnds() throws Exception {
        start(URL);
        WebChromeClient chrome = shadowPage().getWebChromeClient();

        Answers left = new Answers();
        // With no accept types the picker uses ACTION_GET_CONTENT; a cancelled result answers null
        // once.
        chrome.onShowFileChooser(page(), left, new Params(0));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent picker = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(1, left.answers.size());
        assertNull(left.answers.get(0));

        Answers several = new Answers();
        // Several accept types go out as EXTRA_MIME_TYPES, and mode 1 sets EXTRA_ALLOW_MULTIPLE.
        chrome.onShowFileChooser(page(), several, new Params(1, "image/*", "video/*"));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        picker = nextStarted();
        assertArrayEquals(new String[]{"image/*", "video/*"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Uri a = Uri.parse("content://files/a");
        Uri b = Uri.parse("content://files/b");
        android.content.ClipData clip = android.content.ClipData.newRawUri("files", a);
        clip.addItem(new android.content.ClipData.Item(b));
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        // Both items of the ClipData come back, in order, as one answer.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, chosen);
        assertArrayEquals(new Uri[]{a, b}, several.answers.get(0));

        Answers dismissed = new Answers();
        chrome.onShowFileChooser(page(), dismissed, new Params(0, "*/*"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, dismissed.answers.size());
        assertNull(dismissed.answers.get(0));

        // the page's camera call after the file inputs have been answered
        callFromPage("camera", "{}", null);
        shadowOf(screen).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("uri", "file:///late.jpg"));
        // A camera result arriving after every input has been answered adds nothing to any of
        // them.
        assertEquals(1, left.answers.size());
        assertEquals(1, several.answers.size());
        assertEquals(1, dismissed.answers.size());

        shadowPage().setCanGoBack(true);
        // Back still navigates afterwards, so no leftover dialog takes the key.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowPage().getGoBackInvocations());
    }

    /** X5WebViewActivity refuses other page permission requests; the other screens grant them. */
    protected boolean grantsOtherRequests() {
        return true;
    }

    @Test
    public void otherPermissionRequestsAndFailedLoads() throws Exception {
        start(URL);
        Request midi = new Request(PermissionRequest.RESOURCE_MIDI_SYSEX);
        // A MIDI sysex request is granted or denied according to grantsOtherRequests, never both.
        shadowPage().getWebChromeClient().onPermissionRequest(midi);
        assertEquals(grantsOtherRequests(), midi.granted != null);
        assertEquals(!grantsOtherRequests(), midi.denied);

        android.webkit.WebViewClient client = shadowPage().getWebViewClient();
        // A main-frame error with -6 and a subresource error with -2 leave the page loaded, while
        // a main-frame -8 replaces it with the error page.
        client.onReceivedError(page(), link(URL), new Error(-6));
        assertEquals(URL, shadowPage().getLastLoadedUrl());
        client.onReceivedError(page(), request("http://unreachable.example/logo.png", false), new Error(-2));
        assertEquals(URL, shadowPage().getLastLoadedUrl());
        client.onReceivedError(page(), link(URL), new Error(-8));
        assertEquals("file:///android_asset/html/error.html", shadowPage().getLastLoadedUrl());

        boolean[] cancelled = new boolean[1];
        // Even with a null SslError the handler is cancelled and the loading dialog closes.
        client.onReceivedSslError(page(), new android.webkit.SslErrorHandler() {
            @Override public void cancel() { cancelled[0] = true; }
        }, null);
        assertTrue(cancelled[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    protected boolean stopsScanningWhenPaused() {
        // By default a paused screen stops scanning; UBXActivityTest overrides this.
        return true;
    }

    /** Whether the terminal's scanner still reaches a screen that is paused. */
    @Test
    public void scansWhilePaused() throws Exception {
        start(URL);
        controller.pause();
        // Scans after pause. The 100 ms sleep lets any scanner thread post before the idle, and a
        // script holding the barcode must appear only when scanning continues while paused.
        scan("PDA-PAUSED");
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        String script = shadowPage().getLastEvaluatedJavascript();
        assertEquals(!stopsScanningWhenPaused(), script != null && script.contains("PDA-PAUSED"));
    }
}
