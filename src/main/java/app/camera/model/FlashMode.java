// TEMP until cam lands
package app.camera.model;

public enum FlashMode {
    OFF,
    ON,
    AUTO,
    TORCH
}
