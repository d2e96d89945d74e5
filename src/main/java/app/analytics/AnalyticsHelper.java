package app.analytics;

import android.app.Activity;

import app.core.ActivityTracker;

/** The last step of a screen's onCreate: the screen joins the tracked stack (one call, several names). */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    public static void track(Activity activity) {
        ActivityTracker.register(activity);
    }

    public static void trackActivity(Activity activity) {
        ActivityTracker.register(activity);
    }

    public static void init(Activity activity) {
        ActivityTracker.register(activity);
    }

    public static void attach(Activity activity) {
        ActivityTracker.register(activity);
    }
}
