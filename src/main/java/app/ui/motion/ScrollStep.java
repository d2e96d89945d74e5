/*
 * Declares a step that accepts a normalized scroll fraction and builds further steps by index.
 */
package app.ui.motion;

public interface ScrollStep {
    void setFraction(float normalizedDistanceScroll);

    ScrollStep createStep(int index);
}
