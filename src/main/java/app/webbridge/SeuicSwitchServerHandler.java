/*
 * Answers its bridge call by queuing SeuicActionTask mode 5 on the activity's web view and
 * replying CodeResult(15) immediately, before the task runs.
 */
package app.webbridge;

import com.jalsavia.nxcellspda.activity.SEUICActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;

public final class SeuicSwitchServerHandler implements Handler {
    public final SEUICActivity activity;
    public SeuicSwitchServerHandler(SEUICActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object handle(Object param) {
        // The parameter is never read, so any value, null included, produces the same post and the
        // same reply.
        activity.webView.post(new SeuicActionTask(activity, 5));
        return new CodeResult(15);
    }

    @Override
    public Object invoke(Object param) {
        return Handler.DefaultImpls.invoke(this, param);
    }

    @Override
    public Type getParameterType() {
        return Handler.DefaultImpls.getParameterType(this);
    }

    @Override
    public Type getReturnType() {
        return Handler.DefaultImpls.getReturnType(this);
    }
}
