/*
 * Singleton slot that matches no key; asking it for a value throws IllegalStateException, so
 * callers must check matchesKey first.
 */
package app.state;

import locals.LocalKey;

import util.ToastUtils;

public final class EmptyStateSlot extends ToastUtils {
  public static final EmptyStateSlot INSTANCE = new EmptyStateSlot();

  @Override
  public boolean matchesKey(LocalKey key) {
    return false;
  }

  @Override
  public Object getValueFor(LocalKey key) {
    throw new IllegalStateException("");
  }
}
