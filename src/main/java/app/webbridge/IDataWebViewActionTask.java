/*
 * Runnable that the iDataWebView bridge handlers post to the webView, so the chosen action runs
 * later on the UI thread instead of inside the bridge call. Those handlers pass 1 to 5, and 5
 * falls to the default branch. The scan and camera branches only launch an activity through a
 * launcher held by the activity, so their results arrive at that launcher's callback, not here.
 */
package app.webbridge;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import com.example.iscandemo.iScanInterface;
import com.jalsavia.nxcellspda.activity.CameraActivity;
import com.jalsavia.nxcellspda.activity.DomainActivity;
import com.jalsavia.nxcellspda.activity.ScanKitActivity;
import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred action on the iData activity, chosen by action. 0 re-registers the scanner, 1 reloads
 * the bundled index page, 2 and 3 open ScanKitActivity for QR or bar codes, and 4 opens
 * CameraActivity in mode 0. Any other value opens DomainActivity and makes it root.
 */
public final class IDataWebViewActionTask implements Runnable {
    /**
     * Set once in the constructor, so a task instance always takes the same branch.
     */
    public final int action;
    public final iDataWebViewActivity activity;

    public IDataWebViewActionTask(iDataWebViewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        iDataWebViewActivity activity = this.activity;
        switch (action) {
            case 0:
                // An existing scanInterface is reused; otherwise a new one is built and stored on
                // the activity before registerScan runs, so it stays stored even when registerScan
                // throws, while a failing constructor stores nothing.
                try {
                    (activity.scanInterface = activity.scanInterface != null ? activity.scanInterface : new iScanInterface(activity)).registerScan(activity.scanListener);
                    Log.i("xxh", "Scanner opened successfully after delay.");
                    return;
                } catch (Exception e) {
                    // Failures are only logged. There is no retry.
                    Log.e("xxh", "Scanner re-open failed: " + e.getMessage());
                    return;
                }
            case 1:
                WebView webView = activity.webView;
                // If webView was never set, this case ends in an exception rather than silently
                // doing nothing.
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                // The android_asset path loads the page packaged with the app; since the task was
                // posted, loadUrl runs on the UI thread.
                webView.loadUrl("file:///android_asset/dist/index.html");
                return;
            case 2:
                Intent intent = new Intent(activity, ScanKitActivity.class);
                // Cases 2 and 3 differ only in this extra, sgQRCode here and sgBarCode below.
                intent.putExtra("from", "sgQRCode");
                ActivityResultLauncher launcher = activity.scanResultLauncher;
                // With no launcher registered, the scan request is dropped without any fallback.
                if (launcher != null) {
                    launcher.launch(intent);
                    return;
                }
                return;
            case 3:
                Intent intent2 = new Intent(activity, ScanKitActivity.class);
                intent2.putExtra("from", "sgBarCode");
                ActivityResultLauncher launcher2 = activity.scanResultLauncher;
                if (launcher2 != null) {
                    launcher2.launch(intent2);
                    return;
                }
                return;
            case 4:
                Intent intent3 = new Intent(activity, CameraActivity.class);
                // mode is the only extra CameraActivity receives from this task.
                intent3.putExtra("mode", 0);
                ActivityResultLauncher launcher3 = activity.cameraLauncher;
                if (launcher3 != null) {
                    launcher3.launch(intent3);
                    return;
                }
                return;
            // Example: IDataWebViewSwitchServerHandler posts 5, which lands here, as would any
            // value other than 0 to 4.
            default:
                Intent intent4 = new Intent(activity, DomainActivity.class);
                activity.startActivity(intent4);
                activity.changeRootActivityByClass(DomainActivity.class);
                return;
        }
    }
}
