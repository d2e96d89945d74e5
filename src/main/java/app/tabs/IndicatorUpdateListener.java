/*
 * Animation frame callback with two modes chosen by the constructor. Mode 0 forwards each frame's
 * animated fraction to TabIndicatorLayout.updateIndicator for the start and end tab views. Mode 1
 * passes the animated value through D_2.a into a reused two-float buffer, then applies the two
 * entries as the alphas of two ActionMenuViews.
 */
package app.tabs;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.internal.D_2;

public final class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    // The indicator layout in mode 0, a two-element alpha buffer otherwise
    public final Object state;
    public final View startTitle;
    public final View endTitle;

    public IndicatorUpdateListener(TabIndicatorLayout tabIndicatorLayout, View startTitle, View endTitle) {
        this.mode = 0;
        this.state = tabIndicatorLayout;
        this.startTitle = startTitle;
        this.endTitle   = endTitle;
    }
    public IndicatorUpdateListener(ActionMenuView firstMenuView, ActionMenuView secondMenuView) {
        this.mode = 1;
        this.startTitle = firstMenuView;
        this.endTitle   = secondMenuView;
        this.state = new float[2];
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0: {
                ((TabIndicatorLayout) this.state).updateIndicator(this.startTitle, this.endTitle, valueAnimator.getAnimatedFraction());
                return;
            }
            default: {
                // getAnimatedValue must be a Float here, so mode 1 only works with an animator set
                // up with float values; any other type throws ClassCastException.
                float floatValue   = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                float[] delta      = (float[]) this.state;
                D_2.a(delta, floatValue);
                View startTitle    = this.startTitle;
                // Either menu view may be null and is then skipped.
                if (startTitle != null)
                    ((ActionMenuView) startTitle).setAlpha(delta[0]);
                View endTitle = this.endTitle;
                if (endTitle != null)
                    ((ActionMenuView) endTitle).setAlpha(delta[1]);
            }
        }
    }

}
