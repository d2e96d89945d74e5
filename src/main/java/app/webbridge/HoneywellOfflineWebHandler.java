package app.webbridge;

import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;

// offlineWeb: loads the offline page
public final class HoneywellOfflineWebHandler implements JSBridgeHandler {
    public final HoneywellWebViewActivity activity;

    public HoneywellOfflineWebHandler(HoneywellWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object handle(Object param) {
        // The page doing the calling is replaced later by this load; param is ignored.
        activity.webView.post(new HoneywellActionTask(activity, 0));
        return new CodeResult(15);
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
