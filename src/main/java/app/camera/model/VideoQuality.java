/*
 * The recording resolution choice carried in CameraSettings.videoQuality.
 */
package app.camera.model;

// Ordinals 0 to 5 map to CameraX Quality SD, HD, FHD, UHD, LOWEST and HIGHEST.
public enum VideoQuality {
    SD,
    HD,
    FHD,
    UHD,
    LOWEST,
    HIGHEST
}
