package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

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
            case 1: {
                int i = SearchView.E;
                SearchView searchView = (SearchView) obj;
                if (searchView.g())
                    searchView.f();
                return false;
            }
            default: {
                boolean outsideWindow;
                com.google.android.material.textfield.h_2 delegate = (com.google.android.material.textfield.h_2) obj;
                delegate.getClass();
                if (motionEvent.getAction() == 1) {
                    long elapsed = System.currentTimeMillis() - delegate.o;
                    if (elapsed < 0) {
                        outsideWindow = true;
                    } else {
                        outsideWindow = elapsed > 300;
                    }
                    if (outsideWindow)
                        delegate.m = false;
                    delegate.u();
                    delegate.m = true;
                    delegate.o = System.currentTimeMillis();
                }
                return false;
            }
        }
    }

}
