package app.webbridge;

import com.jalsavia.nxcellspda.activity.WebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;

public final class WebViewOfflineWebHandler implements JSBridgeHandler {
    public final WebViewActivity activity;

    public WebViewOfflineWebHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object handle(Object param) {
        // Any call, null argument included, queues the reload; a null webView throws
        // NullPointerException here instead.
        activity.webView.post(new WebViewActivityActionTask(activity, 0));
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
