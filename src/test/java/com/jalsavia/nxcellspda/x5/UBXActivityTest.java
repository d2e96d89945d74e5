/*
 * Runs the shared X5ScreenTest checks on UBXActivity. Its scans arrive by ScanManager.decode
 * broadcasts, and since its receiver stays registered while paused, it reports that scanning does
 * not stop on pause.
 */
package com.jalsavia.nxcellspda.x5;

import android.app.Activity;
import android.device.ScanManager;

import com.jalsavia.nxcellspda.activity.UBXActivity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UBXActivityTest extends X5ScreenTest {
    @Override
    protected Class<? extends Activity> screenClass() {
        return UBXActivity.class;
    }

    /** The scan receiver is registered from onCreate to onDestroy. */
    @Override
    protected boolean stopsScanningWhenPaused() {
        return false;
    }

    /** The Urovo engine broadcasts what it reads. */
    @Override
    protected void scan(String barcode) {
        ScanManager.decode(screen, barcode);
    }
}
