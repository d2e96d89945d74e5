/*
 * Each toast is posted to the main looper, so callers may be on any thread. The text shows through
 * the application context of ActivityTracker's current screen.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.core.ActivityTracker;

/** Short messages to the user; callable from any thread. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String message) {
        show(message, null);
    }

    /** type is "success", "warn" or "error"; it only marks the message. */
    public static void show(String message, String type) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Checked on the main thread when the post runs, not at call time; with no screen
            // tracked, nothing shows.
            if (!ActivityTracker.activityStack.isEmpty()) {
                Toast.makeText(ActivityTracker.getCurrentActivity().getApplicationContext(), message,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
