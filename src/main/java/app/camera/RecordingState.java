package app.camera;

/** Whether a video is being recorded: IdleRecordingState or ActiveRecordingState. */
public abstract class RecordingState {
}
