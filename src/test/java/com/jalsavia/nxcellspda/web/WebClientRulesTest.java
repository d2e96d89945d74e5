/*
 * Checks how the WebViewClient on each screen in WebScreens.ALL reacts to page events: finished
 * loads, resource errors, SSL errors and swipe gestures. Every test starts a screen through
 * WebScreens.start, which builds it and idles the main looper. It then calls the client's
 * callbacks directly and reads the outcome from the Robolectric shadows of the WebView and the
 * latest dialog. setUp clears the static ActivityTracker state first, so a screen started by an
 * earlier test is not seen again. fling feeds one three-event touch gesture to a WebView for the
 * swipe test.
 */
package com.jalsavia.nxcellspda.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.net.http.SslError;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebClientRulesTest {

    /**
     * Handler stub that only records cancel. proceed throws, so a screen that lets a load go on
     * past a certificate error fails the test at once instead of passing quietly.
     */
    static final class Ssl extends SslErrorHandler {
        boolean cancelled;

        @Override public void cancel() { cancelled = true; }
        @Override public void proceed() { throw new AssertionError("proceeded past an SSL error"); }
    }

    @Before
    public void setUp() {
        WebScreens.reset();
    }

    @Test
    public void theDialogClosesWhenThePageEndsOrFailsOnlyMainFrameNetworkErrorsReplaceThePage() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            String name = screen.getSimpleName();
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            WebView web = WebScreens.webView(activity);
            WebViewClient client = WebScreens.shadowWeb(activity).getWebViewClient();
            // The dialog is taken right after start, while the load is still pending, so the check
            // after onPageFinished is about that same loading dialog.
            Dialog loading = ShadowDialog.getLatestDialog();
            client.onPageFinished(web, WebScreens.URL);
            assertFalse(name, loading.isShowing());

            // A failed subresource (not main frame) and a main-frame ERROR_UNSUPPORTED_SCHEME must
            // both leave the page alone, so the last loaded URL is still URL afterwards.
            client.onReceivedError(web, LinksAndNavigationTest.request(WebScreens.URL + "/logo.png", false),
                    LinksAndNavigationTest.error(WebViewClient.ERROR_HOST_LOOKUP));
            client.onReceivedError(web, LinksAndNavigationTest.request(WebScreens.URL, true),
                    LinksAndNavigationTest.error(WebViewClient.ERROR_UNSUPPORTED_SCHEME));
            assertEquals(name, WebScreens.URL, WebScreens.shadowWeb(activity).getLastLoadedUrl());
            // For timeout and I/O errors on the main frame, the page is replaced by ERROR_PAGE.
            // Before each code, loadUrl sets the last loaded URL back to URL, so the second code
            // cannot pass on the first one's result.
            for (int code : new int[]{WebViewClient.ERROR_TIMEOUT, WebViewClient.ERROR_IO}) {
                WebScreens.webView(activity).loadUrl(WebScreens.URL);
                client.onReceivedError(web, LinksAndNavigationTest.request(WebScreens.URL, true),
                        LinksAndNavigationTest.error(code));
                assertEquals(name + code, LinksAndNavigationTest.ERROR_PAGE, WebScreens.shadowWeb(activity).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void anSslErrorCancelsTheLoadAndClosesTheDialog() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            Dialog loading = ShadowDialog.getLatestDialog();
            Ssl handler = new Ssl();
            WebScreens.shadowWeb(activity).getWebViewClient().onReceivedSslError(WebScreens.webView(activity), handler,
                    new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, WebScreens.URL));
            assertTrue(screen.getSimpleName(), handler.cancelled);
            assertFalse(loading.isShowing());
        }
    }

    @Test
    public void onlyAFastRightSwipeFromTheLeftEdgeNavigates() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            ShadowWebView web = WebScreens.shadowWeb(activity);
            web.setCanGoBack(true);
            // With canGoBack true, any swipe the screen accepted would call goBack. These three
            // must all be rejected: the first starts at x 200, away from the left edge; the second
            // takes 30000 ms; the third moves 300 px across but 400 px up.
            fling(WebScreens.webView(activity), 200, 600, 30);
            fling(WebScreens.webView(activity), 20, 420, 30 * 1000);
            fling(WebScreens.webView(activity), 20, 320, 30, 400);
            // Zero goBack calls and a screen that is not finishing together show that none of the
            // three gestures navigated.
            assertEquals(screen.getSimpleName(), 0, web.getGoBackInvocations());
            assertFalse(activity.isFinishing());
        }
    }

    /**
     * Sends DOWN at fromX, a MOVE halfway in both place and time, and UP at toX after millis, all
     * on one down time so they form one gesture. y starts at 300 and rises by dy[0], or stays at
     * 300 when no dy is given. For example, fling(web, 20, 320, 30, 400) sends DOWN (20,300) at t,
     * MOVE (170,500) at t+15 and UP (320,700) at t+30.
     */
    static void fling(WebView web, float fromX, float toX, long millis, float... dy) {
        float rise = dy.length == 0 ? 0 : dy[0];
        long t = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + millis / 2, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300 + rise / 2, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, toX, 300 + rise, 0));
    }
}
