/*
 * Adds only a constructor that passes both arguments up, so it behaves exactly like
 * InsetsControllerApi20.
 */
package app.view;

import android.view.Window;

/** Status bar appearance of a window from API 26 on. */
public class InsetsControllerApi26 extends InsetsControllerApi20 {
    public InsetsControllerApi26(Window window, Object keyboardDelegate) {
        super(window, keyboardDelegate);
    }
}
