/*
 * Fits CameraControls.captureButton into the Compose (Composer, Int) lambda shape, so one object
 * can redraw the button with the values fixed at construction.
 */
package app.camera2;

import app.camera.model.CaptureMode;
import app.ui.CameraControls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Forwards the captured modifier, mode, recording flag and both click callbacks to
 * CameraControls.captureButton.
 */
public final class RecordButtonLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final CaptureMode mode;
    /**
     * mode and isRecording are fixed when the object is built, so showing a new state needs a new
     * instance.
     */
    public final boolean isRecording;
    public final kotlin.jvm.functions.Function0 onPhotoClick;
    public final kotlin.jvm.functions.Function0 onVideoClick;

    /**
     * The trailing changed int is not stored, so captureButton never receives it.
     */
    public RecordButtonLambda(androidx.compose.ui.Modifier modifier, CaptureMode mode, boolean isRecording, kotlin.jvm.functions.Function0 onPhotoClick, kotlin.jvm.functions.Function0 onVideoClick, int changed) {
        this.modifier = modifier;
        this.mode = mode;
        this.isRecording = isRecording;
        this.onPhotoClick = onPhotoClick;
        this.onVideoClick = onVideoClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The Integer argument is only unboxed, so a null there throws NullPointerException. Flags
        // are always RecomposeScopeImplKt.updateChangedFlags(1).
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        CameraControls.captureButton(this.modifier, this.mode, this.isRecording, this.onPhotoClick, this.onVideoClick, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
