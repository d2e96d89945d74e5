/*
 * Bridge handler that queues X5ActionTask mode 5 on the activity's web view and immediately
 * replies with ConsoleOutputPipe(29). The Handler defaults supply its type lookups and invoke.
 */
package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.X5WebViewActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.Map;

public final class X5SwitchServerHandler implements Handler {

    public final X5WebViewActivity activity;

    public X5SwitchServerHandler(X5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public Type getParameterType() {
        return Handler.DefaultImpls.getParameterType(this);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public Type getReturnType() {
        return Handler.DefaultImpls.getReturnType(this);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public Object handle(Object param) {
        // Only the type and non-null state of the payload are checked; its entries are not read.
        Intrinsics.checkNotNullParameter((Map) param, "p");
        X5WebViewActivity x5Activity = this.activity;
        View view = x5Activity.webView;
        // An unset webView throws UninitializedPropertyAccessException before anything is posted,
        // so no reply is produced.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        view.post(new X5ActionTask(x5Activity, 5));
        // The reply is built before the posted task runs, so it is the same on every call and
        // cannot reflect the task's outcome.
        return new ConsoleOutputPipe(29);
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public Object invoke(Object param) {
        return Handler.DefaultImpls.invoke(this, param);
    }
}
