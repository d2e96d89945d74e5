/*
 * Keeps a process-wide stack of open activities and treats its top entry as the current screen.
 * The order of register calls therefore decides which activity a prompt attaches to. askUser and
 * getCurrentActivity both read that top entry, and file chooser requests are passed on unchanged.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Stack;

import app.dialog.CancelCallback;
import app.dialog.FileChooserDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityTracker {

    public static final Stack<Activity> activityStack = new Stack<>();

    /** The file chooser that is open, if any. */
    public static CancelCallback cancelCallback;

    public static Activity getCurrentActivity() {
        // lastElement throws NoSuchElementException when the stack is empty, so at least one
        // activity must be registered before a prompt is shown.
        Activity activity = activityStack.lastElement();
        Intrinsics.checkNotNullExpressionValue(activity, "lastElement(...)");
        return activity;
    }

    /** Tracks an open screen once; BaseActivity.onDestroy drops it again. */
    public static void register(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.push(activity);
        }
    }

    /** Asks the user on the current screen to allow a page's request; exactly one of the two runs. */
    public static void askUser(String message, Runnable allow, Runnable deny) {
        // Because the dialog is not cancelable, back presses and outside taps cannot dismiss it.
        // That is what guarantees one of the two button callbacks runs.
        new AlertDialog.Builder(getCurrentActivity())
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("允许", (dialog, which) -> allow.run())
                .setNegativeButton("拒绝", (dialog, which) -> deny.run())
                .setCancelable(false)
                .show();
    }

    /** Opens the file chooser for a page's file input; exactly one of the four actions runs. */
    public static void showFileChooser(String accept, Function0<Unit> selectFile, Function0<Unit> takePicture,
                                       Function0<Unit> takeVideo, Function0<Unit> cancel) {
        FileChooserDialog.chooseFile(accept, selectFile, takePicture, takeVideo, cancel);
    }

}
