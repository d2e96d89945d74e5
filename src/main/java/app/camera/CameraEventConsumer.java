/*
 * Turns CameraX video recording events into messages on a coroutine channel. Start is only logged.
 * Finalize either closes the channel with a CameraException carrying the error code, or resolves
 * the output URI, scans the file into the media store, sends a CaptureSaved and closes the channel
 * normally. On both Finalize paths the controller's activeRecording is cleared afterwards.
 */
package app.camera;

import androidx.camera.video.VideoRecordEvent;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import androidx.core.util.Consumer;

import java.io.File;

import app.camera.model.CameraException;
import app.camera.model.CaptureSaved;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * kind 0 handles video record events, with producer as the channel, outputFile as the output file
 * (may be null) and controller as the CameraController.
 */
public final class CameraEventConsumer implements Consumer<VideoRecordEvent> {
    public final int kind;
    public final Object producer;
    public final Object outputFile;
    public final Object controller;

    /**
     * The argument order differs from the field order, since kind comes last here.
     */
    public CameraEventConsumer(Object producer, Object outputFile, Object controller, int kind) {
        this.kind = kind;
        this.producer = producer;
        this.outputFile = outputFile;
        this.controller = controller;
    }

    @Override
    public final void accept(VideoRecordEvent event) {
        // Kinds other than 0 ignore every event.
        switch (this.kind) {
            case 0:
                // Events other than Start and Finalize, such as status, pause and resume, fail
                // both checks and are ignored.
                if (event instanceof VideoRecordEvent.Start) {
                    Log.d("CameraXDelegate", "VideoRecordEvent: Recording Started");
                } else if (event instanceof VideoRecordEvent.Finalize) {

                    VideoRecordEvent.Finalize finalizeEvent = (VideoRecordEvent.Finalize) event;
                    boolean hasError = finalizeEvent.getError() != VideoRecordEvent.Finalize.ERROR_NONE;
                    int errorCode = finalizeEvent.getError();

                    Log.d("CameraXDelegate", "VideoRecordEvent: Finalize, hasError=" + hasError + ", errorCode=" + errorCode);

                    ProducerScope producer = (ProducerScope) this.producer;
                    CameraController controller = (CameraController) this.controller;

                    if (hasError) {
                        final String errorMessage = "Recording error: " + errorCode;
                        Log.e("CameraXDelegate", "startVideoRecording: " + errorMessage);
                        // Closing with a cause ends the channel with that exception, so the
                        // collector gets the failure and no CaptureSaved.
                        producer.close(new CameraException(errorMessage));
                    } else {

                        Uri uri = finalizeEvent.getOutputResults().getOutputUri();
                        Intrinsics.checkNotNullExpressionValue(uri, "getOutputUri(...)");

                        File outputFile = (File) this.outputFile;
                        // Uri.EMPTY is replaced by the output file's URI only when outputFile is
                        // known, and otherwise Uri.EMPTY itself is sent.
                        if (uri.equals(Uri.EMPTY) && outputFile != null) {
                            uri = Uri.fromFile(outputFile);
                        }

                        if (outputFile != null) {
                            // Runs only for file output and makes the new mp4 visible in the media
                            // store.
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
                        ChannelsKt.trySendBlocking(producer, new CaptureSaved(uri));
                        producer.close(null);
                    }
                    // Runs after the channel is closed on either path.
                    controller.activeRecording = null;
                }
                return;
            default:
                return;
        }
    }
}
