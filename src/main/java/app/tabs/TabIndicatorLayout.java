/*
 * A LinearLayout that holds the tab views by position and paints the TabLayout's drawable p
 * beneath them. moveIndicatorTo snaps p's horizontal bounds to one child. animateIndicatorTo
 * instead runs a ValueAnimator whose IndicatorUpdateListener calls updateIndicator each frame,
 * which hands both tab views to tabLayout.J.b. draw then fixes the vertical extent. The target
 * position is kept in tabLayout.b_4, with -1 meaning none yet.
 */
package app.tabs;

import Q1.V_2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.internal.D_2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

import java.util.WeakHashMap;

public final class TabIndicatorLayout extends LinearLayout {

    public static final int INITIAL_VALUE;

    /**
     * Sentinel for the drawable's left and right edges when it has no place. The resulting width
     * of 0 also keeps draw from painting it.
     */
    private static final int DEFAULT_POSITION = -1;

    static {
        INITIAL_VALUE = 0;
    }

    public final TabLayout tabLayout;
    public ValueAnimator animator;

    public TabIndicatorLayout(TabLayout tabLayout, Context context) {
        super(context);
        this.tabLayout = tabLayout;
        // A LinearLayout without a background is marked to skip drawing, in which case the
        // overridden draw would never be called.
        setWillNotDraw(false);
    }

    public final void moveIndicatorTo(int position) {
        TabLayout tabLayout = this.tabLayout;
        // Snaps only when the drawable still has the -1 sentinel bounds, or when tabLayout.T is 0
        // (TabScrollStateListener sets T to the latest scroll state). Layouts during a scroll
        // therefore leave the position alone.
        if (tabLayout.T == 0 || (tabLayout.getTabSelectedIndicator().getBounds().left == DEFAULT_POSITION && tabLayout.getTabSelectedIndicator().getBounds().right == DEFAULT_POSITION)) {
            View tabAt        = getChildAt(position);
            a_2 interpolator  = tabLayout.J;
            Drawable drawable = tabLayout.p;
            interpolator.getClass();
            RectF rectF = a_2.a(tabLayout, tabAt);
            drawable.setBounds((int) rectF.left, drawable.getBounds().top, (int) rectF.right, drawable.getBounds().bottom);
            tabLayout.b_4 = position;
        }
    }

    public final void setIndicatorHeight(int height) {
        TabLayout tabLayout = this.tabLayout;
        Rect bounds         = tabLayout.p.getBounds();
        tabLayout.p.setBounds(bounds.left, 0, bounds.right, height);
        requestLayout();
    }

    public final void updateIndicator(View startView, View endView, float fraction) {
        TabLayout tabLayout = this.tabLayout;
        if (startView == null || startView.getWidth() <= 0) {
            Drawable drawable = tabLayout.p;
            // With no usable start view the drawable collapses to the -1 sentinel, which draw
            // skips because its width is 0.
            drawable.setBounds(DEFAULT_POSITION, drawable.getBounds().top, DEFAULT_POSITION, tabLayout.p.getBounds().bottom);
        } else {
            tabLayout.J.b(tabLayout, startView, endView, fraction, tabLayout.p);
        }
        WeakHashMap weakHashMap = V_2.a;
        postInvalidateOnAnimation();
    }

    public final void animateIndicatorTo(int position, int duration, boolean animate) {
        TabLayout tabLayout = this.tabLayout;
        // b_4 already holds the target, so repeated calls for the same position do nothing.
        if (tabLayout.b_4 == position)
            return;

        View startChild = getChildAt(tabLayout.getSelectedTabPosition());
        View endChild = getChildAt(position);
        if (endChild == null) {
            // getChildAt returns null for a position outside the children, so the indicator snaps
            // back to the selected tab instead.
            moveIndicatorTo(tabLayout.getSelectedTabPosition());
            return;
        }
        tabLayout.b_4 = position;
        IndicatorUpdateListener indicatorUpdateListener = new IndicatorUpdateListener(this, startChild, endChild);
        if (animate) {
            if (this.animator != null && this.animator.isRunning()) {
                this.animator.cancel();
            }
            ValueAnimator valueAnimator = new ValueAnimator();
            this.animator = valueAnimator;
            valueAnimator.setInterpolator(tabLayout.K);
            this.animator.setDuration(duration);
            this.animator.setFloatValues(0.0f, 1.0f);
            this.animator.addUpdateListener(indicatorUpdateListener);
            this.animator.start();
            return;
        }
        // Without animation the existing animator keeps running but now drives toward the new
        // views. This path expects this.animator to exist, which onLayout ensures by taking it
        // only while the animator runs.
        this.animator.removeAllUpdateListeners();
        this.animator.addUpdateListener(indicatorUpdateListener);
    }

