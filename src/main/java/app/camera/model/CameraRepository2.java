// TEMP until cam lands
package app.camera.model;

public final class CameraRepository2 {
    public CaptureMode captureMode;
}
