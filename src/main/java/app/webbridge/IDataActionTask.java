/*
 * Runs an iDataActivity action on the UI thread; the IData bridge handlers post it there with a
 * kind number. The numbering is shifted against HoneywellActionTask's: 0 starts the activity's
 * scan setup, 1 reloads the bundled page, 2 and 3 start ScanKitActivity for a QR or bar code
 * through scanResultLauncher, 4 takes a picture, and anything else switches to DomainActivity.
 * Scan results come back through the launcher, never through run.
 */
package app.webbridge;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.tencent.smtt.sdk.WebView;
import com.jalsavia.nxcellspda.activity.DomainActivity;
import com.jalsavia.nxcellspda.activity.ScanKitActivity;
import com.jalsavia.nxcellspda.activity.iDataActivity;

/**
 * Runs one of several actions on an iDataActivity, chosen by kind.
 */
public final class IDataActionTask implements Runnable {
    public final iDataActivity activity;
    public final int kind;

    public IDataActionTask(iDataActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // runInitScan is a static method of iDataActivity and is given this task's
                // activity.
                iDataActivity.runInitScan(this.activity);
                break;
            case 1:
                WebView webView = this.activity.webView;
                String url = "file:///android_asset/" + "dist" + '/' + "index.html";
                webView.loadUrl(url);
                break;
            case 2:
                Intent qrIntent = new Intent(this.activity, ScanKitActivity.class);
                // Kind 2 tags the intent with from sgQRCode and kind 3 with sgBarCode; that tag is
                // the only difference between the two cases.
                qrIntent.putExtra("from", "sgQRCode");
                ActivityResultLauncher qrLauncher = this.activity.scanResultLauncher;
                // If no launcher is set, the scan is skipped silently.
                if (qrLauncher != null) {
                    qrLauncher.launch(qrIntent);
                }
                break;
            case 3:
                Intent barIntent = new Intent(this.activity, ScanKitActivity.class);
                barIntent.putExtra("from", "sgBarCode");
                ActivityResultLauncher barLauncher = this.activity.scanResultLauncher;
                if (barLauncher != null) {
                    barLauncher.launch(barIntent);
                }
                break;
            case 4:
                // Kind 4 hands over to the activity's own takePicture instead of launching
                // CameraActivity here.
                this.activity.takePicture();
                break;
            // Any kind above 4 opens DomainActivity and makes it the root activity.
            default:
                // Negative kinds take this branch as well. DomainActivity is started before
                // changeRootActivityByClass runs.
                Intent domainIntent = new Intent(this.activity, DomainActivity.class);
                this.activity.startActivity(domainIntent);
                this.activity.changeRootActivityByClass(DomainActivity.class);
        }

    }
}
