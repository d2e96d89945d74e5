/*
 * Positions the tab indicator drawable between two tab views for a scroll offset, in one of two
 * modes. Mode 0 moves the left and right edges at different rates. Mode 1 places the drawable on
 * the start tab below an offset of 0.5 and on the end tab from 0.5 on, while changing its alpha.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorAnimator extends com.google.android.material.tabs.a_2 {

    public final int mode;

    public TabIndicatorAnimator(int mode) {
        this.mode = mode;
    }

    @Override
    public final void b(TabLayout slidingTabIndicator, View startTitle, View endTitle, float positionOffset, Drawable tabIndicator) {
        switch (this.mode) {
            case 0: {
                RectF startIndicator = com.google.android.material.tabs.a_2.a(slidingTabIndicator, startTitle);
                RectF endIndicator = com.google.android.material.tabs.a_2.a(slidingTabIndicator, endTitle);
                float left, right;
                // The edge on the side of travel gets sin(πt/2) and the trailing edge gets
                // 1−cos(πt/2). At t = 0.5 these are about 0.71 and 0.29, and both are 0 at t = 0
                // and 1 at t = 1.
                if (startIndicator.left < endIndicator.left) {
                    left   = (float) (1.0D - Math.cos(((double) positionOffset*Math.PI)/2.0D));
                    right  = (float) Math.sin (((double) positionOffset*Math.PI)/2.0D);
                } else {
                    left   = (float) Math.sin (((double) positionOffset*Math.PI)/2.0D);
                    right  = (float) (1.0D - Math.cos(((double) positionOffset*Math.PI)/2.0D));
                }
                tabIndicator.setBounds(v2.a_2.c(left, (int) startIndicator.left, (int) endIndicator.left), tabIndicator.getBounds().top, v2.a_2.c(right, (int) startIndicator.right, (int) endIndicator.right), tabIndicator.getBounds().bottom);
                return;
            }
            default: {
                RectF tabRect = com.google.android.material.tabs.a_2.a(slidingTabIndicator, positionOffset < 0.5F ? startTitle : endTitle);
                float alpha   = positionOffset < 0.5F ? v2.a_2.b(1.0F, 0.0F, 0.0F, 0.5F, positionOffset) : v2.a_2.b(0.0F, 1.0F, 0.5F, 1.0F, positionOffset);
                tabIndicator.setBounds((int) tabRect.left, tabIndicator.getBounds().top, (int) tabRect.right, tabIndicator.getBounds().bottom);
                // Drawable alpha runs from 0 to 255, so the fraction is scaled by 255 and
                // truncated.
                tabIndicator.setAlpha((int) (alpha*255.0F));
            }
        }
    }

}
