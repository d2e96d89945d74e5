/*
 * Sets a window's light status bar appearance (dark status icons when true) by building a fresh
 * WindowInsetsControllerCompat per call over the window and its decor view; the subclasses add
 * only constructors.
 */
package app.view;

import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/** Status bar appearance of a window; the API-level variants share it. The keyboard delegate is only kept. */
public class InsetsControllerApi20 {
    public final Window window;
    public final Object keyboardDelegate;

    public InsetsControllerApi20(Window window, Object keyboardDelegate) {
        this.window = window;
        this.keyboardDelegate = keyboardDelegate;
    }

    public void setAppearanceLightStatusBars(boolean light) {
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }
}
