/*
 * Answers the page's QR code request. handle posts HoneywellActionTask action 1, which later tries
 * to start ScanKitActivity with from sgQRCode, and it returns CodeResult 16 at once without
 * waiting for the scan. The other overrides defer to JSBridgeHandler's defaults.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;

// sgQRCode: opens the camera scan for a QR code
public final class HoneywellQrCodeHandler implements JSBridgeHandler {
    public final HoneywellWebViewActivity activity;

    public HoneywellQrCodeHandler(HoneywellWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object handle(Object param) {
        // Posting moves the launch onto the UI thread; param is ignored.
        activity.webView.post(new HoneywellActionTask(activity, 1));
        return new CodeResult(16);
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
