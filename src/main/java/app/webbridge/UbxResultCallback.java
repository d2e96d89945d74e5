package app.webbridge;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jalsavia.nxcellspda.activity.UBXActivity;

/**
 * field routes each result. Case 1 expects a Uri, and every other value expects an ActivityResult.
 * The launcher this handler is registered with must deliver the matching type, or the cast fails.
 */
public final class UbxResultCallback implements ActivityResultCallback {

    public final int field;

    public final UBXActivity activity;

    public UbxResultCallback(UBXActivity uBXActivity, int i) {
        this.field = i;
        this.activity = uBXActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.field;
        Object obj2 = obj;
        UBXActivity activity = this.activity;
        switch (i) {
            case 0:
                UBXActivity.onFileChooserResult(activity, (ActivityResult) obj2);
                return;
            case 1:
                UBXActivity.onOpenFileUri(activity, (Uri) obj2);
                return;
            case 2:
                UBXActivity.onScanActivityResult(activity, (ActivityResult) obj2);
                return;
            default:
                UBXActivity.onUriExtraResult(activity, (ActivityResult) obj2);
                return;
        }
    }
}
