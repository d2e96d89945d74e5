/*
 * Runs one of several small no-argument actions, chosen by kind, against a target object. Case 0
 * closes the controller's active video recording and clears the reference, and case 1 starts a
 * photo-taking coroutine. The web-view cases step back in page history or finish their activity,
 * and the swipe cases delegate to each activity's static swipeRight helper. Case 11 runs a nested
 * Function0, and any other kind resets a MutableState to an empty string.
 */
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

    /**
     * Stores the pair without checking it, so a target of the wrong type only fails later, when
     * invoke runs.
     */
    public CameraActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Any kind outside 0 to 11 falls to the default branch, so its target must be a
        // MutableState.
        switch (this.kind) {
            case 0:
                Log.d("CameraXDelegate", "startVideoRecording: Flow closed, stopping active recording");
                CameraController cameraController = (CameraController) this.target;
                Recording recording = cameraController.activeRecording;
                // The recording is closed only if one exists, but the field is cleared either way,
                // so later code sees no recording in progress.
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
                HoneywellWebViewActivity honeywellWebViewActivity = (HoneywellWebViewActivity) this.target;
                WebView honeywellWebView = honeywellWebViewActivity.webView;
                if (honeywellWebView == null) {
                    // An unset webView raises UninitializedPropertyAccessException naming webView,
                    // not a NullPointerException. The throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                // Back steps through the page history first, and only when there is no earlier
                // page does the activity finish.
                if (honeywellWebView.canGoBack()) {
                    honeywellWebView.goBack();
                } else {
                    honeywellWebViewActivity.finish();
                }
                return Unit.INSTANCE;
            case 3:
                return SEUICActivity.swipeRight((SEUICActivity) this.target);
            case 4:
                // Same go-back-or-finish logic as case 2, for this activity type.
                SEUICWebViewActivity seuicWebViewActivity = (SEUICWebViewActivity) this.target;
                WebView seuicWebView = seuicWebViewActivity.webView;
                if (seuicWebView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                if (seuicWebView.canGoBack()) {
                    seuicWebView.goBack();
                } else {
                    seuicWebViewActivity.finish();
                }
                return Unit.INSTANCE;
            case 5:
                return UBXActivity.swipeRight((UBXActivity) this.target);
            case 6:
                // Same go-back-or-finish logic as case 2, for this activity type.
                UBXWebViewActivity ubxWebViewActivity = (UBXWebViewActivity) this.target;
                WebView ubxWebView = ubxWebViewActivity.webView;
                if (ubxWebView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                if (ubxWebView.canGoBack()) {
                    ubxWebView.goBack();
                } else {
                    ubxWebViewActivity.finish();
                }
                return Unit.INSTANCE;
            case 7:
                return WebViewActivity.swipeRight((WebViewActivity) this.target);
            case 8:
                return X5WebViewActivity.swipeRight((X5WebViewActivity) this.target);
            case 9:
                return iDataActivity.swipeRight((iDataActivity) this.target);
            case 10:
                // Same go-back-or-finish logic as case 2, for this activity type.
                iDataWebViewActivity dataWebViewActivity = (iDataWebViewActivity) this.target;
                WebView dataWebView = dataWebViewActivity.webView;
                if (dataWebView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                if (dataWebView.canGoBack()) {
                    dataWebView.goBack();
                } else {
                    dataWebViewActivity.finish();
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
