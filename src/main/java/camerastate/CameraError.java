/*
 * Holds the failed operation's name and the CameraException it raised; both fields are final and
 * set once.
 */
package camerastate;

import app.camera.model.CameraException;

/** A failed camera operation, sent on the view model's event flow. */
public final class CameraError {
    public final String operation;
    public final CameraException exception;

    public CameraError(String operation, CameraException exception) {
        this.operation = operation;
        this.exception = exception;
    }
}
