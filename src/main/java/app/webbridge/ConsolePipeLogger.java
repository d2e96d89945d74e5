/*
 * Serves as a callback object for two web bridge console pipes and a scan listener, with an
 * integer code choosing the behaviour. For codes 8 and 19, a scan result plays the default
 * notification sound and pushes the scanned text into the owning activity's web page twice: once
 * to the PdaQRCode handler and once as a type, data and handlerName map sent to messageFromNative.
 * Console posts print the message to standard output.
 */
package app.webbridge;

import com.google.gson.annotations.SerializedName;

import android.media.RingtoneManager;
import android.os.IScanListener;

import com.jalsavia.nxcellspda.activity.iDataActivity;
import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;
import com.jalsavia.nxcellspda.x5Bridge.ConsolePipe;
import com.jalsavia.nxcellspda.x5Bridge.WebViewJavascriptBridge;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

// 控制台数据输出管道
public final class ConsolePipeLogger implements ConsolePipe, IScanListener, com.jalsavia.nxcellspda.jsBridge.ConsolePipe {

    // the page receives it as the answer's code
    @SerializedName("code")
    public final int type;
    /**
     * The activity that receives scans; the one-argument constructor leaves it null, which works
     * only for codes that never read it.
     */
    public final Object owner;

    public ConsolePipeLogger(int typeCode) {
        this(typeCode, null);
    }

    public ConsolePipeLogger(int typeCode, Object owner) {
        this.type = typeCode;
        this.owner = owner;
    }

    // 扫码枪结果 (8: iDataActivity, 19: iDataWebViewActivity) 推送到页面
    @Override // android.os.IScanListener
    public void onScanResults(String data) {
        // Code 8 requires owner to be an iDataActivity and code 19 an iDataWebViewActivity,
        // otherwise the cast fails; all other codes ignore the scan.
        switch (type) {
            case 8:
                iDataActivity activity = (iDataActivity) owner;
                RingtoneManager.getRingtone(activity.getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
                WebViewJavascriptBridge bridge = activity.bridge;
                // The sound plays even when the bridge is not yet set, and in that case the scan
                // is dropped.
                if (bridge != null) {
                    bridge.call("PdaQRCode", data);
                    // LinkedHashMap keeps type, data and handlerName in insertion order.
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("type", "PdaQRCode");
                    map.put("data", data);
                    map.put("handlerName", "PdaQRCode");
                    bridge.call("messageFromNative", map);
                }
                break;
            case 19:
                iDataWebViewActivity screen = (iDataWebViewActivity) owner;
                RingtoneManager.getRingtone(screen.getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
                com.jalsavia.nxcellspda.jsBridge.WebViewJavascriptBridge jsBridge = screen.jsBridge;
                if (jsBridge != null) {
                    jsBridge.call("PdaQRCode", data);
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("type", "PdaQRCode");
                    map.put("data", data);
                    map.put("handlerName", "PdaQRCode");
                    jsBridge.call("messageFromNative", map);
                }
                break;
            default:
                break;
        }
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.ConsolePipe
    public void post(String message) {
        // Every code prints the same prefixed line; a null message throws before anything is
        // printed.
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(message, "string");
                System.out.println("控制台输出: ".concat(message));
                break;
            case 7:
            default:
                Intrinsics.checkNotNullParameter(message, "string");
                System.out.println("控制台输出: ".concat(message));
                break;
        }
    }
}
