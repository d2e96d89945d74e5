/*
 * Keeps the message and progress in fields so they last between shows. The setters also update the
 * live dialog, if there is one. show first dismisses any earlier dialog and copies both values
 * into a new ProgressDialog, so each instance has at most one dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/** The page-loading dialog: a message and a progress in percent, kept while it is closed. */
public class LoadingDialog {

    private String message = "";
    private float progress;
    private ProgressDialog dialog;
    private Activity activity;

    public void setMessage(String message) {
        this.message = message;
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        if (dialog != null) {
            // The value is cut to an int, so 42.9 shows as 42 on a bar whose maximum is 100.
            dialog.setProgress((int) progress);
        }
    }

    public void show(Activity activity) {
        dismiss();
        this.activity = activity;
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setProgress((int) progress);
        dialog.show();
    }

    /** Closes the dialog; does nothing when it is not showing. */
    public void dismiss() {
        if (dialog != null) {
            // Dismissal is skipped when the owning activity is already destroyed; the reference is
            // dropped either way.
            if (dialog.isShowing() && !activity.isDestroyed()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
