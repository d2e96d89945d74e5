/*
 * Posts SeuicWebViewActionTask mode 1, which reloads the bundled index.html in the activity's web
 * view, and replies CodeResult(18) right away. The reload therefore happens only after the page
 * has received its reply.
 */
package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;

public final class SeuicWebViewOfflineWebHandler implements JSBridgeHandler {
    public final SEUICWebViewActivity activity;

    public SeuicWebViewOfflineWebHandler(SEUICWebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler
    public final Object invoke(Object param) {
        return JSBridgeHandler.DefaultImpls.invoke(this, param);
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
        // The parameter is ignored and never cast, so any value, null included, gives the same
        // post and reply.
        SEUICWebViewActivity activity = this.activity;
        View view = activity.webView;
        view.post(new SeuicWebViewActionTask(activity, 1));
        return new CodeResult(18);
    }
}
