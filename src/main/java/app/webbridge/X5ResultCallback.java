/*
 * Single callback type that serves both as the scanner's decode listener and as an activity-result
 * callback for the web view activity. Each path forwards straight to a static handler on
 * X5WebViewActivity, passing the stored activity as the first argument. The kind set at
 * construction must match the result type the launcher delivers, or the cast in onActivityResult
 * fails.
 */
package app.webbridge;

import android.net.Uri;

import androidx.activity.result.ActivityResult;

import com.seuic.scanner.DecodeInfo;
import com.seuic.scanner.DecodeInfoCallBack;
import com.jalsavia.nxcellspda.activity.X5WebViewActivity;

import androidx.activity.result.ActivityResultCallback;

/**
 * Decode results always go to handleDecodeInfo whatever kind is; kind only chooses which
 * activity-result handler onActivityResult() calls.
 */
public final class X5ResultCallback implements DecodeInfoCallBack, ActivityResultCallback {
    /**
     * Fixed at construction; it is read only in onActivityResult and never changes which handler
     * onDecodeComplete calls.
     */
    public final int kind;
    /**
     * Passed as the first argument to every static handler, since those handlers are static and
     * need the target activity.
     */
    public final X5WebViewActivity activity;

    public X5ResultCallback(X5WebViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // com.seuic.scanner.DecodeInfoCallBack
    public final void onDecodeComplete(DecodeInfo decodeInfo) {
        // decodeInfo is forwarded as received, with no null check or filtering here.
        X5WebViewActivity.handleDecodeInfo(this.activity, decodeInfo);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // Kind 2 expects a Uri and the rest expect an ActivityResult, so a wrong kind throws
        // ClassCastException. Kind 0 and any value outside 1-3 go to handleCameraResult.
        switch (this.kind) {
            case 1:
                // Kind 1, for example, hands the ActivityResult from the file explorer to the
                // activity unchanged, including any result code and data.
                X5WebViewActivity.handleFileExplorerResult(this.activity, (ActivityResult) result);
                break;
            case 2:
                X5WebViewActivity.handleOpenFileUri(this.activity, (Uri) result);
                break;
            case 3:
                X5WebViewActivity.handleScanResult(this.activity, (ActivityResult) result);
                break;
            default:
                X5WebViewActivity.handleCameraResult(this.activity, (ActivityResult) result);
                break;
        }
    }
}
