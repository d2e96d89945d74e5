/*
 * Starts and stops the activity's hardware scanner from scan-key events. Pressing one of three key
 * codes starts a scan and releasing the same codes stops it, so a scan lasts as long as the key is
 * held. Both callbacks read the activity's scanner field on every event instead of keeping their
 * own copy, so a scanner assigned later is still picked up.
 */
package app.webbridge;

import android.util.Log;

import com.seuic.scankey.IKeyEventCallback;
import com.seuic.scanner.Scanner;
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;

public final class SeuicWebViewScanKeyCallback extends IKeyEventCallback.Stub {

    public final SEUICWebViewActivity activity;

    public SeuicWebViewScanKeyCallback(SEUICWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.seuic.scankey.IKeyEventCallback
    public void onKeyDown(int keyCode) {
        Log.d("jdoe", "onKeyDown: keyCode=" + keyCode);
        if (keyCode == 250 || keyCode == 249 || keyCode == 248) {
            SEUICWebViewActivity seuicActivity = this.activity;
            Log.d("jdoe", String.valueOf(seuicActivity.scanner));
            // A failure from startScan is caught and only logged, so an Exception thrown while
            // starting the scan does not leave the key callback.
            try {
                Scanner scanner = seuicActivity.scanner;
                if (scanner != null) {
                    scanner.startScan();
                }
            } catch (Exception e) {
                Log.d("jdoe", String.valueOf(e.getMessage()));
            }
        }
    }

    @Override // com.seuic.scankey.IKeyEventCallback
    public void onKeyUp(int keyCode) {
        Log.d("jdoe", "onKeyUp: keyCode=" + keyCode);
        if (keyCode == 250 || keyCode == 249 || keyCode == 248) {
            // A null scanner turns the release into a no-op, matching the press path.
            Scanner scanner = this.activity.scanner;
            if (scanner != null) {
                scanner.stopScan();
            }
        }
    }
}
