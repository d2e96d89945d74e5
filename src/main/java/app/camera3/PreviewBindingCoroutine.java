// TEMP until cam lands
package app.camera3;

import kotlin.coroutines.Continuation;

public abstract class PreviewBindingCoroutine implements Continuation<Object> {
}
