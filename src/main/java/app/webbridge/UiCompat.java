/*
 * Static pass-through helpers, each forwarding to one framework or Material call: adding a visible
 * line rectangle to cursor anchor info, marking an EditText as a handwriting delegate, setting
 * SearchBar handwriting offsets, and overriding a CameraActivity's open and close transitions.
 */
package app.webbridge;

import android.app.Activity;
import android.view.inputmethod.CursorAnchorInfo;
import android.widget.EditText;

import com.google.android.material.search.SearchBar;
import com.jalsavia.nxcellspda.activity.CameraActivity;

public abstract class UiCompat {
    public static void addLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        // Only changes the passed builder; nothing is built or returned here.
        builder.addVisibleLineBounds(left, top, right, bottom);
    }

    public static void enableHandwriting(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }

    public static void setHandwritingOffsets(SearchBar searchBar, float left, float right) {
        // Only the horizontal offsets are set; the top and bottom offsets are fixed at zero.
        searchBar.setHandwritingBoundsOffsets(left, 0.0f, right, 0.0f);
    }

    // Open transition (0) using the app's own enter/exit animation resources.
    public static void overrideOpenTransition(CameraActivity cameraActivity) {
        cameraActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 2130772026, 2130772027);
    }

    public static void overrideCloseTransition(CameraActivity cameraActivity) {
        // Unlike the open transition, this uses the platform's stock slide-in-left and
        // slide-out-right animations.
        cameraActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
