/*
 * Which camera the settings ask for: the rear or the front one.
 */
package app.camera.model;

public enum LensFacing {
    BACK,
    FRONT
}
