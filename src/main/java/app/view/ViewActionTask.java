/*
 * Runnable that performs one action on a view, chosen by actionId. Case 0 shows the soft keyboard
 * with no flags through the context's input method service. Case 1 requests a new layout. Any
 * other value shows the keyboard with SHOW_IMPLICIT.
 */
package app.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewActionTask implements Runnable {
    public ViewActionTask(View view, int actionId) {
        this.actionId = actionId;
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        switch (this.actionId) {
            case 0:
                ((InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
                break;
            case 1:
                view.requestLayout();
                break;
            default:
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                break;
        }

    }

    public final int actionId;
    public final View view;
}
