/*
 * Checks how each screen in WebScreens.ALL opens. The URL given at start is loaded with mixed
 * content and every file-access setting off, under a ProgressDialog that follows the load
 * progress. A null URL instead finishes the screen and shows a toast.
 */
package com.jalsavia.nxcellspda.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.webkit.WebSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenScreenTest {

    @Before
    public void setUp() {
        WebScreens.reset();
    }

    @Test
    public void eachScreenLoadsTheUrlUnderALoadingDialogThatClosesPast95Percent() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            assertEquals(screen.getSimpleName(), WebScreens.URL, WebScreens.shadowWeb(activity).getLastLoadedUrl());
            WebSettings settings = WebScreens.webView(activity).getSettings();
            assertEquals(screen.getSimpleName(), WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
            assertFalse(screen.getSimpleName(), settings.getAllowFileAccess() || settings.getAllowFileAccessFromFileURLs()
                    || settings.getAllowUniversalAccessFromFileURLs());
            // The dialog's message repeats the progress percentage, starting at 0.
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(screen.getSimpleName(), dialog.isShowing());
            assertEquals(0, dialog.getProgress());
            assertEquals("加载中: 0%", shadowOf(dialog).getMessage().toString());

            // At 60 both the bar and the message update and the dialog stays up. At 96, above 95,
            // the dialog closes.
            WebScreens.shadowWeb(activity).getWebChromeClient().onProgressChanged(WebScreens.webView(activity), 60);
            assertEquals(60, dialog.getProgress());
            assertEquals("加载中: 60%", shadowOf(dialog).getMessage().toString());
            assertTrue(dialog.isShowing());
            WebScreens.shadowWeb(activity).getWebChromeClient().onProgressChanged(WebScreens.webView(activity), 96);
            assertFalse(screen.getSimpleName(), dialog.isShowing());
        }
    }

    @Test
    public void aMissingUrlEndsEachScreenWithTheDomainMessage() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            // A null URL finishes the screen during start. The controller is destroyed before the
            // next screen class is tried.
            ActivityController<? extends Activity> controller = WebScreens.start(screen, null);
            assertTrue(screen.getSimpleName(), controller.get().isFinishing());
            assertEquals("域名/IP不存在！", ShadowToast.getTextOfLatestToast());
            controller.destroy();
        }
    }
}
