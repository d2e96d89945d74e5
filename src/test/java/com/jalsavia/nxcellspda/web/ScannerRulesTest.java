/*
 * Checks when each terminal integration listens and when it stays quiet. UBXWebViewActivity
 * follows the broadcast action configured on ScanManager, and tearDown resets it.
 * SEUICWebViewActivity reacts only to its scan keys while resumed and tolerates a null scanner.
 * Both UBX screens start even when creating a ScanManager throws. iDataWebViewActivity listens
 * only while in front. HoneywellWebViewActivity unregisters scanReceiver when destroyed.
 */
package com.jalsavia.nxcellspda.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.device.ScanManager;
import android.media.RingtoneManager;
import android.os.Looper;

import com.example.iscandemo.iScanInterface;
import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.activity.UBXActivity;
import com.jalsavia.nxcellspda.activity.UBXWebViewActivity;
import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;
import com.seuic.scankey.ScanKeyService;
import com.seuic.scanner.ScannerFactory;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScannerRulesTest {

    @Before
    public void setUp() {
        WebScreens.reset();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void tearDown() {
        // Resets the configured action so a custom action set in one test does not change what
        // later UBX screens listen on.
        ScanManager.setParameterString(ScanManager.ACTION_PARAMETER, "");
    }

    @Test
    public void urovoListensOnTheActionConfiguredOnTheScanner() {
        // The action is configured before start, so the screen picks it up when created.
        ScanManager.setParameterString(ScanManager.ACTION_PARAMETER, "com.pda.custom.SCAN");
        Activity activity = WebScreens.start(UBXWebViewActivity.class, WebScreens.URL).get();
        ScanManager.decode(activity, "CUSTOM-1");
        ScannerPushTest.assertPushed("CUSTOM-1", WebScreens.evaluated(activity));
        // A broadcast on android.intent.ACTION_DECODE_DATA is then ignored and adds no script.
        activity.sendBroadcast(new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode", "X".getBytes()).putExtra("length", 1));
        assertTrue(WebScreens.evaluated(activity).isEmpty());
    }

    @Test
    public void seuicScansOnlyOnItsScanKeysAndOnlyWhileTheScreenIsInFront() {
        ActivityController<SEUICWebViewActivity> controller = WebScreens.start(SEUICWebViewActivity.class, WebScreens.URL);
        Activity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ScannerFactory.getScanner(activity).aim("S-1");
        // Key 24 is not a scan key and pushes nothing.
        ScanKeyService.getInstance().keyDown(24);
        assertTrue(WebScreens.evaluated(activity).isEmpty());

        // While paused, even key 250 is ignored. After resume and a 500 ms idle that lets the
        // scanner reopen, the same key pushes the aimed code.
        controller.pause();
        ScanKeyService.getInstance().keyDown(250);
        assertTrue(WebScreens.evaluated(activity).isEmpty());

        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ScanKeyService.getInstance().keyDown(250);
        ScannerPushTest.assertPushed("S-1", WebScreens.evaluated(activity));
    }

    @Test
    public void seuicWithoutAScannerStillPausesAndResumes() {
        ActivityController<SEUICWebViewActivity> controller = WebScreens.start(SEUICWebViewActivity.class, WebScreens.URL);
        // Clearing the scanner field checks that pause and resume cope with a null scanner without
        // finishing the screen.
        controller.get().scanner = null;
        controller.pause();
        controller.resume();
        assertFalse(controller.get().isFinishing());
    }

    /** A Urovo terminal whose scan service is missing: creating the ScanManager throws. */
    @Implements(value = ScanManager.class, isInAndroidSdk = false)
    public static class ShadowMissingScanService {
        @Implementation
        protected void __constructor__() {
            throw new IllegalStateException("no scan service");
        }
    }

    @Test
    @Config(shadows = ShadowMissingScanService.class)
    public void urovoScreensStayUsableWithoutTheScanService() {
        // Both UBX screens must start without finishing and then run through pause, stop and
        // destroy without throwing.
        for (Class<? extends Activity> screen : List.of(UBXWebViewActivity.class, UBXActivity.class)) {
            ActivityController<? extends Activity> controller = WebScreens.start(screen, WebScreens.URL);
            assertFalse(screen.getSimpleName(), controller.get().isFinishing());
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void iDataHearsTheScanServiceOnlyWhileTheScreenIsInFront() throws InterruptedException {
        ActivityController<iDataWebViewActivity> controller = WebScreens.start(iDataWebViewActivity.class, WebScreens.URL);
        Activity activity = controller.get();
        // A scan while paused must not reach the page, so the listener is active only while the
        // screen is in front.
        controller.pause();
        iScanInterface.decode("I-1");
        assertTrue(WebScreens.evaluated(activity).isEmpty());

        controller.resume();
        // After resume, the listener is back once the looper has idled 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        iScanInterface.decode("I-2");
        ScannerPushTest.assertPushed("I-2", WebScreens.evaluated(activity));
    }

    @Test
    public void honeywellStopsListeningWhenTheScreenCloses() {
        ActivityController<HoneywellWebViewActivity> controller = WebScreens.start(HoneywellWebViewActivity.class, WebScreens.URL);
        // After destroy, the WebView must have been destroyed, and scanReceiver must no longer be
        // among the application's registered receivers, even after a broadcast.
        controller.pause().stop().destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.honeywell.scan.broadcast").putExtra("data", "H-1"));
        WebScreens.idle();
        assertTrue(WebScreens.shadowWeb(controller.get()).wasDestroyCalled());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver == controller.get().scanReceiver));
    }
}
