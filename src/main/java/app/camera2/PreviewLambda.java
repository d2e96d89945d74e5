package app.camera2;

import android.content.Context;

import androidx.camera.view.PreviewView;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.geometry.Offset;
import androidx.lifecycle.ViewModelKt;

import app.camera.model.FlashMode;
import app.camera3.CameraZoomViewModel;
import app.camera3.FlashErrorCoroutine;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * variant selects the branch in invoke and fixes the runtime type target must have; a mismatched
 * pair fails with ClassCastException.
 */
public final class PreviewLambda implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final Object target;

    public PreviewLambda(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                Context it = (Context) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                return (PreviewView) obj2;
            case 1:
                FlashMode it2 = (FlashMode) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it2, "it");
                CameraZoomViewModel viewModel = (CameraZoomViewModel) obj2;
                // Exceptions from the torch or zoom update do not escape the callback. They go to
                // a FlashErrorCoroutine launched in the view model's scope, and both paths return the same
                // value.
                try {
                    viewModel.cameraDelegate.setTorchMode(it2);
                    viewModel.updateZoomState();
                    return kotlin.Unit.INSTANCE;
                } catch (Exception e) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlashErrorCoroutine(viewModel, e, null));
                    return kotlin.Unit.INSTANCE;
                }
            default:
                Offset event = (Offset) obj;
                FocusManager focusOwner = (FocusManager) obj2;
                focusOwner.clearFocus(true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
