/*
 * A suspend lambda written out by hand as a state machine. invoke makes a fresh copy and starts
 * its invokeSuspend, which calls initializeCamera with the copy itself as the continuation. If
 * that call suspends, the resume re-enters invokeSuspend with label 1. Both paths then call
 * updateZoomState. label records progress: 0 before binding, 1 after binding, and 2 once a failure
 * has been handed to emitError.
 */
package app.camera3;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Binds the camera to the owner and the preview through the camera delegate, then publishes the
 * zoom state; a failure is sent to the view model's events. It is the delegate's continuation.
 */
public final class PreviewBindingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraZoomViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    public final PreviewView previewView;
    public int label;

    public PreviewBindingCoroutine(CameraZoomViewModel viewModel, LifecycleOwner lifecycleOwner, PreviewView previewView, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.previewView = previewView;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PreviewBindingCoroutine(this.viewModel, this.lifecycleOwner, this.previewView, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // invoke never runs this instance; it starts a copy bound to the new completion, with Unit
        // as the first result.
        return ((PreviewBindingCoroutine) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        try {
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    // label is set before the call so that a later resume lands in case 1 instead
                    // of binding a second time.
                    this.label = 1;
                    if (this.viewModel.cameraDelegate.initializeCamera(this.lifecycleOwner, this.previewView, this) == suspended) {
                        return suspended;
                    }
                    break;
                case 1:
                    // A failed binding arrives as a failure result; throwOnFailure rethrows it
                    // into the catch below.
                    ResultKt.throwOnFailure(result);
                    break;
                // This case is reached by resuming after emitError suspended, and nothing is left
                // to do.
                default:
                    ResultKt.throwOnFailure(result);
                    return Unit.INSTANCE;
            }
            this.viewModel.updateZoomState();
            return Unit.INSTANCE;
        } catch (Exception e) {
            // label is set before emitError so that resuming after it ends in the default case.
            this.label = 2;
            return CameraZoomViewModel.emitError(this.viewModel, "initialize", e, this);
        }
    }
}
