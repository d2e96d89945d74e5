/*
 * Adds only a constructor that passes both arguments up, so it behaves exactly like
 * InsetsControllerApi20.
 */
package app.view;

import android.view.Window;

/** Status bar appearance of a window from API 30 on. */
public class InsetsControllerApi30 extends InsetsControllerApi20 {
    public InsetsControllerApi30(Window window, Object keyboardDelegate) {
        super(window, keyboardDelegate);
    }
}
