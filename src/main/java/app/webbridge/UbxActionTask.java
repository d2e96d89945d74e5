/*
 * Runnable that the UBX bridge handlers post onto the activity's web view. Its kind picks one
 * action: load the bundled page, launch ScanKitActivity for a QR or bar code through the
 * activity's scan launcher, take a picture, or open DomainActivity. Because the task is posted
 * rather than called, every action runs on the UI thread after the handler has already returned
 * its reply.
 */
package app.webbridge;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.tencent.smtt.sdk.WebView;
import com.jalsavia.nxcellspda.activity.DomainActivity;
import com.jalsavia.nxcellspda.activity.ScanKitActivity;
import com.jalsavia.nxcellspda.activity.UBXActivity;

/**
 * Same actions as IDataActionTask, but numbered one lower: here 0 loads the page and there is no
 * init-scan case.
 */
public final class UbxActionTask implements Runnable {
    public final UBXActivity activity;
    public final int kind;

    public UbxActionTask(UBXActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WebView webView = this.activity.webView;
                // The path resolves to dist/index.html inside the app's assets folder.
                String url = "file:///android_asset/" + "dist" + "/index.html";
                webView.loadUrl(url);
                break;
            case 1:
                Intent qrIntent = new Intent(this.activity, ScanKitActivity.class);
                // The "from" extra is the only difference between case 1 and case 2. Both results
                // come back through the same scanResultLauncher.
                qrIntent.putExtra("from", "sgQRCode");
                ActivityResultLauncher qrLauncher = this.activity.scanResultLauncher;
                // If no launcher is set, the scan is skipped silently.
                if (qrLauncher != null) {
                    qrLauncher.launch(qrIntent);
                }
                break;
            case 2:
                Intent barIntent = new Intent(this.activity, ScanKitActivity.class);
                barIntent.putExtra("from", "sgBarCode");
                ActivityResultLauncher barLauncher = this.activity.scanResultLauncher;
                if (barLauncher != null) {
                    barLauncher.launch(barIntent);
                }
                break;
            case 3:
                // This calls the same takePicture method that the file chooser's picture action
                // calls.
                this.activity.takePicture();
                break;
            // Any kind above 3 opens DomainActivity and makes it the root activity.
            default:
                Intent domainIntent = new Intent(this.activity, DomainActivity.class);
                this.activity.startActivity(domainIntent);
                this.activity.changeRootActivityByClass(DomainActivity.class);
        }

    }
}
