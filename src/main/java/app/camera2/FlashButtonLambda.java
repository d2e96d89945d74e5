package app.camera2;

import app.camera.model.FlashMode;
import app.ui.CameraControls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Forwards modifier, flashMode and onFlashChange to CameraControls.flashButton.
 */
public final class FlashButtonLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final FlashMode flashMode;
    public final kotlin.jvm.functions.Function1 onFlashChange;

    public FlashButtonLambda(androidx.compose.ui.Modifier modifier, FlashMode flashMode, kotlin.jvm.functions.Function1 onFlashChange, int changed) {
        this.modifier = modifier;
        this.flashMode = flashMode;
        this.onFlashChange = onFlashChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Flags are always RecomposeScopeImplKt.updateChangedFlags(1). The Integer passed to invoke is only unboxed, so a null there
        // throws NullPointerException.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        CameraControls.flashButton(this.modifier, this.flashMode, this.onFlashChange, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
