package app.camera2;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;

import app.camera3.CameraZoomViewModel;
import app.camera3.PreviewBindingCoroutine;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Coroutine body that launches PreviewBindingCoroutine in the view model's scope and then returns.
 */
public final class CameraBindingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraZoomViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    public final PreviewView previewView;

    public CameraBindingCoroutine(CameraZoomViewModel viewModel, LifecycleOwner lifecycleOwner, PreviewView previewView, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.previewView = previewView;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CameraBindingCoroutine(this.viewModel, this.lifecycleOwner, this.previewView, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope scope = (CoroutineScope) receiver;
        // Builds a new instance through create and runs invokeSuspend on it. The value passed to it is the same one
        // this method returns.
        CameraBindingCoroutine coroutine = (CameraBindingCoroutine) create(scope, (Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure is given the resume value before anything is launched.
        ResultKt.throwOnFailure(result);
        CameraZoomViewModel viewModel = this.viewModel;
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        PreviewView previewView = this.previewView;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewView, "previewView");
        // invokeSuspend returns right after launching, so the binding runs in the launched coroutine, not in
        // this one.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreviewBindingCoroutine(viewModel, lifecycleOwner, previewView, null));
        return kotlin.Unit.INSTANCE;
    }
}
