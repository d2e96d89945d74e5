/*
 * Implementers write only onResult; the default onActivityResult forwards each result to it
 * unconverted.
 */
package app.result;

import androidx.activity.result.ActivityResultCallback;

/** An activity-result callback taking the result untyped (the launchers' contracts differ). */
public interface ResultCallback extends ActivityResultCallback {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
