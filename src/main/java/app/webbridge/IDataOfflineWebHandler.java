package app.webbridge;

import android.view.View;

import com.jalsavia.nxcellspda.activity.iDataActivity;
import com.jalsavia.nxcellspda.x5Bridge.Handler;

import java.lang.reflect.Type;

/**
 * Handles the load event by posting IDataActionTask kind 1, which loads the bundled index page.
 */
public final class IDataOfflineWebHandler implements Handler {
    public final iDataActivity activity;

    public IDataOfflineWebHandler(iDataActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object handle(Object params) {
        iDataActivity dataActivity = this.activity;
        // params is ignored. The webView field is read without a check, so a null webView throws
        // NullPointerException at post.
        View webView = dataActivity.webView;
        // View.post runs the page load later on the UI thread, not inside this handler call.
        webView.post(new IDataActionTask(dataActivity, 1));
        return new ConsolePipeLogger(2);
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
    public Object invoke(Object params) {
        return Handler.DefaultImpls.invoke(this, params);
    }
}
