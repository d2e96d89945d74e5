package app.camera;

import androidx.camera.video.Recording;

import app.camera3.TakePhotoCoroutine;
import app.camera3.CameraZoomViewModel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import android.util.Log;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelKt;

import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.activity.SEUICActivity;
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.activity.UBXActivity;
import com.jalsavia.nxcellspda.activity.UBXWebViewActivity;
import com.jalsavia.nxcellspda.activity.WebViewActivity;
import com.jalsavia.nxcellspda.activity.X5WebViewActivity;
import com.jalsavia.nxcellspda.activity.iDataActivity;
import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * kind selects the action and fixes the runtime type of target. A mismatched pair fails
 * with ClassCastException. Cases 3, 5, 7, 8 and 9 return the activity helper's result, and every
 * other case returns Unit.INSTANCE.
 */
public final class CameraActionTask implements Function0 {
    public final int kind;
    public final Object target;

    public CameraActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Runs when the recording flow closes. The recording is closed and the field
                // cleared, so a later close through this path is a no-op.
                Log.d("CameraXDelegate", "startVideoRecording: Flow closed, stopping active recording");
                CameraController cameraController = (CameraController) this.target;
                Recording recording = cameraController.activeRecording;
                if (recording != null) {
                    recording.close();
                }
                cameraController.activeRecording = null;
                return Unit.INSTANCE;
            case 1:
                CameraZoomViewModel viewModel = (CameraZoomViewModel) this.target;
                // Launches TakePhotoCoroutine in the view model's scope and returns without waiting for
                // it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TakePhotoCoroutine(viewModel, null));
                return Unit.INSTANCE;
            case 2:
                // Back navigation: step back in the page history while the WebView can, otherwise
                // finish the activity. Cases 4, 6 and 10 do the same for their activity types.
                HoneywellWebViewActivity honeywellWebViewActivity = (HoneywellWebViewActivity) this.target;
                WebView webView = honeywellWebViewActivity.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                if (webView.canGoBack()) {
                    // The field is read again here, so it is checked for null again.
                    WebView webView2 = honeywellWebViewActivity.webView;
                    if (webView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    webView2.goBack();
                } else {
                    honeywellWebViewActivity.finish();
                }
                return Unit.INSTANCE;
            case 3:
                return SEUICActivity.swipeRight((SEUICActivity) this.target);
            case 4:
                SEUICWebViewActivity sEUICWebViewActivity = (SEUICWebViewActivity) this.target;
                WebView webView3 = sEUICWebViewActivity.webView;
                if (webView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                if (webView3.canGoBack()) {
                    WebView webView4 = sEUICWebViewActivity.webView;
                    if (webView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    webView4.goBack();
                } else {
                    sEUICWebViewActivity.finish();
                }
                return Unit.INSTANCE;
            case 5:
                return UBXActivity.swipeRight((UBXActivity) this.target);
            case 6:
                UBXWebViewActivity uBXWebViewActivity = (UBXWebViewActivity) this.target;
                WebView webView5 = uBXWebViewActivity.webView;
                if (webView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                if (webView5.canGoBack()) {
                    WebView webView6 = uBXWebViewActivity.webView;
                    if (webView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    webView6.goBack();
                } else {
                    uBXWebViewActivity.finish();
                }
                return Unit.INSTANCE;
            case 7:
                return WebViewActivity.swipeRight((WebViewActivity) this.target);
            case 8:
                return X5WebViewActivity.swipeRight((X5WebViewActivity) this.target);
            case 9:
                return iDataActivity.swipeRight((iDataActivity) this.target);
            case 10:
                iDataWebViewActivity iDataWebViewActivity = (iDataWebViewActivity) this.target;
                WebView webView7 = iDataWebViewActivity.webView;
                if (webView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                if (webView7.canGoBack()) {
                    WebView webView8 = iDataWebViewActivity.webView;
                    if (webView8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    webView8.goBack();
                } else {
                    iDataWebViewActivity.finish();
                }
                return Unit.INSTANCE;
            case 11:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            default:
                ((MutableState) this.target).setValue("");
                return Unit.INSTANCE;
        }
    }
}
