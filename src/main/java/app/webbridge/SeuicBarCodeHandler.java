/*
 * Bridge handler for SEUICActivity that queues a SeuicActionTask with action 3 on the activity's
 * webView and returns Unit at once, so the page receives no value from this call. The page's map
 * is only checked for null.
 */
package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.SEUICActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SeuicBarCodeHandler implements Handler {
    public final SEUICActivity activity;

    public SeuicBarCodeHandler(SEUICActivity activity) {
        this.activity = activity;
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
        Map map = (Map) param;
        Intrinsics.checkNotNullParameter(map, "p");
        SEUICActivity activity = this.activity;
        View view = activity.webView;
        // An unset webView throws UninitializedPropertyAccessException and nothing is queued.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        // post defers the task to the UI thread; handle has already returned when it runs.
        view.post(new SeuicActionTask(activity, 3));
        return Unit.INSTANCE;
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public final Object invoke(Object param) {
        return Handler.DefaultImpls.invoke(this, param);
    }
}
