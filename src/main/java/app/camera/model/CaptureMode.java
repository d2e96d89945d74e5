/*
 * cameraControls sends a saved capture to onVideo in VIDEO mode, otherwise to onPhoto.
 */
package app.camera.model;

public enum CaptureMode {
    PHOTO,
    VIDEO
}
