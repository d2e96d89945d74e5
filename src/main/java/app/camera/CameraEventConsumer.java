package app.camera;

import androidx.camera.video.VideoRecordEvent;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import androidx.core.util.Consumer;

import java.io.File;

import app.camera.model.CameraException;
import app.camera.model.RecordingSaved;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * kind 0 handles video record events, with owner as the continuation, resource as the output file
 * (may be null) and peer as the CameraController.
 */
public final class CameraEventConsumer implements Consumer<VideoRecordEvent> {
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
    public final void accept(VideoRecordEvent obj) {
        switch (this.kind) {
            case 0:
                VideoRecordEvent event = (VideoRecordEvent) obj;
                if (event instanceof VideoRecordEvent.Start) {
                    Log.d("CameraXDelegate", "VideoRecordEvent: Recording Started");
                } else if (event instanceof VideoRecordEvent.Finalize) {

                    VideoRecordEvent.Finalize finalizeEvent = (VideoRecordEvent.Finalize) event;
                    // A non-zero code marks a failed finalize. Only code 0 takes the success path.
                    boolean hasError = finalizeEvent.getError() != 0;
                    int errorCode = finalizeEvent.getError();

                    Log.d("CameraXDelegate", "VideoRecordEvent: Finalize, hasError=" + hasError + ", errorCode=" + errorCode);

                    ProducerScope continuation = (ProducerScope) this.owner;
                    CameraController controller = (CameraController) this.peer;

                    if (hasError) {
                        final String errorMessage = "Recording error: " + errorCode;
                        Log.e("CameraXDelegate", "startVideoRecording: " + errorMessage);
                        continuation.close(new CameraException(errorMessage));
                    } else {

                        Uri uri = finalizeEvent.getOutputResults().getOutputUri();
                        Intrinsics.checkNotNullExpressionValue(uri, "getOutputUri(...)");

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

                        Intrinsics.checkNotNull(uri);
                        // The saved result is emitted before close(null), and close is the last call on
                        // both the error and success paths.
                        ChannelsKt.trySendBlocking(continuation, new RecordingSaved(uri));
                        continuation.close(null);
                    }
                    // Cleared after either outcome, so activeRecording is null once a recording
                    // has finalized.
                    controller.activeRecording = null;
                }
                return;
            default:
                return;
        }
    }
}
