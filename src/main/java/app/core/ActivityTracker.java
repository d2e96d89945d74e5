package app.core;

import android.app.Activity;

import java.util.Stack;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityTracker {

    public static final Stack<Activity> activityStack = new Stack();

    public static Activity getCurrentActivity() {
        Object object = activityStack.lastElement();
        Intrinsics.checkNotNullExpressionValue(object, "lastElement(...)");
        return (Activity) object;
    }

    /** Tracks an open screen once; BaseActivity.onDestroy drops it again. */
    public static void register(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.push(activity);
        }
    }

}
