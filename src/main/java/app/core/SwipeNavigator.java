/*
 * Connects a container view to a gesture detector so a left-edge swipe runs a callback. The
 * detector is built in the constructor, but no touches reach it until attachTouchListener installs
 * a mode 0 DispatchingTouchListener on the container.
 */
package app.core;

import app.base.BaseActivity;
import kotlin.jvm.functions.Function0;

import android.view.GestureDetector;
import android.view.ViewGroup;

public final class SwipeNavigator {

    public final ViewGroup container;
    public final Function0 callback;
    public final GestureDetector detector;

    public SwipeNavigator(BaseActivity activity, ViewGroup container, Function0 callback) {
        super();
        this.container = container;
        this.callback  = callback;
        this.detector  = new GestureDetector(activity, new SwipeGestureListener(this));
    }

    public final void attachTouchListener() {
        this.container.setOnTouchListener(new DispatchingTouchListener(0, this));
    }

}
