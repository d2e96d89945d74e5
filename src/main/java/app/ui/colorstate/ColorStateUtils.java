/*
 * Builds and checks ColorStateLists for ripple effects. A fill list becomes a three-entry ripple
 * list whose colors are the fill's selected, focused and pressed colors with their alpha doubled.
 * A nullable ripple list is turned into a non-null one. A raw state set is tested for being
 * enabled plus at least one active state.
 */
package app.ui.colorstate;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public abstract class ColorStateUtils {

    public static final int[] PRESSED_STATES = {android.R.attr.state_pressed};
    public static final int[] FOCUSED_STATES = {android.R.attr.state_focused};
    public static final int[] SELECTED_PRESSED_STATES = {
            android.R.attr.state_selected, android.R.attr.state_pressed
    };
    public static final int[] SELECTED_STATES = {android.R.attr.state_selected};
    public static final int[] ENABLED_PRESSED_STATES = {
            android.R.attr.state_enabled, android.R.attr.state_pressed
    };
    public static final String TAG = ColorStateUtils.class.getSimpleName();

    /**
     * Spec order matters because ColorStateList uses the first spec that matches the view's state.
     * StateSet.NOTHING is empty, so it matches every state and must stay last as the fallback. The
     * selected spec takes the fill color looked up for selected plus pressed, not selected alone.
     */
    public static ColorStateList createRippleColorStateList(ColorStateList fillColorStateList) {
        int[][] replaceColorStateListStates = new int[3][];
        int[] replaceColorStateListColors = new int[3];

        replaceColorStateListStates[0] = SELECTED_STATES;
        replaceColorStateListColors[0] =
                getColorWithDoubledAlpha(fillColorStateList, SELECTED_PRESSED_STATES);

        replaceColorStateListStates[1] = FOCUSED_STATES;
        replaceColorStateListColors[1] =
                getColorWithDoubledAlpha(fillColorStateList, FOCUSED_STATES);

        replaceColorStateListStates[2] = StateSet.NOTHING;
        replaceColorStateListColors[2] =
                getColorWithDoubledAlpha(fillColorStateList, PRESSED_STATES);

        return new ColorStateList(replaceColorStateListStates, replaceColorStateListColors);
    }

    /**
     * Doubles alpha, caps it at 255 and keeps the RGB: alpha 64 becomes 128, alpha 200 becomes
     * 255. A null list yields transparent, whose zero alpha stays zero.
     */
    public static int getColorWithDoubledAlpha(ColorStateList rippleColor, int[] states) {
        int color = rippleColor != null ? rippleColor.getColorForState(states, rippleColor.getDefaultColor()) : Color.TRANSPARENT;
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
    }

    /**
     * Never returns null: null becomes a single transparent color, anything else comes back
     * unchanged. On API 27 and lower it only logs when the default is transparent but enabled plus
     * pressed is not; an unmatched pressed state reads as alpha 0 and does not warn.
     */
    public static ColorStateList validateRippleColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
                    && Color.alpha(colorStateList.getDefaultColor()) == 0
                    && Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATES, 0)) != 0) {
                // Warn when the default color is transparent but the enabled + pressed color is not.
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return colorStateList;
        }
        return ColorStateList.valueOf(Color.TRANSPARENT);
    }

    /**
     * Returns true as soon as enabled and one of pressed, focused or hovered have both been seen,
     * in any order. An empty array gives false; a null array throws on the loop.
     */
    public static boolean isEnabledAndActive(int[] stateSet) {
        boolean enabledState = false;
        boolean activeState = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabledState = true;
            } else if (state == android.R.attr.state_pressed
                    || state == android.R.attr.state_focused
                    || state == android.R.attr.state_hovered) {
                activeState = true;
            }

            if (enabledState && activeState) {
                return true;
            }
        }
        return false;
    }
}
