/*
 * Posts WebViewActivityActionTask action 3, which calls activity.takePicture() on the UI thread,
 * and replies with CodeResult(18) without waiting for it.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.WebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;

public final class WebViewCameraHandler implements JSBridgeHandler {
    public final WebViewActivity activity;

    public WebViewCameraHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object handle(Object param) {
        // Any argument, null included, triggers the same request; a null webView throws
        // NullPointerException before anything is queued.
        activity.webView.post(new WebViewActivityActionTask(activity, 3));
        return new CodeResult(18);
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
