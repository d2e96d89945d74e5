/*
 * Posts WebViewActivityActionTask action 2 to the activity's web view and replies at once with
 * CodeResult(17). That action launches ScanKitActivity with from set to "sgBarCode", if a scan
 * launcher is registered, and the reply is sent before the scan starts.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.WebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;

public final class WebViewBarCodeHandler implements JSBridgeHandler {
    public final WebViewActivity activity;

    public WebViewBarCodeHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object handle(Object param) {
        // param is not read, so any value, null included, starts the same request.
        activity.webView.post(new WebViewActivityActionTask(activity, 2));
        return new CodeResult(17);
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
