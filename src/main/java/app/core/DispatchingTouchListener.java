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
                SearchView searchView = (SearchView) obj;
                if (searchView.isShowing())
                    searchView.hide();
                return false;
            }
            default:
                return false;
        }
    }

}
