/*
 * Recognises a rightward fling that starts near the left edge of the touched view and then fires
 * the owning SwipeNavigator's callback.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final SwipeNavigator navigator;

    public SwipeGestureListener(SwipeNavigator navigator) {
        super();
        this.navigator = navigator;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        if (e1 == null)
            return false;

        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        float startX = e1.getX();
        // All distances are in pixels. For example, a fling from x 50 to 260 with 30 px vertical
        // drift and 900 px/s horizontal speed fires, while one starting at x 120 does not.
        boolean rightFromLeftEdge = startX < 80 && dx > 100 && Math.abs(dy) < 200;
        float speed = Math.abs(velocityX);
        if (!rightFromLeftEdge || speed <= 400)
            return false;

        this.navigator.callback.invoke();
        return true;
    }

}
