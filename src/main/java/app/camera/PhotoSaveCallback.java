/*
 * Connects CameraX's image-saved callback to a suspended coroutine. A failure resumes the
 * continuation with a CameraException, and a success resumes it with the saved URI. When CameraX
 * reports no URI, the file is scanned into the media store and its file URI is used instead.
 */
package app.camera;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import java.io.File;

import app.camera.model.CameraException;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

public final class PhotoSaveCallback implements ImageCapture.OnImageSavedCallback {
    public final CameraController controller;
    public final File outputFile;
    public final CancellableContinuation continuation;

    public PhotoSaveCallback(CameraController controller, String fileName, File outputFile, CancellableContinuation continuation) {
        this.controller = controller;
        this.outputFile = outputFile;
        this.continuation = continuation;
    }

    @Override
    public void onError(ImageCaptureException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        Log.e("CameraXDelegate", "Photo capture failed", exception);
        String message = exception.getMessage();
        // A null exception message becomes "Unknown error".
        Object result = ResultKt.createFailure(new CameraException(message == null ? "Unknown error" : message));
        this.continuation.resumeWith(result);
    }

    @Override
    public void onImageSaved(ImageCapture.OutputFileResults output) {
        Intrinsics.checkNotNullParameter(output, "output");
        Uri savedUri = output.getSavedUri();
        // The media scan runs only when CameraX gave no URI.
        if (savedUri == null) {
            String[] paths = {this.outputFile.getAbsolutePath()};
            String[] mimeTypes = {"image/jpeg"};
            MediaScannerConnection.scanFile(this.controller.appContext, paths, mimeTypes, null);
        }

        Uri contentUri = savedUri == null ? Uri.fromFile(this.outputFile) : savedUri;
        this.continuation.resumeWith(contentUri);
    }
}
