/*
 * On each animation frame, derives an int from the animated fraction, targetMargin and 0, passes
 * it with the stored layout params to j0 on the sheet's b field, and asks the view to lay out
 * again.
 */
package sheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class MarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior sheet;
    public final ViewGroup.MarginLayoutParams params;
    public final int targetMargin;
    public final View view;

    public MarginAnimationListener(SideSheetBehavior sheetCallback, ViewGroup.MarginLayoutParams marginLayoutParams, int i, View view) {
        this.sheet = sheetCallback;
        this.params = marginLayoutParams;
        this.targetMargin = i;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.sheet.b.j0(this.params, v2.a_2.c(valueAnimator.getAnimatedFraction(), this.targetMargin, 0));
        // Editing layout params alone changes nothing on screen until the next layout pass.
        this.view.requestLayout();
    }
}
