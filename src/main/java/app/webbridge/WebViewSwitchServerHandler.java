/*
 * Takes the app from a WebViewActivity to DomainActivity when the page asks: the posted task's
 * default branch starts DomainActivity and calls changeRootActivityByClass with it. By then handle
 * has already replied with CodeResult(22).
 */
package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.WebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.JSBridgeHandler;

import java.lang.reflect.Type;

/**
 * JS bridge handler that queues WebViewActivityActionTask mode 4 on the web view.
 */
public final class WebViewSwitchServerHandler implements JSBridgeHandler {
    public final WebViewActivity activity;

    /**
     * The activity is fixed for the handler's lifetime, so every task it posts targets this one
     * instance.
     */
    public WebViewSwitchServerHandler(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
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
        WebViewActivity webViewActivity = this.activity;
        // webView is read without a null check, so a call made before it is set throws
        // NullPointerException at post.
        View view = webViewActivity.webView;
        // post defers the action to the UI thread. The CodeResult below is returned before the
        // action runs and says nothing about its outcome.
        view.post(new WebViewActivityActionTask(webViewActivity, 4));
        return new CodeResult(22);
    }
}
