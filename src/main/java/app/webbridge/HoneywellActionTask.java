/*
 * Carries out a bridge request on the UI thread; the Honeywell handlers post it to the web view
 * with an action number and then return at once. Depending on the action, it reloads the bundled
 * page, starts ScanKitActivity or CameraActivity through the activity's result launchers, or moves
 * to DomainActivity. Scan and camera results come back later through those launchers' callbacks,
 * never through run.
 */
package app.webbridge;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.jalsavia.nxcellspda.activity.CameraActivity;
import com.jalsavia.nxcellspda.activity.DomainActivity;
import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.activity.ScanKitActivity;

/**
 * The Honeywell screen's bridge actions on the UI thread. action: 0 load index page, 1 scan QR code,
 * 2 scan bar code (both answered through scanResultLauncher), 3 camera in mode 0 (cameraLauncher),
 * else switch to the domain screen.
 */
public final class HoneywellActionTask implements Runnable {
    public final int action;
    public final HoneywellWebViewActivity activity;

    public HoneywellActionTask(HoneywellWebViewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                activity.webView.loadUrl("file:///android_asset/dist/index.html");
                return;
            case 1:
            case 2: {
                Intent intent = new Intent(activity, ScanKitActivity.class);
                // Action 1 sends from sgQRCode and action 2 sends sgBarCode.
                // HoneywellResultCallback's scan branch reads a from extra back and uses it as the
                // bridge handler name.
                intent.putExtra("from", action == 1 ? "sgQRCode" : "sgBarCode");
                ActivityResultLauncher launcher = activity.scanResultLauncher;
                // A launcher that isn't set yet means the intent is never sent, and the request
                // does nothing.
                if (launcher != null) {
                    launcher.launch(intent);
                }
                return;
            }
            case 3: {
                Intent intent = new Intent(activity, CameraActivity.class);
                intent.putExtra("mode", 0);
                ActivityResultLauncher launcher = activity.cameraLauncher;
                if (launcher != null) {
                    launcher.launch(intent);
                }
                return;
            }
            default:
                // Every other action ends up here, including 4 from HoneywellSwitchServerHandler
                // and any negative number. DomainActivity is started before it is made the root.
                activity.startActivity(new Intent(activity, DomainActivity.class));
                activity.changeRootActivityByClass(DomainActivity.class);
        }
    }
}
