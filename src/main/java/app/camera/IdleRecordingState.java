/*
 * The one shared idle state; compare against INSTANCE to detect it.
 */
package app.camera;

public final class IdleRecordingState extends RecordingState {
    public static final IdleRecordingState INSTANCE = new IdleRecordingState();

    private IdleRecordingState() {
    }
}
