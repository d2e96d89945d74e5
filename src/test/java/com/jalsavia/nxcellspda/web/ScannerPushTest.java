/*
 * Checks that a barcode read through each terminal integration reaches the page as two scripts.
 * Each test starts one screen class and delivers a scan along that integration's path: a
 * broadcast, a scanner aimed and then triggered by a scan key, ScanManager.decode, or
 * iScanInterface.decode. It then reads the scripts from WebScreens.evaluated. assertPushed is also
 * used by ScannerRulesTest.
 */
package com.jalsavia.nxcellspda.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.device.ScanManager;
import android.media.RingtoneManager;
import android.os.Looper;

import com.example.iscandemo.iScanInterface;
import com.google.gson.JsonObject;
import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.activity.UBXWebViewActivity;
import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;
import com.seuic.scankey.ScanKeyService;
import com.seuic.scanner.ScannerFactory;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScannerPushTest {

    @Before
    public void setUp() {
        WebScreens.reset();
        // The terminals chime on a scan: give the notification sound a player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** The page gets the barcode as PdaQRCode, then wrapped in messageFromNative. */
    static void assertPushed(String barcode, List<String> scripts) {
        // The first script carries the barcode directly as data. The second nests it under
        // messageFromNative together with the type PdaQRCode.
        JsonObject bare = WebScreens.message(scripts.get(0));
        assertEquals("PdaQRCode", bare.get("handlerName").getAsString());
        assertEquals(barcode, bare.get("data").getAsString());
        JsonObject wrapped = WebScreens.message(scripts.get(1));
        assertEquals("messageFromNative", wrapped.get("handlerName").getAsString());
        assertEquals(barcode, wrapped.getAsJsonObject("data").get("data").getAsString());
        assertEquals("PdaQRCode", wrapped.getAsJsonObject("data").get("type").getAsString());
    }

    @Test
    public void honeywellBroadcastReachesThePageInUtf8OrGbk() {
        Activity activity = WebScreens.start(HoneywellWebViewActivity.class, WebScreens.URL).get();
        // The dataBytes extra, UTF-8 with surrounding spaces and a newline, must arrive trimmed.
        activity.sendBroadcast(new Intent("com.honeywell.scan.broadcast")
                .putExtra("dataBytes", " 库位A-01 \n".getBytes(StandardCharsets.UTF_8)));
        assertPushed("库位A-01", WebScreens.evaluated(activity));
        // The same extra encoded as GBK must still decode to the original text.
        activity.sendBroadcast(new Intent("com.honeywell.scan.broadcast")
                .putExtra("dataBytes", "货架B".getBytes(Charset.forName("GBK"))));
        assertPushed("货架B", WebScreens.evaluated(activity));
        // Without dataBytes, the plain string extra data is used.
        activity.sendBroadcast(new Intent("com.honeywell.scan.broadcast").putExtra("data", "A100"));
        assertPushed("A100", WebScreens.evaluated(activity));
    }

    @Test
    public void seuicScanKeyScansWithTheScannerOpenedAfterResume() {
        Activity activity = WebScreens.start(SEUICWebViewActivity.class, WebScreens.URL).get();
        // Advancing the main looper 500 ms lets the scanner open after resume before it is aimed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // aim sets the code the scanner returns. Pressing and releasing key 249 then triggers the
        // read.
        ScannerFactory.getScanner(activity).aim("SEUIC-0042");
        ScanKeyService.getInstance().keyDown(249);
        ScanKeyService.getInstance().keyUp(249);
        assertPushed("SEUIC-0042", WebScreens.evaluated(activity));
    }

    @Test
    public void urovoBroadcastReachesThePage() {
        Activity activity = WebScreens.start(UBXWebViewActivity.class, WebScreens.URL).get();
        ScanManager.decode(activity, "UBX-7788");
        assertPushed("UBX-7788", WebScreens.evaluated(activity));
    }

    @Test
    public void iDataListenerReachesThePage() throws InterruptedException {
        Activity activity = WebScreens.start(iDataWebViewActivity.class, WebScreens.URL).get();
        iScanInterface.decode("IDATA-5");
        assertPushed("IDATA-5", WebScreens.evaluated(activity));
    }
}
