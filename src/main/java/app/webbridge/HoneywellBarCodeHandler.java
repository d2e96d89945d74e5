/*
 * Answers the page's bar code request. handle posts HoneywellActionTask action 2 to the web view,
 * which later tries to start ScanKitActivity, and it returns CodeResult 17 at once without waiting
 * for any scan. The other overrides defer to JSBridgeHandler's defaults.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;

// sgBarCode: opens the camera scan for a bar code
public final class HoneywellBarCodeHandler implements JSBridgeHandler {
    public final HoneywellWebViewActivity activity;

    public HoneywellBarCodeHandler(HoneywellWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object handle(Object param) {
        // Posting moves the launch onto the UI thread; param is ignored.
        activity.webView.post(new HoneywellActionTask(activity, 2));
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
