/*
 * Bridge handler that opens the camera for the page: handle posts an IDataWebViewActionTask with
 * action 4, which starts CameraActivity in mode 0 through cameraLauncher, and returns CodeResult
 * 13 at once. Only the null check touches the page's map.
 */
package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class IDataWebViewCameraHandler implements JSBridgeHandler {
    public final iDataWebViewActivity activity;

    public IDataWebViewCameraHandler(iDataWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Type getParameterType() {
        return JSBridgeHandler.DefaultImpls.getParameterType(this);
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Type getReturnType() {
        return JSBridgeHandler.DefaultImpls.getReturnType(this);
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Object handle(Object param) {
        Map map = (Map) param;
        Intrinsics.checkNotNullParameter(map, "p");
        iDataWebViewActivity activity = this.activity;
        View view = activity.webView;
        // An unset webView ends in UninitializedPropertyAccessException; the following throw null
        // never runs.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        view.post(new IDataWebViewActionTask(activity, 4));
        // Whatever CameraActivity produces goes to cameraLauncher's callback, not into this return
        // value, which is sent before the task runs.
        return new CodeResult(13);
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Object invoke(Object param) {
        return JSBridgeHandler.DefaultImpls.invoke(this, param);
    }
}
