package app.camera2;

import app.ui.CameraControls;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TimerLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final long timeoutMillis;

    public TimerLambda(int i, long timeoutMillis, androidx.compose.ui.Modifier modifier) {
        this.modifier = modifier;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        androidx.compose.ui.Modifier modifier = this.modifier;
        long timeoutMillis = this.timeoutMillis;
        // Flags are always updateChangedFlags(1),
        // not the constructor's int.
        CameraControls.recordingTimer(timeoutMillis, modifier, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
