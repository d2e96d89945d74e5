/*
 * Bridge handler for the page's bar-code request. It ignores the parameter's entries and posts
 * UbxActionTask kind 2, so ScanKitActivity is launched in bar-code mode on the UI thread. It then
 * returns Unit, so the page gets no data from this call. The scanned value comes back later
 * through the activity's scan result launcher. An unassigned webView throws before anything is
 * posted.
 */
package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.UBXActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.Map;

public final class UbxBarCodeHandler implements Handler {

    public final UBXActivity activity;

    public UbxBarCodeHandler(UBXActivity activity) {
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
        UBXActivity activity = this.activity;
        View view = activity.webView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        view.post(new UbxActionTask(activity, 2));
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object param) {
        return Handler.DefaultImpls.invoke(this, param);
    }
}
