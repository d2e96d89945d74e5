/*
 * Slot node that supplies a default slot through getDefault.
 */
package app.state;

import util.ToastUtils;

import nodes.SlotNode;

public interface StateSlotProvider extends SlotNode {
    public ToastUtils getDefault();
}
