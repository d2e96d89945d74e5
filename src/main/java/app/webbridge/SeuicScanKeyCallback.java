/*
 * Receives key events through the scankey callback interface and drives the activity's hardware
 * scanner. Every event is logged, but only key codes 248, 249 and 250 reach the scanner. Both
 * callbacks read activity.mScanner at the moment of the event instead of caching it, so they
 * follow whatever scanner the activity holds at that time.
 */
package app.webbridge;

import android.util.Log;

import com.seuic.scankey.IKeyEventCallback;
import com.seuic.scanner.Scanner;
import com.jalsavia.nxcellspda.activity.SEUICActivity;

/**
 * Trigger key press starts a scan and release stops it, so holding the key keeps scanning until
 * release.
 */
public final class SeuicScanKeyCallback extends IKeyEventCallback.Stub {
    public final SEUICActivity activity;

    public SeuicScanKeyCallback(SEUICActivity activity) {
        this.activity = activity;
    }

    // Key codes 248-250 are the device's scan trigger keys.
    @Override // com.seuic.scankey.IKeyEventCallback
    public final void onKeyDown(int keyCode) {
        Log.d("jdoe", "onKeyDown: keyCode=" + keyCode);
        if (keyCode == 248 || keyCode == 249 || keyCode == 250) {
            // While mScanner is null, trigger keys are only logged.
            Scanner scanner = this.activity.mScanner;
            if (scanner != null) {
                scanner.startScan();
            }
        }
    }

    @Override // com.seuic.scankey.IKeyEventCallback
    public final void onKeyUp(int keyCode) {
        Log.d("jdoe", "onKeyUp: keyCode=" + keyCode);
        if (keyCode == 248 || keyCode == 249 || keyCode == 250) {
            // The field is read again on release, so a scanner assigned between a press and its
            // release still gets stopScan, even though it never got startScan.
            Scanner scanner = this.activity.mScanner;
            if (scanner != null) {
                scanner.stopScan();
            }
        }
    }
}
