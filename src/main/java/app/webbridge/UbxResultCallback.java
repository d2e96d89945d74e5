/*
 * Single callback type shared by several UBXActivity result launchers, each constructed with its
 * own kind. onActivityResult forwards each result to the matching static handler on the activity,
 * covering file explorer, opened-file Uri, scan and camera results.
 */
package app.webbridge;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jalsavia.nxcellspda.activity.UBXActivity;

/**
 * kind routes each result. Case 1 expects a Uri, and every other value expects an ActivityResult.
 * The launcher this handler is registered with must deliver the matching type, or the cast fails.
 */
public final class UbxResultCallback implements ActivityResultCallback {

    public final int kind;

    public final UBXActivity activity;

    public UbxResultCallback(UBXActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        UBXActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                UBXActivity.handleFileExplorerResult(activity, (ActivityResult) result);
                return;
            case 1:
                UBXActivity.handleOpenFileUri(activity, (Uri) result);
                return;
            case 2:
                UBXActivity.handleScanResult(activity, (ActivityResult) result);
                return;
            // Any kind other than 0, 1 or 2, for example 3 or -1, goes to handleCameraResult.
            default:
                UBXActivity.handleCameraResult(activity, (ActivityResult) result);
                return;
        }
    }
}
