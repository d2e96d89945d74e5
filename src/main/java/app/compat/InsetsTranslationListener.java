/*
 * Offsets a view during a window insets animation, and the callbacks depend on their order.
 * onPrepare records the view's on-screen top before the layout changes. onStart measures the new
 * top and translates the view by the difference. onProgress passes that offset and the
 * interpolated fraction to lerp for the first animation whose type mask has bit 8 set. onEnd sets
 * the translation back to zero. If onStart runs without onPrepare, initialTop is still 0.
 */
package app.compat;

import app.insets.AnimationBounds;

import app.math.MathHelper;

import app.view.InsetsAnimationCallback;
import app.view.InsetsAnimationItem;
import app.view.InsetsHolder;

import android.view.View;

import java.util.List;

// Keeps the view visually in place while an insets animation moves it, then resets the offset.
public final class InsetsTranslationListener extends InsetsAnimationCallback {
    public int initialTop;
    public int translationOffset;
    /**
     * A reused buffer for getLocationOnScreen. Index 1 holds the screen y coordinate.
     */
    public final int[] screenLocation = new int[2];
    public final View view;

    public InsetsTranslationListener(View view) {
        super(0);
        this.view = view;
    }
    @Override
    public final void onEnd() {
        view.setTranslationY(0.0f);
    }
    @Override
    public final void onPrepare() {
        View view = this.view;
        int[] location = this.screenLocation;
        view.getLocationOnScreen(location);
        initialTop = location[1];
    }
    @Override
    public final InsetsHolder onProgress(InsetsHolder insets, List list) {
        for (InsetsAnimationItem item : (List<InsetsAnimationItem>) list) {
            if ((item.animation.getTypeMask() & 8) != 0) {
                int offset = this.translationOffset;
                float translation = MathHelper.lerp(item.animation.getInterpolatedFraction(), offset, 0);
                view.setTranslationY(translation);
                break;
            }
        }
        return insets;
    }
    @Override
    public final AnimationBounds onStart(AnimationBounds bounds) {
        View view = this.view;
        int[] location = this.screenLocation;
        view.getLocationOnScreen(location);
        int top = location[1];
        // Example: a top of 1200 before and 900 after gives an offset of 300, so the view is drawn
        // 300 pixels lower, back at its old position.
        view.setTranslationY((float) (this.translationOffset = this.initialTop - top));
        return bounds;
    }


}
