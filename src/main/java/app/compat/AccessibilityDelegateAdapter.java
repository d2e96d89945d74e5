/*
 * Copies widget state into accessibility events and nodes for several Material widgets and a
 * ViewPager. The constructor fixes a kind code and a target object. Each overridden callback
 * switches on kind, casts target to the class that kind implies, and writes that widget's flags or
 * class name after the base delegate runs. Kinds 0 through 5 each have a branch in at least one
 * callback. Every switch has a default branch that passes the call to the base delegate unchanged.
 */
package app.compat;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager.widget.ViewPager;

import app.accessibility.NodeInfoWrapper;

import app.view.AccessibilityDelegateBase;

import app.wrapper.TaggedDelegate;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.datepicker.p_2;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

// Accessibility delegate for several widgets; kind selects the widget handled by target.
public final class AccessibilityDelegateAdapter extends AccessibilityDelegateBase {
    /**
     * Fixed at construction and checked in every callback. If it does not match the real class of
     * target, the first branch that casts target throws ClassCastException.
     */
    public final int kind;
    /**
     * The class this must have depends on kind: BottomSheetDragHandleView for 0,
     * MaterialButtonToggleGroup for 1, p_2 for 2, CheckableImageButton for 3,
     * NavigationMenuItemView for 4 and ViewPager for 5.
     */
    public final Object target;

    public AccessibilityDelegateAdapter(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }
    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        switch (kind) {
            // Sets the checked flag from the same field e that the node-info branch for kind 3
            // uses, so the event and the node report the same state.
            case 3: {
                super.onInitializeAccessibilityEvent(view, event);
                event.setChecked(((CheckableImageButton) this.target).e);
                return;
            }
            // Reports the class name ViewPager and always marks the event as not scrollable,
            // whatever the pager holds.
            case 5: {
                super.onInitializeAccessibilityEvent(view, event);
                event.setClassName(ViewPager.class.getName());
                ViewPager pager = (ViewPager) this.target;
                // Calling getClass() dereferences target, so a null target throws
                // NullPointerException here.
                pager.getClass();
                event.setScrollable(false);
                if (event.getEventType() == 4096) {
                    pager.getClass();
                }
                return;
            }
            default: {
                super.onInitializeAccessibilityEvent(view, event);
                return;
            }
        }
    }
    @Override
    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper info) {
        // Used only as the child index in kind 1's scan.
        int i = 0;
        Object targetObj = this.target;
        // Kinds 1 to 5 give the raw node from info.nodeInfo to baseDelegate directly, while the
        // default branch passes the whole wrapper to super.
        View.AccessibilityDelegate baseDelegate = this.baseDelegate;
        switch (kind) {
            // The index is found by scanning the group's children in order. checkedIndex counts
            // the MaterialButton children before view for which group.c(i) is true. Example:
            // children A, B, view with c(0) true and c(1) false give index 1.
            case 1: {
                baseDelegate.onInitializeAccessibilityNodeInfo(view, info.nodeInfo);
                int groupConstant = MaterialButtonToggleGroup.l;
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) targetObj;
                int checkedIndex;
                if (view instanceof MaterialButton) {
                    checkedIndex = 0;
                    for (; i < group.getChildCount(); i++) {
                        if (group.getChildAt(i) == view) {
                            info.setCollectionItemInfo(TaggedDelegate.obtainCollectionItemInfo(0, 1, checkedIndex, 1, false, ((MaterialButton) view).p));
                            return;
                        }
                        if (group.getChildAt(i) instanceof MaterialButton && group.c(i)) {
                            checkedIndex++;
                        }
                    }
                }
                // Reached only when view is not a MaterialButton or is not among the group's
                // children, so the index becomes -1.
                checkedIndex = -1;
                info.setCollectionItemInfo(TaggedDelegate.obtainCollectionItemInfo(0, 1, checkedIndex, 1, false, ((MaterialButton) view).p));
                return;
            }
            case 2: {
                baseDelegate.onInitializeAccessibilityNodeInfo(view, info.nodeInfo);
                p_2 datePicker = (p_2) targetObj;
                // The hint text depends on whether o has visibility 0 (View.VISIBLE). Each of the
                // two states uses its own string resource.
                info.setHintText(datePicker.o.getVisibility() == 0 ? datePicker.getString(2131755217) : datePicker.getString(2131755215));
                return;
            }
            case 3: {
                AccessibilityNodeInfo node = info.nodeInfo;
                baseDelegate.onInitializeAccessibilityNodeInfo(view, node);
                CheckableImageButton button = (CheckableImageButton) targetObj;
                // Checkable comes from f and checked comes from e, so the node can be checkable
                // and unchecked at the same time.
                node.setCheckable(button.f);
                node.setChecked(button.e);
                return;
            }
            case 4: {
                AccessibilityNodeInfo node = info.nodeInfo;
                baseDelegate.onInitializeAccessibilityNodeInfo(view, node);
                // Only the checkable flag is set, from y. The checked state stays as the base
                // delegate left it.
                node.setCheckable(((NavigationMenuItemView) targetObj).y);
                return;
            }
            case 5: {
                baseDelegate.onInitializeAccessibilityNodeInfo(view, info.nodeInfo);
                info.setClassName(ViewPager.class.getName());
                ViewPager pager = (ViewPager) targetObj;
                pager.getClass();
                // Matches kind 5's event branch: the class name is ViewPager and the node is never
                // scrollable.
                info.setScrollable(false);
                pager.getClass();
                return;
            }
            default: {
                super.onInitializeAccessibilityNodeInfo(view, info);
                return;
            }
        }
    }
    @Override
    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        switch (kind) {
            case 0: {
                super.onPopulateAccessibilityEvent(view, event);
                // c() is called on the drag handle only for event type 1, and only after the base
                // delegate has filled in the event.
                if (event.getEventType() == 1) {
                    int handleId = BottomSheetDragHandleView.n;
                    ((BottomSheetDragHandleView) target).c();
                }
                return;
            }

            default: {
                super.onPopulateAccessibilityEvent(view, event);
                return;
            }
        }
    }
    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        switch (kind) {
            case 5: {
                boolean handled;
                // Returns true only when the base delegate handled the action. For the pager
                // branch, handled is always false.
                if (super.performAccessibilityAction(view, action, bundle)) {
                    handled = true;
                } else {
                    ViewPager pager = (ViewPager) this.target;
                    if (action != 4096) {
                        if (action == 8192) {
                            pager.getClass();
                        }
                    } else {
                        pager.getClass();
                    }
                    handled = false;
                }
                return handled;
            }
            default: {
                return super.performAccessibilityAction(view, action, bundle);
            }
        }
    }


}
