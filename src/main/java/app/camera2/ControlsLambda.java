package app.camera2;

import app.camera.CameraRepository2;
import app.ui.ActivityTracker;

import l0.o_2;
import l0.p_2;

/**
 * Holds the repository and three callbacks, and forwards them to ActivityTracker.cameraControls on
 * every call.
 */
public final class ControlsLambda implements m4.e_2 {
    public final CameraRepository2 repository;
    public final m4.c_2 onPreview;
    public final m4.c_2 onCapture;
    public final m4.c_2 onSwitch;

    public ControlsLambda(CameraRepository2 repository, m4.c_2 onPreview, m4.c_2 onCapture, m4.c_2 onSwitch, int i) {
        this.repository = repository;
        this.onPreview = onPreview;
        this.onCapture = onCapture;
        this.onSwitch = onSwitch;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();
        // The Integer argument is unboxed and ignored; flags always come from p_2.J(3081).
        int flags = p_2.J(3081);
        ActivityTracker.cameraControls(this.repository, this.onPreview, this.onCapture, this.onSwitch, composer, flags);
        return a4.l_2.a;
    }
}
