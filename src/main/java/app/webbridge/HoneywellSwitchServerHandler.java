/*
 * Answers the page's switchServer request. handle posts HoneywellActionTask action 4, which lands
 * in its default branch: it starts DomainActivity and makes it the root activity. handle returns
 * CodeResult 22 before any of this runs on the UI thread.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;

// switchServer: back to the server address screen
public final class HoneywellSwitchServerHandler implements JSBridgeHandler {
    public final HoneywellWebViewActivity activity;

    public HoneywellSwitchServerHandler(HoneywellWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object handle(Object param) {
        // Any action number outside 0 to 3 would do the same here; param is ignored.
        activity.webView.post(new HoneywellActionTask(activity, 4));
        return new CodeResult(22);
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
