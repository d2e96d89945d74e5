/*
 * Runs one SEUIC activity action chosen by an int fixed at construction, so running the same
 * instance again repeats the same action. It reads the activity's webView and scanResultLauncher
 * when it runs rather than when it is built, so they may be assigned after the task is created.
 */
package app.webbridge;

import android.content.Intent;

import com.tencent.smtt.sdk.WebView;
import com.jalsavia.nxcellspda.activity.DomainActivity;
import com.jalsavia.nxcellspda.activity.SEUICActivity;
import com.jalsavia.nxcellspda.activity.ScanKitActivity;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred action on the SEUIC activity, chosen by action. 0 runs runOpenScanner, 1 reloads the
 * bundled index page, 2 and 3 open ScanKitActivity for QR or bar codes, and 4 calls takePicture.
 * Any other value opens DomainActivity and makes it root.
 */
public final class SeuicActionTask implements Runnable {
    public final int action;
    public final SEUICActivity activity;

    public SeuicActionTask(SEUICActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SEUICActivity activity = this.activity;
        switch (action) {
            case 0:
                SEUICActivity.runOpenScanner(activity);
                break;
            case 1:
                WebView webView = activity.webView;
                // webView behaves as an unassigned lateinit property: if it is null, this throws
                // UninitializedPropertyAccessException naming webView, and the throw null after it
                // is never reached.
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView.loadUrl("file:///android_asset/dist/index.html");
                break;
            case 2:
                Intent intent = new Intent(activity, ScanKitActivity.class);
                // The from extra is the only difference between cases 2 and 3. ScanKitActivity
                // receives sgQRCode or sgBarCode, and its result comes back through
                // scanResultLauncher.
                intent.putExtra("from", "sgQRCode");
                ActivityResultLauncher launcher = activity.scanResultLauncher;
                // If the launcher has not been set, the scan request is dropped without any error.
                if (launcher != null) {
                    launcher.launch(intent);
                    break;
                }
                break;
            case 3:
                Intent intent2 = new Intent(activity, ScanKitActivity.class);
                intent2.putExtra("from", "sgBarCode");
                ActivityResultLauncher launcher2 = activity.scanResultLauncher;
                if (launcher2 != null) {
                    launcher2.launch(intent2);
                    break;
                }
                break;
            case 4:
                activity.takePicture();
                break;
            default:
                Intent intent4 = new Intent(activity, DomainActivity.class);
                activity.startActivity(intent4);
                // startActivity is called first, so the new activity has already been requested
                // when the root change runs.
                activity.changeRootActivityByClass(DomainActivity.class);
                break;
        }
    }
}
