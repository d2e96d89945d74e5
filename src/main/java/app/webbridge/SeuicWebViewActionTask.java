/*
 * Carries out one web-view-activity action chosen by a fixed mode: reopening the hardware scanner,
 * reloading the bundled page, launching a scan or camera screen, or switching to DomainActivity.
 * The bridge handlers build a task with their mode and post it to the activity's webView. run
 * therefore executes later on the UI thread, after the handler has already replied. Results of the
 * launched screens come back through the activity's launchers, not through this task.
 */
package app.webbridge;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import com.seuic.scanner.Scanner;
import com.seuic.scanner.ScannerFactory;
import com.jalsavia.nxcellspda.activity.CameraActivity;
import com.jalsavia.nxcellspda.activity.DomainActivity;
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.activity.ScanKitActivity;

import androidx.activity.result.ActivityResultLauncher;

/**
 * One action per mode, run on the thread it is posted to. SeuicWebViewOfflineWebHandler posts mode 1 and
 * SeuicWebViewQrCodeHandler posts mode 2.
 */
public final class SeuicWebViewActionTask implements Runnable {
    /**
     * Fixed at construction. run switches on it every time it runs, so posting the same instance
     * twice repeats the same action.
     */
    public final int mode;
    public final SEUICWebViewActivity activity;

    public SeuicWebViewActionTask(SEUICWebViewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SEUICWebViewActivity activity = this.activity;
        switch (this.mode) {
            // The field is assigned before open(). If open() throws, the field keeps the new
            // scanner, no decode callback is attached, and the error is only logged.
            case 0:
                try {
                    Scanner newScanner = ScannerFactory.getScanner(activity);
                    activity.scanner = newScanner;
                    if (newScanner != null) {
                        newScanner.open();
                    }
                    // The field is read again here, not newScanner, so a null from the factory
                    // skips attaching the callback.
                    Scanner scanner = activity.scanner;
                    if (scanner != null) {
                        // Kind 4 sends the callback's onResult to its else branch. Decodes arrive
                        // through onDecodeComplete instead, which ignores kind.
                        scanner.setDecodeInfoCallBack(new SeuicWebViewResultCallback(activity, 4));
                    }
                    Log.i("jdoe", "Scanner opened successfully after delay.");
                    return;
                } catch (Exception e) {
                    Log.e("jdoe", "Scanner re-open failed: " + e.getMessage());
                    return;
                }
            case 1:
                WebView webView = activity.webView;
                // Loads the page packaged under the app's assets dist folder, replacing whatever
                // the web view was showing.
                webView.loadUrl("file:///android_asset/dist/index.html");
                return;
            case 2:
                Intent intent = new Intent(activity, ScanKitActivity.class);
                // Modes 2 and 3 differ only in the "from" extra. Both results come back through
                // scanResultLauncher.
                intent.putExtra("from", "sgQRCode");
                ActivityResultLauncher activityLauncher = activity.scanResultLauncher;
                // With a null launcher the scan screen is not opened and nothing is reported.
                if (activityLauncher != null) {
                    activityLauncher.launch(intent);
                    return;
                }
                return;
            case 3:
                Intent intent2 = new Intent(activity, ScanKitActivity.class);
                // SeuicWebViewBarCodeHandler posts this mode.
                intent2.putExtra("from", "sgBarCode");
                ActivityResultLauncher activityLauncher2 = activity.scanResultLauncher;
                if (activityLauncher2 != null) {
                    activityLauncher2.launch(intent2);
                    return;
                }
                return;
            case 4:
                Intent intent3 = new Intent(activity, CameraActivity.class);
                // SeuicWebViewCameraHandler posts this mode, and the "mode" extra here is 0. As
                // with the scan modes, a null cameraLauncher means nothing is launched and nothing
                // is reported.
                intent3.putExtra("mode", 0);
                ActivityResultLauncher activityLauncher3 = activity.cameraLauncher;
                if (activityLauncher3 != null) {
                    activityLauncher3.launch(intent3);
                    return;
                }
                return;
            // Any other mode, including negatives, opens DomainActivity and makes it the root.
            default:
                // startActivity returns without waiting for DomainActivity to appear, so the root
                // change is requested in the same run right after it.
                activity.startActivity(new Intent(activity, DomainActivity.class));
                activity.changeRootActivityByClass(DomainActivity.class);
                return;
        }
    }
}
