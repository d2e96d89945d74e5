package app.camera2;

import app.camera.CaptureMode;
import app.ui.ActivityTracker;

import l0.o_2;
import l0.p_2;

/**
 * Forwards the captured modifier, mode, enabled flag and both click callbacks to
 * ActivityTracker.captureButton.
 */
public final class RecordButtonLambda implements m4.e_2 {
    public final x0.l_2 modifier;
    public final CaptureMode mode;
    public final boolean enabled;
    public final m4.a_2 onPhotoClick;
    public final m4.a_2 onVideoClick;

    public RecordButtonLambda(x0.l_2 modifier, CaptureMode mode, boolean enabled, m4.a_2 onPhotoClick, m4.a_2 onVideoClick, int i) {
        this.modifier = modifier;
        this.mode = mode;
        this.enabled = enabled;
        this.onPhotoClick = onPhotoClick;
        this.onVideoClick = onVideoClick;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();
        // The Integer argument is only unboxed, so a null there throws NullPointerException. Flags
        // are always p_2.J(1).
        int flags = p_2.J(1);
        ActivityTracker.captureButton(this.modifier, this.mode, this.enabled, this.onPhotoClick, this.onVideoClick, composer, flags);
        return a4.l_2.a;
    }
}
