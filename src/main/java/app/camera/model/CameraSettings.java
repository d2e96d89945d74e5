/*
 * Immutable values that cameraControls reads. captureMode decides where a saved capture goes and
 * how the capture button acts, and flashMode seeds the flash button's state. The constructor does
 * no checks, so null or out-of-range values pass through unchanged.
 */
package app.camera.model;

/** Camera screen settings, fixed when the screen starts. */
public final class CameraSettings {
    public final LensFacing lensFacing;
    public final FlashMode flashMode;
    public final CaptureMode captureMode;
    public final int jpegQuality;
    public final VideoQuality videoQuality;
    // 0 or less keeps the recorder's default bitrate.
    public final int videoBitrate;
    public final boolean audioEnabled;

    public CameraSettings(LensFacing lensFacing, FlashMode flashMode, CaptureMode captureMode, int jpegQuality,
            VideoQuality videoQuality, int videoBitrate, boolean audioEnabled) {
        this.lensFacing = lensFacing;
        this.flashMode = flashMode;
        this.captureMode = captureMode;
        this.jpegQuality = jpegQuality;
        this.videoQuality = videoQuality;
        this.videoBitrate = videoBitrate;
        this.audioEnabled = audioEnabled;
    }
}
