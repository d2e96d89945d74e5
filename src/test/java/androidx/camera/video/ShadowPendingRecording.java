/*
 * Replaces PendingRecording.start in tests. It keeps the listener, the output options and a
 * Recording in statics, and reports the start event at once on the calling thread. The test ends
 * the recording through finish with a success or an error event. The statics keep their values
 * across tests until reset.
 */
package androidx.camera.video;

import android.net.Uri;

import androidx.core.util.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.concurrent.Executor;

/** The device's part of a recording: the shadow camera makes no frames, so the test ends the file through the listener. */
@Implements(PendingRecording.class)
public class ShadowPendingRecording {
    public static Consumer<VideoRecordEvent> listener;
    public static Recording recording;
    public static OutputOptions options;

    @RealObject
    private PendingRecording realObject;

    @Implementation
    protected Recording start(Executor executor, Consumer<VideoRecordEvent> listener) {
        ShadowPendingRecording.listener = listener;
        options = realObject.getOutputOptions();
        // Built on the real recorder, so the screen can stop it and a test can check that it is
        // closed.
        recording = new Recording(realObject.getRecorder(), 1, options, false, false);
        listener.accept(VideoRecordEvent.start(options, stats()));
        return recording;
    }

    /** The recorder has finished the file at uri (error 0) or failed with the error code. */
    public static void finish(Uri uri, int error) {
        // Must follow start, since it uses the stored listener and options; any nonzero error
        // gives the error finalize event.
        OutputResults results = OutputResults.of(uri);
        listener.accept(error == 0 ? VideoRecordEvent.finalize(options, stats(), results)
                : VideoRecordEvent.finalizeWithError(options, stats(), results, error, new RuntimeException("recorder")));
    }

    private static RecordingStats stats() {
        // Zero durations and sizes with active audio, enough to build the events.
        return RecordingStats.of(0, 0, AudioStats.of(AudioStats.AUDIO_STATE_ACTIVE, null, 0, 0));
    }
}
