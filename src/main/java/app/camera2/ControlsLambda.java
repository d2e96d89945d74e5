package app.camera2;

import app.camera.model.CameraRepository2;
import app.ui.CameraControls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Holds the repository and three callbacks, and forwards them to CameraControls.cameraControls on
 * every call.
 */
public final class ControlsLambda implements kotlin.jvm.functions.Function2 {
    public final CameraRepository2 repository;
    public final kotlin.jvm.functions.Function1 onPreview;
    public final kotlin.jvm.functions.Function1 onCapture;
    public final kotlin.jvm.functions.Function1 onSwitch;

    public ControlsLambda(CameraRepository2 repository, kotlin.jvm.functions.Function1 onPreview, kotlin.jvm.functions.Function1 onCapture, kotlin.jvm.functions.Function1 onSwitch, int i) {
        this.repository = repository;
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
        CameraControls.cameraControls(this.repository, this.onPreview, this.onCapture, this.onSwitch, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
