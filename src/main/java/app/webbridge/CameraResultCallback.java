/*
 * Receives a Uri from the camera screen and returns it to the caller of CameraActivity as an OK
 * result, with the Uri's string under the uri extra, then closes the activity.
 */
package app.webbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalsavia.nxcellspda.activity.CameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CameraResultCallback implements Function1 {

    public final int type;
    public final CameraActivity activity;

    public CameraResultCallback(CameraActivity cameraActivity, int typeCode) {
        this.type = typeCode;
        this.activity = cameraActivity;
    }

    @Override
    public final Object invoke(Object param) {
        Uri uri = (Uri) param;
        CameraActivity cameraActivity = this.activity;
        // Both branches do identical work, so code 0 and any other code give the same result.
        switch (this.type) {
            case 0:
                // A null uri throws here, before any result is set or the activity is finished.
                Intrinsics.checkNotNullParameter(uri, "uri");
                Intent intent = new Intent();
                intent.putExtra("uri", uri.toString());
                cameraActivity.setResult(Activity.RESULT_OK, intent);
                // The result is set before finish so the caller receives RESULT_OK together with
                // the intent.
                cameraActivity.finish();
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(uri, "uri");
                Intent intent2 = new Intent();
                intent2.putExtra("uri", uri.toString());
                cameraActivity.setResult(Activity.RESULT_OK, intent2);
                cameraActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
