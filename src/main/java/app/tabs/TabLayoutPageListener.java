/*
 * Calls tabLayout.f() when callback c reports a ViewPager, but only if it is the same instance
 * stored in tabLayout.P. Events from any other pager are ignored.
 */
package app.tabs;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import s2.h_2;

public final class TabLayoutPageListener implements h_2 {

    public final TabLayout tabLayout;

    public TabLayoutPageListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void c(ViewPager viewPager) {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout.P == viewPager) {
            tabLayout.f();
        }
    }

}
