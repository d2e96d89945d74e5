/*
 * Bridge handler that queues X5ActionTask mode 1 on the web view of the activity it was built with
 * and replies with CodeResult(25). Its type lookups and invoke come from the Handler defaults, and
 * the incoming parameter plays no part.
 */
package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.X5WebViewActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;

public final class X5OfflineWebHandler implements Handler {
    public final X5WebViewActivity activity;

    public X5OfflineWebHandler(X5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Object invoke(Object param) {
        return Handler.DefaultImpls.invoke(this, param);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Type getParameterType() {
        return Handler.DefaultImpls.getParameterType(this);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Type getReturnType() {
        return Handler.DefaultImpls.getReturnType(this);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Object handle(Object param) {
        // param is never read, so any payload, null included, leads to the same action and reply.
        X5WebViewActivity activity = this.activity;
        // webView is read fresh on every call, so a view replaced on the activity after
        // construction is the one that gets the task.
        View view = activity.webView;
        // Mode 1 replaces the current page with the bundled index page. post defers that to the UI
        // thread, so CodeResult(25) is returned before the reload starts.
        view.post(new X5ActionTask(activity, 1));
        return new CodeResult(25);
    }
}
