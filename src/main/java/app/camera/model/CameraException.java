// TEMP until cam lands
package app.camera.model;

public class CameraException extends Exception {
    public CameraException(String message) {
        super(message);
    }
}
