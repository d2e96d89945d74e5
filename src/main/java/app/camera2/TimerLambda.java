/*
 * Redraws the recording timer as a Compose (Composer, Int) callback, using the elapsed
 * milliseconds and modifier captured at construction.
 */
package app.camera2;

import app.ui.CameraControls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TimerLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final long elapsedMs;

    /**
     * The parameters come in the order changed, elapsedMs, modifier, and changed is dropped.
     */
    public TimerLambda(int changed, long elapsedMs, androidx.compose.ui.Modifier modifier) {
        this.modifier = modifier;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A first argument that is not a Composer throws ClassCastException.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        // Flags are always updateChangedFlags(1),
        // not the constructor's int.
        CameraControls.recordingTimer(this.elapsedMs, this.modifier, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
