/*
 * Queues UbxWebViewActionTask mode 4 on the UBXWebViewActivity web view and replies at once with
 * CodeResult(12), before the task has run.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.UBXWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;

public final class UbxWebViewSwitchServerHandler implements JSBridgeHandler {
    public final UBXWebViewActivity activity;
    public UbxWebViewSwitchServerHandler(UBXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object handle(Object param) {
        // The argument is neither cast nor checked here, and webView is read without the guard the
        // other Ubx handlers use, so an unset webView shows up as NullPointerException at this
        // post.
        activity.webView.post(new UbxWebViewActionTask(activity, 4));
        return new CodeResult(12);
    }

    @Override
    public Object invoke(Object param) {
        return JSBridgeHandler.DefaultImpls.invoke(this, param);
    }

    @Override
    public Type getParameterType() {
        return JSBridgeHandler.DefaultImpls.getParameterType(this);
    }

    @Override
    public Type getReturnType() {
        return JSBridgeHandler.DefaultImpls.getReturnType(this);
    }
}
