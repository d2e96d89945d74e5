/*
 * Runs the X5ScreenTest checks on X5WebViewActivity with grantsOtherRequests answered false,
 * scanning through the SEUIC scanner stub, and adds a check that the screen's scan key thread ends
 * once the activity is destroyed.
 */
package com.jalsavia.nxcellspda.x5;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.jalsavia.nxcellspda.activity.X5WebViewActivity;
import com.seuic.scanner.ScannerFactory;
import com.seuic.scanner.ScannerKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class X5WebViewActivityTest extends X5ScreenTest {
    @Override
    protected Class<? extends Activity> screenClass() {
        return X5WebViewActivity.class;
    }

    @Override
    protected boolean grantsOtherRequests() {
        return false;
    }

    @Test
    public void theScanKeyThreadEndsWithTheScreen() throws Exception {
        start(URL);
        // scanKeyThread is private, so it is read by reflection; renaming that field in the
        // activity makes this test throw NoSuchFieldException.
        java.lang.reflect.Field field = X5WebViewActivity.class.getDeclaredField("scanKeyThread");
        field.setAccessible(true);
        Thread keys = (Thread) field.get(screen);
        controller.pause().stop().destroy();
        // Waits at most 5 seconds, so a thread that never ends fails the assertion instead of
        // hanging the run.
        keys.join(5000);
        assertFalse(keys.isAlive());
    }

    /** The SEUIC engine sees the barcode while the scan key is held. */
    @Override
    protected void scan(String barcode) {
        // Aim comes first because Scanner.aim decodes only during a running scan; otherwise it
        // holds the barcode for the next startScan.
        ScannerFactory.getScanner(screen).aim(barcode);
        ScannerKey.press(true);
        ScannerKey.press(false);
    }
}
