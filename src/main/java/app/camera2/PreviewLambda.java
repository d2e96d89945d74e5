/*
 * Three one-argument callbacks behind one Function1, selected by variant. Variant 0 ignores the
 * given Context and returns the stored PreviewView. Variant 1 applies a FlashMode to a
 * CameraZoomViewModel and refreshes its zoom state. Any other variant clears focus on a
 * FocusManager.
 */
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

public final class PreviewLambda implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final Object target;

    public PreviewLambda(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object argument) {
        Object target = this.target;
        switch (this.variant) {
            case 0:
                Context context = (Context) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "it");
                // Every call returns the same stored PreviewView instance.
                return (PreviewView) target;
            case 1:
                FlashMode flashMode = (FlashMode) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flashMode, "it");
                CameraZoomViewModel viewModel = (CameraZoomViewModel) target;
                // Exceptions from the torch or zoom update do not escape the callback. They go to
                // a FlashErrorCoroutine launched in the view model's scope, and both paths return the same
                // value.
                try {
                    // setTorchMode runs first, so if it throws, updateZoomState is never reached.
                    viewModel.cameraDelegate.setTorchMode(flashMode);
                    viewModel.updateZoomState();
                    return kotlin.Unit.INSTANCE;
                } catch (Exception e) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlashErrorCoroutine(viewModel, e, null));
                    return kotlin.Unit.INSTANCE;
                }
            default:
                // The argument is cast to Offset, so any other type throws, but the offset value
                // itself is not read.
                Offset offset = (Offset) argument;
                FocusManager focusManager = (FocusManager) target;
                // Passing true forces the focus to clear.
                focusManager.clearFocus(true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
