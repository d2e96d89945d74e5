package app.camera;

import E.S_2;

import app.camera3.CameraZoomJob;
import app.camera3.CameraZoomViewModel;

import a4.l_2;

import android.util.Log;
import android.webkit.WebView;

import androidx.lifecycle.N_2;

import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.activity.SEUICActivity;
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.activity.UBXActivity;
import com.jalsavia.nxcellspda.activity.UBXWebViewActivity;
import com.jalsavia.nxcellspda.activity.WebViewActivity;
import com.jalsavia.nxcellspda.activity.X5WebViewActivity;
import com.jalsavia.nxcellspda.activity.iDataActivity;
import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;

import l0.V_2;

import m4.a_2;

import n4.j_2;

import w4.w_2;

/**
 * switching_field selects the action and fixes the runtime type of target. A mismatched pair fails
 * with ClassCastException. Cases 3, 5, 7, 8 and 9 return the activity helper's result, and every
 * other case returns l_2.a.
 */
public final class CameraActionTask implements a_2 {
    public final int switching_field;
    public final Object target;

    public CameraActionTask(int switching_field, Object target) {
        this.switching_field = switching_field;
        this.target = target;
    }

    @Override
    public final Object b() {
        switch (this.switching_field) {
            case 0:
                // Runs when the recording flow closes. The recording is closed and the field
                // cleared, so a later close through this path is a no-op.
                Log.d("CameraXDelegate", "startVideoRecording: Flow closed, stopping active recording");
                CameraController cameraController = (CameraController) this.target;
                S_2 s_2 = cameraController.activeRecording;
                if (s_2 != null) {
                    s_2.close();
                }
                cameraController.activeRecording = null;
                return l_2.a;
            case 1:
                CameraZoomViewModel cameraZoomViewModel = (CameraZoomViewModel) this.target;
                // Launches CameraZoomJob in the view model's scope and returns without waiting for
                // it.
                w_2.n(N_2.h(cameraZoomViewModel), null, new CameraZoomJob(cameraZoomViewModel, null), 3);
                return l_2.a;
            case 2:
                // Back navigation: step back in the page history while the WebView can, otherwise
                // finish the activity. Cases 4, 6 and 10 do the same for their activity types.
                HoneywellWebViewActivity honeywellWebViewActivity = (HoneywellWebViewActivity) this.target;
                WebView webView = honeywellWebViewActivity.webView;
                if (webView == null) {
                    j_2.i("webView");
                    throw null;
                }
                if (webView.canGoBack()) {
                    // The field is read again here, so it is checked for null again.
                    WebView webView2 = honeywellWebViewActivity.webView;
                    if (webView2 == null) {
                        j_2.i("webView");
                        throw null;
                    }
                    webView2.goBack();
                } else {
                    honeywellWebViewActivity.finish();
                }
                return l_2.a;
            case 3:
                return SEUICActivity.swipeRightBack((SEUICActivity) this.target);
            case 4:
                SEUICWebViewActivity sEUICWebViewActivity = (SEUICWebViewActivity) this.target;
                WebView webView3 = sEUICWebViewActivity.webView;
                if (webView3 == null) {
                    j_2.i("webView");
                    throw null;
                }
                if (webView3.canGoBack()) {
                    WebView webView4 = sEUICWebViewActivity.webView;
                    if (webView4 == null) {
                        j_2.i("webView");
                        throw null;
                    }
                    webView4.goBack();
                } else {
                    sEUICWebViewActivity.finish();
                }
                return l_2.a;
            case 5:
                return UBXActivity.invokeSwipeRightBack((UBXActivity) this.target);
            case 6:
                UBXWebViewActivity uBXWebViewActivity = (UBXWebViewActivity) this.target;
                WebView webView5 = uBXWebViewActivity.webView;
                if (webView5 == null) {
                    j_2.i("webView");
                    throw null;
                }
                if (webView5.canGoBack()) {
                    WebView webView6 = uBXWebViewActivity.webView;
                    if (webView6 == null) {
                        j_2.i("webView");
                        throw null;
                    }
                    webView6.goBack();
                } else {
                    uBXWebViewActivity.finish();
                }
                return l_2.a;
            case 7:
                return WebViewActivity.swipeRight((WebViewActivity) this.target);
            case 8:
                return X5WebViewActivity.invokeSwipeRightHandler((X5WebViewActivity) this.target);
            case 9:
                return iDataActivity.handleBackAction((iDataActivity) this.target);
            case 10:
                iDataWebViewActivity iDataWebViewActivity = (iDataWebViewActivity) this.target;
                WebView webView7 = iDataWebViewActivity.webView;
                if (webView7 == null) {
                    j_2.i("webView");
                    throw null;
                }
                if (webView7.canGoBack()) {
                    WebView webView8 = iDataWebViewActivity.webView;
                    if (webView8 == null) {
                        j_2.i("webView");
                        throw null;
                    }
                    webView8.goBack();
                } else {
                    iDataWebViewActivity.finish();
                }
                return l_2.a;
            case 11:
                ((a_2) this.target).b();
                return l_2.a;
            default:
                ((V_2) this.target).setValue("");
                return l_2.a;
        }
    }
}
