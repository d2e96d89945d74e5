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

    public SeuicScanKeyCallback(SEUICActivity sEUICActivity) {
        this.activity = sEUICActivity;
    }

    // Key codes 248-250 are the device's scan trigger keys.
    @Override // com.seuic.scankey.IKeyEventCallback
    public final void onKeyDown(int i) {
        Log.d("jdoe", "onKeyDown: keyCode=" + i);
        if (i == 248 || i == 249 || i == 250) {
            // While mScanner is null, trigger keys are only logged.
            Scanner scanner = this.activity.mScanner;
            if (scanner != null) {
                scanner.startScan();
            }
        }
    }

    @Override // com.seuic.scankey.IKeyEventCallback
    public final void onKeyUp(int i) {
        Log.d("jdoe", "onKeyUp: keyCode=" + i);
        if (i == 248 || i == 249 || i == 250) {
            Scanner scanner = this.activity.mScanner;
            if (scanner != null) {
                scanner.stopScan();
            }
        }
    }
}
