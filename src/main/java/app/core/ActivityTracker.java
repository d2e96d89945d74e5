package app.core;

import android.app.Activity;

import java.util.Stack;

import n4.j_2;

public abstract class ActivityTracker {

    public static final Stack<Activity> activityStack = new Stack();

    public static Activity getCurrentActivity() {
        Object object = activityStack.lastElement();
        j_2.d(object, "lastElement(...)");
        return (Activity) object;
    }

}
