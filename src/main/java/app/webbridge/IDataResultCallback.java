package app.webbridge;

import android.net.Uri;

import androidx.activity.result.ActivityResult;

import app.result.ResultCallback;

import com.jalsavia.nxcellspda.activity.iDataActivity;

/**
 * Routes an activity result to an iDataActivity handler chosen by kind. Kind 1 expects a Uri;
 * every other kind expects an ActivityResult, and any kind above 2 goes to handleReturnedResult.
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
                iDataActivity.handleActivityResult(this.activity, (ActivityResult) result);
                break;
            case 1:
                iDataActivity.handleUriResult(this.activity, (Uri) result);
                break;
            case 2:
                iDataActivity.handleForwardedResult(this.activity, (ActivityResult) result);
                break;
            default:
                iDataActivity.handleReturnedResult(this.activity, (ActivityResult) result);
        }

    }
}
