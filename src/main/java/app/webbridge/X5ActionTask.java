/*
 * A Runnable that performs one action on an X5WebViewActivity, chosen by the mode fixed at
 * construction. The actions are the scanner key loop, loading the bundled index page into the web
 * view, launching ScanKitActivity through the activity's result launcher, taking a picture, or
 * switching to DomainActivity. Both fields are final, so each run of the same instance repeats the
 * same action.
 */
package app.webbridge;

import android.content.Intent;

import com.tencent.smtt.sdk.WebView;
import com.jalsavia.nxcellspda.activity.DomainActivity;
import com.jalsavia.nxcellspda.activity.ScanKitActivity;
import com.jalsavia.nxcellspda.activity.X5WebViewActivity;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Modes 1-3 and the default match SeuicWebViewActionTask. Mode 0 runs the scanner key loop, and mode 4
 * calls takePicture instead of launching CameraActivity.
 */
public final class X5ActionTask implements Runnable {
    public final int mode;
    public final X5WebViewActivity activity;

    public X5ActionTask(X5WebViewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        X5WebViewActivity activity = this.activity;
        // Any mode outside 0 to 4 reaches the default branch; for example, mode 5 or -1 opens
        // DomainActivity.
        switch (this.mode) {
            case 0:
                X5WebViewActivity.runScannerKeyLoop(activity);
                return;
            case 1:
                WebView webView = activity.webView;
                webView.loadUrl("file:///android_asset/dist/index.html");
                return;
            case 2:
                Intent intent = new Intent(activity, ScanKitActivity.class);
                // Modes 2 and 3 differ only in this "from" extra value.
                intent.putExtra("from", "sgQRCode");
                ActivityResultLauncher activityLauncher = activity.scanResultLauncher;
                // If the launcher is still null, no scan is started and run simply returns.
                if (activityLauncher != null) {
                    activityLauncher.launch(intent);
                    return;
                }
                return;
            case 3:
                Intent intent2 = new Intent(activity, ScanKitActivity.class);
                intent2.putExtra("from", "sgBarCode");
                ActivityResultLauncher activityLauncher2 = activity.scanResultLauncher;
                if (activityLauncher2 != null) {
                    activityLauncher2.launch(intent2);
                    return;
                }
                return;
            case 4:
                activity.takePicture();
                return;
            default:
                activity.startActivity(new Intent(activity, DomainActivity.class));
                // DomainActivity is started first, and then the activity is asked to make it the
                // root by class.
                activity.changeRootActivityByClass(DomainActivity.class);
                return;
        }
    }
}
