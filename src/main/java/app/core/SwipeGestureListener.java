package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final SwipeNavigator gestureHandler;

    public SwipeGestureListener(SwipeNavigator swipeNavigator) {
        super();
        this.gestureHandler = swipeNavigator;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent e2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        if (motionEvent == null)
            return false;

        float x = e2.getX() - motionEvent.getX();
        float y = e2.getY() - motionEvent.getY();
        float x2 = motionEvent.getX();
        SwipeNavigator swipeNavigator = this.gestureHandler;
        swipeNavigator.getClass();
        boolean z = x2 < 80 && x > 100 && Math.abs(y) < 200;
        float abs = Math.abs(velocityX);
        swipeNavigator.getClass();
        if (!z || abs <= 400)
            return false;

        swipeNavigator.callback.invoke();
        return true;
    }

}
