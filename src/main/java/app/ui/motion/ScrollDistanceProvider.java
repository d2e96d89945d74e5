/*
 * Declares one method that reports a scroll distance as an integer.
 */
package app.ui.motion;

public interface ScrollDistanceProvider {
    int getScrollDistance();
}
