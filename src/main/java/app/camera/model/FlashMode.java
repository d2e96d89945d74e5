/*
 * The four flash settings that the camera screen's flash button switches between.
 */
package app.camera.model;

// The order is fixed: every flash switch in the camera code is keyed on these ordinals.
public enum FlashMode {
    OFF,
    ON,
    AUTO,
    TORCH
}
