package app.core;

import android.view.MotionEvent;
import android.view.View;

public final class DispatchingTouchListener implements View.OnTouchListener {

    public final int mode;
    public final Object target;

    public DispatchingTouchListener(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object obj = this.target;
        switch (this.mode) {
            case 0: {
                ((SwipeNavigator) obj).detector.onTouchEvent(motionEvent);
                return false;
            }
            default:
                return false;
        }
    }

}
