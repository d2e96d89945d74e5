/*
 * Slot bound to a single LocalKey, holding its value in snapshot mutable state that starts as
 * null. Keys are compared by identity, not equals. getValueFor returns the current value, which
 * may be null, for its own key and throws for any other key.
 */
package app.state;

import locals.LocalKey;

import util.ToastUtils;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import snapshot.SnapshotStates;

public final class KeyedStateSlot extends ToastUtils {
  public final ParcelableSnapshotMutableState value;
  public final LocalKey key;

  public KeyedStateSlot(LocalKey key) {
    this.key = key;
    this.value = SnapshotStates.mutableStateOf(null);
  }

  @Override
  public boolean matchesKey(LocalKey key) {
    return key == this.key;
  }

  @Override
  public Object getValueFor(LocalKey key) {
    if(key==this.key){
      return value.getValue() != null ? value.getValue() : null;
    }
    throw new IllegalStateException("Check failed.");
  }
}
