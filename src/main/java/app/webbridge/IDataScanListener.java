package app.webbridge;

import android.os.Handler;
import android.os.IScanListener;
import android.os.Looper;

import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.WebViewJavascriptBridge;

import java.util.LinkedHashMap;
import java.util.Map;

/** The iData scan service's barcodes, pushed to the page as PdaQRCode (then messageFromNative), like the other terminals. */
public final class IDataScanListener implements IScanListener {
    public final iDataWebViewActivity activity;

    public IDataScanListener(iDataWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanResults(String data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            WebViewJavascriptBridge bridge = activity.jsBridge;
            if (bridge == null) {
                return;
            }
            bridge.call("PdaQRCode", data);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("type", "PdaQRCode");
            result.put("data", data);
            result.put("handlerName", "PdaQRCode");
            bridge.call("messageFromNative", result);
        });
    }
}
