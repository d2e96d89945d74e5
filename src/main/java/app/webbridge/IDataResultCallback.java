package app.webbridge;

import android.net.Uri;

import androidx.activity.result.ActivityResult;

import app.result.ResultCallback;

import com.jalsavia.nxcellspda.activity.iDataActivity;

/**
 * Routes an activity result to an iDataActivity handler chosen by kind. Kind 1 expects a Uri;
 * every other kind expects an ActivityResult, and any kind above 2 goes to handleCameraResult.
 */
public final class IDataResultCallback implements ResultCallback {
    public final iDataActivity activity;
    public final int kind;

    public IDataResultCallback(iDataActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.kind) {
            case 0:
                iDataActivity.handleFileExplorerResult(this.activity, (ActivityResult) result);
                break;
            case 1:
                iDataActivity.handleOpenFileUri(this.activity, (Uri) result);
                break;
            case 2:
                iDataActivity.handleScanResult(this.activity, (ActivityResult) result);
                break;
            default:
                iDataActivity.handleCameraResult(this.activity, (ActivityResult) result);
        }

    }
}
