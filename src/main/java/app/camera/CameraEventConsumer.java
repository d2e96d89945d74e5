package app.camera;

import E.m0_2;
import E.o0_2;
import E.p0_2;

import android.graphics.SurfaceTexture;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.DefaultSurfaceProcessor;

import java.io.File;

import app.camera.model.CameraException;
import app.camera.model.RecordingSaved;

import n4.h_2;
import n4.j_2;

import y4.o_2;

/**
 * kind 0 handles video record events, with owner as the continuation, resource as the output file
 * (may be null) and peer as the CameraController. Any other kind forwards a surface request result
 * to DefaultSurfaceProcessor.j, with owner, resource and peer as its processor, texture and
 * surface.
 */
public final class CameraEventConsumer implements P1.a_2 {
    public final int kind;
    public final Object owner;
    public final Object resource;
    public final Object peer;

    public CameraEventConsumer(Object owner, Object resource, Object peer, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.resource = resource;
        this.peer = peer;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                p0_2 event = (p0_2) obj;
                if (event instanceof o0_2) {
                    Log.d("CameraXDelegate", "VideoRecordEvent: Recording Started");
                } else if (event instanceof m0_2) {

                    m0_2 finalizeEvent = (m0_2) event;
                    // A non-zero code marks a failed finalize. Only code 0 takes the success path.
                    boolean hasError = finalizeEvent.c != 0;
                    int errorCode = finalizeEvent.c;

                    Log.d("CameraXDelegate", "VideoRecordEvent: Finalize, hasError=" + hasError + ", errorCode=" + errorCode);

                    o_2 continuation = (o_2) this.owner;
                    CameraController controller = (CameraController) this.peer;

                    if (hasError) {
                        final String errorMessage = h_2.d(errorCode, "Recording error: ");
                        Log.e("CameraXDelegate", "startVideoRecording: " + errorMessage);
                        continuation.b0(new CameraException(errorMessage));
                    } else {

                        Uri uri = finalizeEvent.b.a;
                        j_2.d(uri, "getOutputUri(...)");

                        File outputFile = (File) this.resource;
                        // An empty output URI falls back to the file's URI when a file was given.
                        // Without a file the empty URI is passed on as is.
                        if (uri.equals(Uri.EMPTY) && outputFile != null) {
                            uri = Uri.fromFile(outputFile);
                        }

                        // Only file output is scanned here.
                        if (outputFile != null) {
                            MediaScannerConnection.scanFile(
                                    controller.appContext,
                                    new String[]{outputFile.getAbsolutePath()},
                                    new String[]{"video/mp4"},
                                    null
                            );
                        }

                        j_2.b(uri);
                        // The saved result is emitted before b0(null), and b0 is the last call on
                        // both the error and success paths.
                        continuation.m(new RecordingSaved(uri));
                        continuation.b0(null);
                    }
                    // Cleared after either outcome, so activeRecording is null once a recording
                    // has finalized.
                    controller.activeRecording = null;
                }
                return;
            default:
                DefaultSurfaceProcessor.j(
                        (DefaultSurfaceProcessor) this.owner,
                        (SurfaceTexture) this.resource,
                        (Surface) this.peer,
                        (SurfaceRequest.Result) obj
                );
                return;
        }
    }
}
