package app.camera2;

import app.camera.FlashMode;
import app.ui.ActivityTracker;

import l0.o_2;
import l0.p_2;

/**
 * Forwards modifier, flashMode and onFlashChange to ActivityTracker.flashButton.
 */
public final class FlashButtonLambda implements m4.e_2 {
    public final x0.l_2 modifier;
    public final FlashMode flashMode;
    public final m4.c_2 onFlashChange;

    public FlashButtonLambda(x0.l_2 modifier, FlashMode flashMode, m4.c_2 onFlashChange, int i) {
        this.modifier = modifier;
        this.flashMode = flashMode;
        this.onFlashChange = onFlashChange;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();
        // Flags are always p_2.J(1). The Integer passed to j is only unboxed, so a null there
        // throws NullPointerException.
        int flags = p_2.J(1);
        x0.l_2 modifier = this.modifier;
        FlashMode flashMode = this.flashMode;
        m4.c_2 onFlashChange = this.onFlashChange;
        ActivityTracker.flashButton(modifier, flashMode, onFlashChange, composer, flags);
        return a4.l_2.a;
    }
}
