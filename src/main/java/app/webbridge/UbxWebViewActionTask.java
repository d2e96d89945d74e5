/*
 * Runnable for UBXWebViewActivity that carries out one page-triggered action on whichever thread
 * runs it. Codes 0 to 3 load the bundled page, launch a QR or bar-code scan through
 * scanResultLauncher, or open CameraActivity through cameraLauncher. Every other code starts
 * DomainActivity and makes it the root activity. It follows UbxActionTask's numbering, but it uses
 * the platform WebView, checks that webView is assigned, and takes pictures by launching
 * CameraActivity instead of calling a method on the activity.
 */
package app.webbridge;

import android.content.Intent;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;

import com.jalsavia.nxcellspda.activity.CameraActivity;
import com.jalsavia.nxcellspda.activity.DomainActivity;
import com.jalsavia.nxcellspda.activity.ScanKitActivity;
import com.jalsavia.nxcellspda.activity.UBXWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several actions on the given activity, chosen by actionCode.
 */
public final class UbxWebViewActionTask implements Runnable {

    public final int actionCode;
    public final UBXWebViewActivity activity;

    public UbxWebViewActionTask(UBXWebViewActivity activity, int actionCode) {
        this.actionCode = actionCode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        UBXWebViewActivity activity = this.activity;
        switch (actionCode) {
            case 0:
                // Loads the bundled index.html into the web view.
                WebView webView = activity.webView;
                // An unassigned webView throws here instead of silently skipping the load.
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView.loadUrl("file:///android_asset/dist/index.html");
                return;
            case 1:
                // Starts the scan activity for a QR code.
                Intent intent = new Intent(activity, ScanKitActivity.class);
                intent.putExtra("from", "sgQRCode");
                // With no scan launcher registered, the intent is built but never launched, and
                // the page never receives a scan result.
                ActivityResultLauncher<Intent> activityLauncher = activity.scanResultLauncher;
                if (activityLauncher != null) {
                    activityLauncher.launch(intent);
                    return;
                }
                return;
            case 2:
                // Starts the scan activity for a bar code.
                Intent intent2 = new Intent(activity, ScanKitActivity.class);
                intent2.putExtra("from", "sgBarCode");
                ActivityResultLauncher<Intent> activityLauncher2 = activity.scanResultLauncher;
                if (activityLauncher2 != null) {
                    activityLauncher2.launch(intent2);
                    return;
                }
                return;
            case 3:
                // Starts the camera activity in mode 0.
                Intent intent3 = new Intent(activity, CameraActivity.class);
                intent3.putExtra("mode", 0);
                // The picture comes back through cameraLauncher, not through scanResultLauncher,
                // so the two results are handled separately.
                ActivityResultLauncher<Intent> activityLauncher3 = activity.cameraLauncher;
                if (activityLauncher3 != null) {
                    activityLauncher3.launch(intent3);
                    return;
                }
                return;
            // Example: code 4, or any negative code, reaches this branch.
            default:
                // Go to the domain activity.
                activity.startActivity(new Intent(activity, DomainActivity.class));
                activity.changeRootActivityByClass(DomainActivity.class);
                return;
        }
    }
}
