/*
 * Checks, for every screen in WebScreens.ALL, how the WebViewClient routes links and load errors,
 * and how back and a right swipe navigate. request and error build minimal WebResourceRequest and
 * WebResourceError values that go straight to the client's callbacks. The navigation test sets
 * canGoBack on the ShadowWebView to reach both branches: going back in the page history, or
 * finishing the activity.
 */
package com.jalsavia.nxcellspda.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LinksAndNavigationTest {
    /**
     * Asset page the screens load after a main-frame network error.
     */
    static final String ERROR_PAGE = "file:///android_asset/html/error.html";

    /**
     * Every other field is fixed (a GET with a gesture, no redirect, no headers), so only the URL
     * and the main-frame flag vary between cases.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Only the error code varies; the description is always the same text.
     */
    static WebResourceError error(int code) {
        return new WebResourceError() {
            @Override public int getErrorCode() { return code; }
            @Override public CharSequence getDescription() { return "net::ERR"; }
        };
    }

    @Before
    public void setUp() {
        WebScreens.reset();
    }

    @Test
    public void linksOtherThanHttpOrFileOpenOutsideAndMainFrameNetworkErrorsShowTheErrorPage() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            String name = screen.getSimpleName();
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            WebView web = WebScreens.webView(activity);
            WebViewClient client = WebScreens.shadowWeb(activity).getWebViewClient();

            // An https link returns false, leaving the WebView to load it. A tel link returns true
            // and is handed to another app as ACTION_VIEW with the same URI.
            assertFalse(name, client.shouldOverrideUrlLoading(web, request("https://pda.test/next", true)));
            assertTrue(name, client.shouldOverrideUrlLoading(web, request("tel:10086", true)));
            Intent outside = shadowOf(activity).getNextStartedActivity();
            assertEquals(name, Intent.ACTION_VIEW, outside.getAction());
            assertEquals(Uri.parse("tel:10086"), outside.getData());

            // The loading dialog shown at start is captured before the error so the test can check
            // that the error also closes it.
            Dialog loading = ShadowDialog.getLatestDialog();
            // ERROR_HOST_LOOKUP on the main frame replaces the page with ERROR_PAGE.
            client.onReceivedError(web, request(WebScreens.URL, true), error(WebViewClient.ERROR_HOST_LOOKUP));
            assertEquals(name, ERROR_PAGE, WebScreens.shadowWeb(activity).getLastLoadedUrl());
            assertFalse(name, loading.isShowing());
        }
    }

    @Test
    public void backAndSwipeRightGoBackInThePageElseCloseTheScreen() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            String name = screen.getSimpleName();
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            ShadowWebView web = WebScreens.shadowWeb(activity);
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

            // With history available, the back key and the swipe each call goBack, counted as 1
            // then 2, and the activity stays open.
            web.setCanGoBack(true);
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals(name, 1, web.getGoBackInvocations());
            swipeRight(WebScreens.webView(activity));
            assertEquals(name, 2, web.getGoBackInvocations());
            assertFalse(name, activity.isFinishing());

            // Without history, the same swipe finishes the screen.
            web.setCanGoBack(false);
            swipeRight(WebScreens.webView(activity));
            assertTrue(name, activity.isFinishing());

            // A second instance covers the back key with no history, because the first instance is
            // already finishing.
            Activity second = WebScreens.start(screen, WebScreens.URL).get();
            WebScreens.shadowWeb(second).setCanGoBack(false);
            assertTrue(second.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertTrue(name, second.isFinishing());
        }
    }

    /** A quick fling to the right that starts at the left edge. */
    static void swipeRight(WebView web) {
        // All four events share the down time t. x moves from 20 to 320 within 30 ms while y
        // drifts only 10, so the gesture is fast, mostly horizontal and starts near the left edge.
        long t = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 300, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 305, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 220, 310, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 320, 310, 0));
    }
}
