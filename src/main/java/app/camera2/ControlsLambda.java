/*
 * Wraps a call to CameraControls.cameraControls as a Compose Function2 that takes a Composer and a
 * changed mask, reusing the settings and the photo, video and error callbacks captured at
 * construction.
 */
package app.camera2;

import app.camera.model.CameraSettings;
import app.ui.CameraControls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Holds the settings and three callbacks, and forwards them to CameraControls.cameraControls on
 * every call.
 */
public final class ControlsLambda implements kotlin.jvm.functions.Function2 {
    public final CameraSettings settings;
    public final kotlin.jvm.functions.Function1 onPhoto;
    public final kotlin.jvm.functions.Function1 onVideo;
    public final kotlin.jvm.functions.Function1 onError;

    /**
     * The trailing changed int is accepted but not stored, so it never reaches the flags passed
     * on.
     */
    public ControlsLambda(CameraSettings settings, kotlin.jvm.functions.Function1 onPhoto, kotlin.jvm.functions.Function1 onVideo, kotlin.jvm.functions.Function1 onError, int changed) {
        this.settings = settings;
        this.onPhoto = onPhoto;
        this.onVideo = onVideo;
        this.onError = onError;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any first argument that is not a Composer throws ClassCastException here.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The Integer argument is unboxed and ignored; flags always come from RecomposeScopeImplKt.updateChangedFlags(3081).
        int flags = RecomposeScopeImplKt.updateChangedFlags(3081);
        CameraControls.cameraControls(this.settings, this.onPhoto, this.onVideo, this.onError, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
