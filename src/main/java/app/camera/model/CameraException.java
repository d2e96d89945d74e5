/*
 * Checked exception whose message is the only data it carries.
 */
package app.camera.model;

/** A camera failure with a message for the user. */
public class CameraException extends Exception {
    public CameraException(String message) {
        super(message);
    }
}
