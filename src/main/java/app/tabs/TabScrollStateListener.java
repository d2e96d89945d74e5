/*
 * Keeps the last two scroll states it was given and mirrors the latest into tabLayout.T. On each
 * scroll position update it tells tabLayout.h whether to move the selection and the indicator. The
 * TabLayout is held weakly so this listener does not keep it alive.
 */
package app.tabs;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

import s2.i_2;

public final class TabScrollStateListener implements i_2 {

    public final WeakReference<TabLayout> tabLayoutRef;
    public int previousScrollState;
    public int scrollState;

    public TabScrollStateListener(TabLayout tabLayout) {
        this.tabLayoutRef = new WeakReference<>(tabLayout);
    }

    @Override
    public final void a(int state) { // Scroll state change listener
        this.previousScrollState = this.scrollState;
        this.scrollState         = state;
        TabLayout tabLayout = (TabLayout) this.tabLayoutRef.get();
        if (tabLayout != null)
            tabLayout.T = this.scrollState;
    }

    @Override
    public final void b(int position, float positionOffset) { // Page scroll listener
        TabLayout tabLayout = (TabLayout) this.tabLayoutRef.get();
        if (tabLayout != null) {
            int state                   = this.scrollState;
            // State 2 straight after 0 turns both flags off, 2 after 1 keeps both on, and 2 after
            // 2 keeps only the indicator update.
            boolean updateSelection     = !(state == 2 && this.previousScrollState != 1);
            boolean updateIndicator     = !(state == 2 && this.previousScrollState == 0);
            tabLayout.h(position, positionOffset, updateSelection, updateIndicator, false);
        }
    }

}
