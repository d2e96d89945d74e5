/*
 * Stateless singleton; the private constructor keeps INSTANCE as the only value.
 */
package camerastate;

public final class InitialCameraState extends CameraState {
    public static final InitialCameraState INSTANCE = new InitialCameraState();

    private InitialCameraState() {
    }
}
