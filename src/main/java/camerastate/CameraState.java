package camerastate;

/** The camera's state: InitialCameraState until bound, then ReadyCameraState. */
public abstract class CameraState {
}
