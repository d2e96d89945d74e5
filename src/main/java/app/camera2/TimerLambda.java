package app.camera2;

import app.ui.ActivityTracker;

import l0.o_2;
import l0.p_2;

public final class TimerLambda implements m4.e_2 {
    public final x0.l_2 modifier;
    public final long timeoutMillis;

    public TimerLambda(int i, long timeoutMillis, x0.l_2 modifier) {
        this.modifier = modifier;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();
        int flags = p_2.J(1);
        x0.l_2 modifier = this.modifier;
        long timeoutMillis = this.timeoutMillis;
        // Argument order here is flags, timeout, composer, modifier. Flags are always p_2.J(1),
        // not the constructor's int.
        ActivityTracker.recordingTimer(flags, timeoutMillis, composer, modifier);
        return a4.l_2.a;
    }
}