    @Override
    public final void draw(Canvas canvas) {
        int top;
        int bottom;
        TabLayout tabLayout = this.tabLayout;
        int height          = tabLayout.p.getBounds().height();
        if (height < 0)
            height = tabLayout.p.getIntrinsicHeight();

        // C_3 picks the vertical placement. For example, with a 48 px layout and a 4 px drawable,
        // case 0 gives 44 to 48, case 1 gives 22 to 26, case 2 gives 0 to 4, and case 3 gives the
        // full 0 to 48.
        switch (tabLayout.C_3) {
            case 0: {
                top    = getHeight() - height;
                bottom = getHeight();
                break;
            }
            case 1: {
                top    = (getHeight() - height)/2;
                bottom = (getHeight() + height)/2;
                break;
            }
            case 2: {
                top    = 0;
                bottom = height;
                break;
            }
            case 3: {
                top    = 0;
                bottom = getHeight();
                break;
            }
            default: {
                top    = 0;
                bottom = 0;
            }
        }

        if (tabLayout.p.getBounds().width() > 0) {
            Rect bounds = tabLayout.p.getBounds();
            tabLayout.p.setBounds(bounds.left, top, bounds.right, bottom);
            tabLayout.p.draw(canvas);
        }
        // The drawable is painted before the children, so the tab views draw over it.
        super.draw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ValueAnimator valueAnimator = this.animator;
        TabLayout tabLayout = this.tabLayout;
        if (valueAnimator != null && this.animator.isRunning())
            animateIndicatorTo(tabLayout.getSelectedTabPosition(), DEFAULT_POSITION, false);
        else {
            // -1 means no target was recorded yet, so the first layout starts from the selected
            // tab.
            if (tabLayout.b_4 == -1)
                tabLayout.b_4 = tabLayout.getSelectedTabPosition();
            moveIndicatorTo(tabLayout.b_4);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth;
        int childCount;

        boolean satisfyingWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 1073741824 is MeasureSpec.EXACTLY, so tab widths are only adjusted when the parent fixes
        // this layout's width.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != 1073741824)
            return;

        TabLayout tabLayout = this.tabLayout;
        if (tabLayout.A == 1 || tabLayout.D == 2) {
            maxWidth = 0;
            childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                View childAt = getChildAt(index);
                if (childAt.getVisibility() == 0)
                    maxWidth = Math.max(maxWidth, childAt.getMeasuredWidth());
            }
            if (maxWidth <= 0)
                return;

            int dpToPx = (int) D_2.g(getContext(), 16);
            // Equal widths are used only if every child at the widest visible width fits within
            // the measured width less twice D_2.g(context, 16). For example, when that value is
            // 42, 4 tabs at 200 px fit in 1080 px (800 ≤ 996), but 6 tabs (1200) do not.
            if (maxWidth*childCount <= getMeasuredWidth() - dpToPx*2) {
                satisfyingWidth  = false;
                for (int index = 0; index < childCount; index++) {
                    LinearLayout.LayoutParams layoutParams = (LayoutParams) getChildAt(index).getLayoutParams();
                    if (layoutParams.width != maxWidth || layoutParams.weight != 0.0f) {
                        layoutParams.width  = maxWidth;
                        layoutParams.weight = 0.0f;
                        satisfyingWidth     = true;
                    }
                }
            } else {
                // Setting A to 0 means later passes skip this block unless D is 2.
                tabLayout.A = 0;
                tabLayout.j(false);
                satisfyingWidth = true;
            }
            if (satisfyingWidth)
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
