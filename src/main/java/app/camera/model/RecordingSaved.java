package app.camera.model;

import android.net.Uri;

/** A photo or a recording saved at uri. */
public final class RecordingSaved {
    public final Uri uri;

    public RecordingSaved(Uri uri) {
        this.uri = uri;
    }
}
