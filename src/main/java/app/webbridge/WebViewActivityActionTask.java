/*
 * Carries out one page request for a WebViewActivity on the UI thread. The bridge handlers in this
 * package build it with a fixed action and post it to the web view, so run happens after the
 * handler has already replied.
 */
package app.webbridge;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.jalsavia.nxcellspda.activity.DomainActivity;
import com.jalsavia.nxcellspda.activity.ScanKitActivity;
import com.jalsavia.nxcellspda.activity.WebViewActivity;

public final class WebViewActivityActionTask implements Runnable {
    public final int action;
    public final WebViewActivity activity;
    public WebViewActivityActionTask(WebViewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // action: 0 load index page, 1 scan QR code, 2 scan bar code, 3 take picture, else switch to domain screen
    @Override
    public void run() {
        switch (action) {
            case 0:
                // Replaces whatever the web view shows with the page bundled in the app's assets.
                activity.webView.loadUrl("file:///android_asset/dist/index.html");
                return;
            case 1: {
                Intent intent = new Intent(activity, ScanKitActivity.class);
                // The two scan cases differ only in this "from" value handed to ScanKitActivity.
                intent.putExtra("from", "sgQRCode");
                ActivityResultLauncher launcher = activity.scanResultLauncher;
                // With a null scanResultLauncher, no scan starts and nothing reports it.
                if (launcher != null) {
                    launcher.launch(intent);
                }

                return;
            }
            case 2: {
                Intent intent = new Intent(activity, ScanKitActivity.class);
                intent.putExtra("from", "sgBarCode");
                ActivityResultLauncher launcher = activity.scanResultLauncher;
                if (launcher != null) {
                    launcher.launch(intent);
                }

                return;
            }
            case 3:
                activity.takePicture();
                return;
            default:
                // Action 4 from WebViewSwitchServerHandler, and any value outside 0 to 3, ends
                // here: DomainActivity is started, then changeRootActivityByClass is called with
                // the same class.
                activity.startActivity((new Intent(activity, DomainActivity.class)));
                activity.changeRootActivityByClass(DomainActivity.class);
        }
    }
}
