/*
 * Handles a bridge call from the X5 web view: handle() posts an X5ActionTask with the activity and
 * 2 to the web view, then returns Unit at once. The other three overrides forward to
 * Handler.DefaultImpls.
 */
package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.X5WebViewActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;

import kotlin.Unit;

public final class X5QrCodeHandler implements Handler {
    public final X5WebViewActivity activity;

    public X5QrCodeHandler(X5WebViewActivity activity) {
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
        X5WebViewActivity activity = this.activity;
        View view = activity.webView;
        // View.post queues the task for the view's UI thread, so the bridge call returns before
        // the task runs.
        view.post(new X5ActionTask(activity, 2));
        return Unit.INSTANCE;
    }
}
