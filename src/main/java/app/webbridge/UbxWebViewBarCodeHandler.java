/*
 * Bridge handler for UBXWebViewActivity: handle posts UbxWebViewActionTask mode 2 to the
 * activity's web view and returns a new CodeResult(7) at once. Because post only queues the task
 * for the UI thread, the reply goes back before the task runs and carries nothing from it. The
 * other three overrides forward to JSBridgeHandler's defaults.
 */
package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.UBXWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class UbxWebViewBarCodeHandler implements JSBridgeHandler {

    public final UBXWebViewActivity activity;

    public UbxWebViewBarCodeHandler(UBXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Type getParameterType() {
        return JSBridgeHandler.DefaultImpls.getParameterType(this);
    }

    @Override
    public final Type getReturnType() {
        return JSBridgeHandler.DefaultImpls.getReturnType(this);
    }

    @Override
    public final Object handle(Object param) {
        Map params = (Map) param;
        // A null argument gets through the Map cast and is stopped here.
        Intrinsics.checkNotNullParameter(params, "p");
        UBXWebViewActivity activity = this.activity;
        View view = activity.webView;
        // If webView is unset, UninitializedPropertyAccessException is raised here, so nothing is
        // queued and no reply is returned.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        view.post(new UbxWebViewActionTask(activity, 2));
        return new CodeResult(7);
    }

    @Override
    public final Object invoke(Object param) {
        return JSBridgeHandler.DefaultImpls.invoke(this, param);
    }
}
