/*
 * Two zero-argument callbacks behind one Function0, chosen by variant. One runs a stored callback
 * picked by the capture mode, and the other submits a text entry from two Compose states.
 */
package app.camera2;

import app.camera.model.CaptureMode;
import app.entry.TextEntry;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;

public final class ModeToggleLambda implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public ModeToggleLambda(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                (((CaptureMode) this.first) == CaptureMode.PHOTO ? (kotlin.jvm.functions.Function0) this.second : (kotlin.jvm.functions.Function0) this.third).invoke();
                return kotlin.Unit.INSTANCE;
            default:
                // Both states are read when the callback fires, not when it is built.
                TextEntry.submitEntry((String) ((MutableState) this.second).getValue(), (Boolean) ((MutableState) this.third).getValue(), (FocusManager) this.first);
                return kotlin.Unit.INSTANCE;
        }
    }
}
