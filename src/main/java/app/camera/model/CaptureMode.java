// TEMP until cam lands
package app.camera.model;

public enum CaptureMode {
    PHOTO,
    VIDEO
}
