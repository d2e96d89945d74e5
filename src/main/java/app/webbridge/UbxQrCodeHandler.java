/*
 * Bridge handler that posts UbxActionTask kind 1, which launches ScanKitActivity in QR-code mode
 * on the UI thread, and returns Unit, so the scanned value reaches the page only later through the
 * activity's scan launcher. The param is neither read nor null-checked, and a null webView makes
 * post throw.
 */
package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.UBXActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;

import kotlin.Unit;

public final class UbxQrCodeHandler implements Handler {
    public final UBXActivity activity;

    public UbxQrCodeHandler(UBXActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object param) {
        return Handler.DefaultImpls.invoke(this, param);
    }

    @Override
    public final Type getParameterType() {
        return Handler.DefaultImpls.getParameterType(this);
    }

    @Override
    public final Type getReturnType() {
        return Handler.DefaultImpls.getReturnType(this);
    }

    @Override
    public final Object handle(Object param) {
        UBXActivity activity = this.activity;
        View view = activity.webView;
        view.post(new UbxActionTask(activity, 1));
        return Unit.INSTANCE;
    }
}
