package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.X5WebViewActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import a4.l_2;
import n4.j_2;

import java.lang.reflect.Type;
import java.util.Map;

public final class X5WebViewPostHandler implements Handler {

    public final X5WebViewActivity activity;

    public X5WebViewPostHandler(X5WebViewActivity activity) {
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
    public Object handle(Object obj) {
        j_2.e((Map) obj, "p");
        X5WebViewActivity x5Activity = this.activity;
        View view = x5Activity.webView;
        if (view == null) {
            j_2.i("webView");
            throw null;
        }
        view.post(new X5ActionTask(x5Activity, 3));
        return l_2.a;
    }

    @Override // com.jalsavia.nxcellspda.x5Bridge.Handler
    public Object invoke(Object obj) {
        return Handler.DefaultImpls.invoke(this, obj);
    }
}
