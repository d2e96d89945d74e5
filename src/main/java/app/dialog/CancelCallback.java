/*
 * FileChooserDialog implements this; ActivityTracker.cancelCallback points to it while it is open.
 */
package app.dialog;

/** Handle of the open file chooser: closes it without running its cancel action. */
public interface CancelCallback {
    void cancel();
}
