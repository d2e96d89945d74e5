/*
 * Adapts SEUICActivity's static handlers to two callback interfaces. As an ActivityResultCallback
 * it dispatches on kind, and as a scanner DecodeInfoCallBack it forwards every decode to
 * handleDecodeInfo whatever kind holds. Each result is cast to the type its handler takes, so an
 * instance must be registered with a contract that produces that type.
 */
package app.webbridge;

import android.net.Uri;

import androidx.activity.result.ActivityResult;

import com.seuic.scanner.DecodeInfo;
import com.seuic.scanner.DecodeInfoCallBack;
import com.jalsavia.nxcellspda.activity.SEUICActivity;

import androidx.activity.result.ActivityResultCallback;

public final class SeuicResultCallback implements ActivityResultCallback, DecodeInfoCallBack {
    public final int kind;
    public final SEUICActivity activity;

    public SeuicResultCallback(SEUICActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        // kind 1 expects a Uri, while 0, 2 and every other value expect an ActivityResult. For
        // example, kind 5 goes to handleCameraResult, and a result of the wrong type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                SEUICActivity.handleFileExplorerResult(activity, (ActivityResult) result);
                break;
            case 1:
                SEUICActivity.handleOpenFileUri(activity, (Uri) result);
                break;
            case 2:
                SEUICActivity.handleScanResult(activity, (ActivityResult) result);
                break;
            default:
                SEUICActivity.handleCameraResult(activity, (ActivityResult) result);
                break;
        }
    }

    @Override // com.seuic.scanner.DecodeInfoCallBack
    public void onDecodeComplete(DecodeInfo info) {
        // kind is not consulted here.
        SEUICActivity.handleDecodeInfo(activity, info);
    }
}
