/*
 * Adds only a constructor that passes both arguments to InsetsControllerApi30, so its behaviour is
 * still InsetsControllerApi20's.
 */
package app.view;

import android.view.Window;

/** Status bar appearance of a window from API 35 on. */
public class InsetsControllerApi35 extends InsetsControllerApi30 {
    public InsetsControllerApi35(Window window, Object keyboardDelegate) {
        super(window, keyboardDelegate);
    }
}
