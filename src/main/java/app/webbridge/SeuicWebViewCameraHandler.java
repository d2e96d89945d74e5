/*
 * Queues SeuicWebViewActionTask mode 4, which starts CameraActivity with extra "mode" 0 through
 * cameraLauncher, and replies ConsoleOutputPipe(21) before the camera screen opens. Any result
 * from that screen comes back later through the launcher, not through this return value.
 */
package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.Map;

// SEUIC Web浏览器JS接口类
public final class SeuicWebViewCameraHandler implements JSBridgeHandler {
    public final SEUICWebViewActivity activity;

    public SeuicWebViewCameraHandler(SEUICWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public Type getParameterType() {
        return JSBridgeHandler.DefaultImpls.getParameterType(this);
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public Type getReturnType() {
        return JSBridgeHandler.DefaultImpls.getReturnType(this);
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public Object handle(Object param) {
        // A non-Map argument fails here with ClassCastException. A null passes the cast, fails the
        // check below, and its entries are never read.
        Map<String, ? extends Object> map = (Map) param;
        Intrinsics.checkNotNullParameter(map, "p");
        View view = activity.webView;
        // While webView is still null nothing is posted: the runtime throws
        // UninitializedPropertyAccessException, and the throw null is unreachable.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        view.post(new SeuicWebViewActionTask(activity, 4));
        return new ConsoleOutputPipe(21);
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public Object invoke(Object param) {
        return JSBridgeHandler.DefaultImpls.invoke(this, param);
    }
}
