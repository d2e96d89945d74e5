/*
 * A recording in progress, with the time recorded so far in milliseconds.
 */
package app.camera;

public final class ActiveRecordingState extends RecordingState {
    public final long elapsedMs;

    public ActiveRecordingState(long elapsedMs) {
        this.elapsedMs = elapsedMs;
    }
}
