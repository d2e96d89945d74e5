package com.jalsavia.nxcellspda.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(screen.getSimpleName(), dialog.isShowing());
            assertEquals(0, dialog.getProgress());
            assertEquals("加载中: 0%", shadowOf(dialog).getMessage().toString());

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
            Activity activity = WebScreens.start(screen, null).get();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
            assertEquals("域名/IP不存在！", ShadowToast.getTextOfLatestToast());
        }
    }
}
