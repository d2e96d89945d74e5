/*
 * Supplies the camera screen body as a composable lambda. It builds three callbacks, keeps them in
 * composition memory so they survive recomposition, and passes them with the settings to
 * CameraControls. The photo and video callbacks return a Uri to the caller and finish the
 * activity, and the error callback discards its message.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.CameraActivity;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import app.camera.model.CameraSettings;
import app.ui.CameraControls;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CameraScreenContent implements Function2 {

    public final CameraSettings settings;
    public final CameraActivity activity;

    public CameraScreenContent(CameraSettings settings, CameraActivity activity) {
        this.settings = settings;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // When the low two bits of changed are 2 and the composer reports that it may skip, the
        // previous output is reused and no callbacks are looked up or rebuilt.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-1440469219);
            CameraActivity cameraActivity = this.activity;
            boolean activityChanged = composer.changed(cameraActivity);
            Object remembered = composer.rememberedValue();
            Object emptyValue = Composer.Companion.getEmpty();
            // The callback is rebuilt only when the activity instance changed or nothing was
            // remembered yet, so recompositions with the same activity reuse the same object.
            if (activityChanged || remembered == emptyValue) {
                remembered = new CameraResultCallback(cameraActivity, 0);
                composer.updateRememberedValue(remembered);
            }
            Function1 onPhoto = (Function1) remembered;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1440460355);
            boolean activityChanged2 = composer.changed(cameraActivity);
            Object remembered2 = composer.rememberedValue();
            if (activityChanged2 || remembered2 == emptyValue) {
                remembered2 = new CameraResultCallback(cameraActivity, 1);
                composer.updateRememberedValue(remembered2);
            }
            Function1 onVideo = (Function1) remembered2;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-1440451821);
            Object remembered3 = composer.rememberedValue();
            // No key is checked here, so the error callback is created once for this slot and
            // never replaced.
            if (remembered3 == emptyValue) {
                remembered3 = new ErrorMessageCallback();
                composer.updateRememberedValue(remembered3);
            }
            Function1 onError = (Function1) remembered3;
            composer.endReplaceGroup();
            CameraControls.cameraControls(this.settings, onPhoto, onVideo, onError, composer, 3080);
        }
        return Unit.INSTANCE;
    }
}
