/*
 * Bridge handler that schedules UbxActionTask kind 0, which loads the bundled dist/index.html, and
 * replies with a ConsoleOutputPipe of kind 28 before the load begins. It never reads params.
 */
package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.UBXActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;

/**
 * Handles the load event by posting the page load onto the web view.
 */
public final class UbxOfflineWebHandler implements Handler {
    public final UBXActivity activity;

    public UbxOfflineWebHandler(UBXActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object handle(Object params) {
        UBXActivity ubxActivity = this.activity;
        // webView must already be set. A null value makes the post call throw
        // NullPointerException.
        View webView = ubxActivity.webView;
        // View.post runs the load later on the UI thread, not inside this handler call.
        webView.post(new UbxActionTask(ubxActivity, 0));
        return new ConsoleOutputPipe(28);
    }

    @Override
    public Type getParameterType() {
        return Handler.DefaultImpls.getParameterType(this);
    }

    @Override
    public Type getReturnType() {
        return Handler.DefaultImpls.getReturnType(this);
    }

    @Override
    public Object invoke(Object params) {
        return Handler.DefaultImpls.invoke(this, params);
    }
}
