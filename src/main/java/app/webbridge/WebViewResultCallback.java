/*
 * Routes each activity result to one of WebViewActivity's static handlers and passes the activity
 * along with the value. action is fixed at construction, so one instance always uses the same
 * handler.
 */
package app.webbridge;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jalsavia.nxcellspda.activity.WebViewActivity;

public final class WebViewResultCallback implements ActivityResultCallback {
    public final int action;
    public final WebViewActivity activity;
    public WebViewResultCallback(WebViewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // action selects which activity result handler receives the value
    @Override
    public void onActivityResult(Object result) {
        switch (action) {
            case 0:
                WebViewActivity.handleFileExplorerResult(activity, (ActivityResult) result);
                return;
            case 1:
                // Only this case expects a Uri; the rest cast to ActivityResult, so an instance
                // built with the wrong action throws ClassCastException on its first result.
                WebViewActivity.handleOpenFileUri(activity, (Uri) result);
                return;
            case 2:
                WebViewActivity.handleScanResult(activity, (ActivityResult) result);
                return;
            // Every action above 2 goes to the camera handler.
            default:
                WebViewActivity.handleCameraResult(activity, (ActivityResult) result);
        }
    }
}
