/*
 * Success event on the view model's events; cameraControls routes it by capture mode.
 */
package app.camera.model;

import android.net.Uri;

/** A photo or a recording saved at uri. */
public final class CaptureSaved {
    public final Uri uri;

    public CaptureSaved(Uri uri) {
        this.uri = uri;
    }
}
