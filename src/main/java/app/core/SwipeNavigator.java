package app.core;

import app.ui.BaseActivity;
import m4.a_2;

import android.view.GestureDetector;
import android.view.ViewGroup;

public final class SwipeNavigator {

    public final ViewGroup container;
    public final a_2 callback;
    public final GestureDetector detector;

    public SwipeNavigator(BaseActivity activity, ViewGroup container, a_2 callback) {
        super();
        this.container = container;
        this.callback  = callback;
        this.detector  = new GestureDetector(activity, new SwipeGestureListener(this));
    }

    public final void attachTouchListener() {
        this.container.setOnTouchListener(new DispatchingTouchListener(0, this));
    }

}
