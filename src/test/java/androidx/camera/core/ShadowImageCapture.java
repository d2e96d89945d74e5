/*
 * Replaces ImageCapture.takePicture in tests. It stores the options and callback in statics
 * instead of capturing, ignores the executor, and leaves calling onImageSaved to the test. The
 * statics keep their values across tests until they are cleared.
 */
package androidx.camera.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/** The device's part of a photo: the shadow camera makes no frames, so the test saves the picture through the callback. */
@Implements(ImageCapture.class)
public class ShadowImageCapture {
    public static ImageCapture.OnImageSavedCallback pendingPicture;
    public static ImageCapture.OutputFileOptions pendingOptions;

    @Implementation
    protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor, ImageCapture.OnImageSavedCallback callback) {
        pendingOptions = options;
        pendingPicture = callback;
    }
}
