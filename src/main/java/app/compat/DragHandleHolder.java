/*
 * Holds one BottomSheetDragHandleView reference, set once in the constructor and never reassigned.
 */
package app.compat;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class DragHandleHolder {
    public final BottomSheetDragHandleView dragHandle;

    public DragHandleHolder(BottomSheetDragHandleView dragHandle) {
        this.dragHandle = dragHandle;
    }
}
