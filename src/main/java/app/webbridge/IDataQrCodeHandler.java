/*
 * Answers the page's QR code request for iDataActivity. handle posts IDataActionTask kind 2, which
 * later tries to start ScanKitActivity with from sgQRCode, and returns Unit at once without
 * waiting for the scan. The other overrides use Handler's defaults.
 */
package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.iDataActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;

import kotlin.Unit;

public final class IDataQrCodeHandler implements Handler {
    public final iDataActivity activity;

    public IDataQrCodeHandler(iDataActivity activity) {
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
        iDataActivity activity = this.activity;
        View view = activity.webView;
        // The param is ignored entirely, even when null, and a null webView throws
        // NullPointerException here.
        view.post(new IDataActionTask(activity, 2));
        return Unit.INSTANCE;
    }
}
