package app.camera2;

import app.camera.CaptureMode;
import app.entry.TextEntry;

import l0.V_2;

public final class ModeToggleLambda implements m4.a_2 {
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
    public final Object b() {
        switch (this.variant) {
            case 0:
                (((CaptureMode) this.first) == CaptureMode.PHOTO ? (m4.a_2) this.second : (m4.a_2) this.third).b();
                return a4.l_2.a;
            default:
                // Both states are read at call time rather than at construction, so the latest
                // text and flag are submitted.
                TextEntry.submitEntry((String) ((V_2) this.second).getValue(), (Boolean) ((V_2) this.third).getValue(), (B0.g_2) this.first);
                return a4.l_2.a;
        }
    }
}
