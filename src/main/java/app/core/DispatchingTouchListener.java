/*
 * One touch listener class whose behaviour is picked by an integer mode. Mode 0 feeds events to a
 * SwipeNavigator's gesture detector, mode 1 hides a SearchView that is showing, and any other mode
 * does nothing.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class DispatchingTouchListener implements View.OnTouchListener {

    public final int mode;
    public final Object target;

    public DispatchingTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object target = this.target;
        switch (this.mode) {
            case 0: {
                ((SwipeNavigator) target).detector.onTouchEvent(motionEvent);
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after the detector sees it.
                return false;
            }
            case 1: {
                SearchView searchView = (SearchView) target;
                if (searchView.isShowing())
                    searchView.hide();
                return false;
            }
            default:
                return false;
        }
    }

}
