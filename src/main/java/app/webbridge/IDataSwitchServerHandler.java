/*
 * Bridge handler that queues an IDataActionTask with action 5 on the activity's webView and
 * returns a ConsoleOutputPipe with code 29 at once. The page's map is checked only for null; none
 * of its entries are read.
 */
package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.iDataActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.Map;

public final class IDataSwitchServerHandler implements Handler {

    public final iDataActivity activity;

    public IDataSwitchServerHandler(iDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public Type getParameterType() {
        return Handler.DefaultImpls.getParameterType(this);
    }

    @Override
    public Type getReturnType() {
        return Handler.DefaultImpls.getReturnType(this);
    }

    @Override
    public Object handle(Object param) {
        Intrinsics.checkNotNullParameter((Map) param, "p");
        iDataActivity activity = this.activity;
        View view = activity.webView;
        // An unset webView throws UninitializedPropertyAccessException, and the throw null after
        // it never runs.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        // post runs the task later on the UI thread, so the code returned cannot depend on its
        // result.
        view.post(new IDataActionTask(activity, 5));
        return new ConsoleOutputPipe(29);
    }

    @Override
    public Object invoke(Object param) {
        return Handler.DefaultImpls.invoke(this, param);
    }
}
