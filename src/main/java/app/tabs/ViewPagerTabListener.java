/*
 * A TabListener that only keeps a reference to its ViewPager; it overrides no methods.
 */
package app.tabs;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerTabListener implements TabListener {

    public final ViewPager viewPager;

    public ViewPagerTabListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

}
