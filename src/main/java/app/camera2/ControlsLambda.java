package app.camera2;

import app.camera.model.CameraSettings;
import app.ui.ActivityTracker;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Holds the settings and three callbacks, and forwards them to ActivityTracker.cameraControls on
 * every call.
 */
public final class ControlsLambda implements kotlin.jvm.functions.Function2 {
    public final CameraSettings settings;
    public final kotlin.jvm.functions.Function1 onPreview;
    public final kotlin.jvm.functions.Function1 onCapture;
    public final kotlin.jvm.functions.Function1 onSwitch;

    public ControlsLambda(CameraSettings settings, kotlin.jvm.functions.Function1 onPreview, kotlin.jvm.functions.Function1 onCapture, kotlin.jvm.functions.Function1 onSwitch, int i) {
        this.settings = settings;
        this.onPreview = onPreview;
        this.onCapture = onCapture;
        this.onSwitch = onSwitch;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer argument is unboxed and ignored; flags always come from RecomposeScopeImplKt.updateChangedFlags(3081).
        int flags = RecomposeScopeImplKt.updateChangedFlags(3081);
        ActivityTracker.cameraControls(this.settings, this.onPreview, this.onCapture, this.onSwitch, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
