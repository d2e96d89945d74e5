package camerastate;

import app.camera.model.FlashMode;
import app.camera.model.LensFacing;

/**
 * Immutable snapshot of a bound camera: lens, flash mode and zoom. The constructor stores
 * zoomRatio as given and does not clamp it to the minZoom to maxZoom range.
 */
public final class ReadyCameraState extends CameraState {
    public final LensFacing lensFacing;
    public final FlashMode flashMode;
    public final float zoomRatio;
    public final float minZoom;
    public final float maxZoom;

    public ReadyCameraState(LensFacing lensFacing, FlashMode flashMode, float zoomRatio, float minZoom, float maxZoom) {
        this.lensFacing = lensFacing;
        this.flashMode = flashMode;
        this.zoomRatio = zoomRatio;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }
}
