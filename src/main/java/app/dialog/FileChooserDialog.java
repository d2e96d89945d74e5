/*
 * Builds a list dialog from the page's accept string, binding each row to one callback. Every way
 * out (a row, the cancel button, back, or a tap outside) goes through answer. answer and cancel
 * share the answered flag, so at most one callback ever runs. While the chooser is open it is
 * registered in ActivityTracker.cancelCallback. release clears that field only if it still points
 * here, so a newer chooser's registration stays.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.ActivityTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The sheet a page's file input opens: select a file, take a picture, record a video, or cancel.
 * Exactly one of the four actions runs, whichever way the sheet closes; cancel() closes it and runs none.
 */
public final class FileChooserDialog implements CancelCallback {

    private final AlertDialog dialog;
    private boolean answered;

    private FileChooserDialog(Activity activity, String accept, Function0<Unit> selectFile,
                              Function0<Unit> takePicture, Function0<Unit> takeVideo, Function0<Unit> cancel) {
        String types = accept == null ? "" : accept.toLowerCase();
        boolean any = types.isEmpty() || types.contains("*/*");
        List<String> labels = new ArrayList<>();
        List<Function0<Unit>> actions = new ArrayList<>();
        labels.add("选择文件");
        actions.add(selectFile);
        if (any || types.contains("image")) {
            labels.add("拍照");
            actions.add(takePicture);
        }
        if (any || types.contains("video")) {
            labels.add("录像");
            actions.add(takeVideo);
        }
        // which indexes labels and actions alike, since both lists grow in step.
        dialog = new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), (d, which) -> answer(actions.get(which)))
                .setNegativeButton("取消", (d, which) -> answer(cancel))
                .setOnCancelListener(d -> answer(cancel))
                .create();
    }

    /** Shows the sheet over the current screen and makes it the one ActivityTracker.cancelCallback closes. */
    public static void chooseFile(String accept, Function0<Unit> selectFile, Function0<Unit> takePicture,
                                  Function0<Unit> takeVideo, Function0<Unit> cancel) {
        FileChooserDialog chooser = new FileChooserDialog(ActivityTracker.getCurrentActivity(), accept,
                selectFile, takePicture, takeVideo, cancel);
        ActivityTracker.cancelCallback = chooser;
        chooser.dialog.show();
    }

    private void answer(Function0<Unit> action) {
        if (answered) {
            return;
        }
        // The flag is set before dismissing and invoking, so a second click or a cancel during the
        // action does nothing.
        answered = true;
        release();
        dialog.dismiss();
        action.invoke();
    }

    @Override
    public void cancel() {
        // After this, no action runs, even if a click arrives later.
        answered = true;
        release();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void release() {
        if (ActivityTracker.cancelCallback == this) {
            ActivityTracker.cancelCallback = null;
        }
    }
}
