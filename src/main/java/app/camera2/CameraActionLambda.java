/*
 * Packs three zero-argument callbacks into one Function0, with the branch picked by variant.
 * Variant 0 toggles video recording on a CameraZoomViewModel. From an idle state it marks the view
 * model's state flow active and launches a timer coroutine and a start coroutine in the view model
 * scope. From any other state it cancels the timer and closes the controller's active Recording.
 * Variant 1 maps a FlashMode to another mode and passes it to a Function1. Every other variant
 * delegates to StartActivity.handleStart.
 */
package app.camera2;

import androidx.camera.video.Recording;

import androidx.core.splashscreen.SplashScreenViewProvider;
import androidx.lifecycle.ViewModelKt;

import app.camera.ActiveRecordingState;
import app.camera.model.FlashMode;
import app.camera.IdleRecordingState;
import app.camera.RecordingState;
import app.camera3.CameraZoomViewModel;
import app.camera3.RecordingTimerCoroutine;
import app.camera3.StartRecordingCoroutine;
import app.camera.CameraController;

import com.jalsavia.nxcellspda.activity.StartActivity;

import androidx.compose.runtime.MutableState;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class CameraActionLambda implements kotlin.jvm.functions.Function0 {
    /**
     * Picks the branch in invoke: 0 for the recording toggle, 1 for the flash change, and any
     * other value for the start handler.
     */
    public final int variant;
    /**
     * The types of target and argument depend on variant. For 0 they are a CameraZoomViewModel and
     * a MutableState of RecordingState. For 1 they are a FlashMode and a Function1. Otherwise they
     * are a SplashScreenViewProvider and a StartActivity. A mismatch only shows up as a
     * ClassCastException when invoke runs.
     */
    public final Object target;
    public final Object argument;

    /**
     * The arguments come in the order target, variant, argument, which differs from the field
     * order.
     */
    public CameraActionLambda(Object target, int variant, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The recording state is read from the MutableState when the callback fires, not
                // when the lambda is built.
                RecordingState recordingState = (RecordingState) ((MutableState) this.argument).getValue();
                boolean isIdle = recordingState instanceof IdleRecordingState;
                // Idle means start. Any job still held in timerJob is cancelled before a new job
                // replaces it.
                if (isIdle) {
                    CameraZoomViewModel viewModel = (CameraZoomViewModel) this.target;
                    Job job = viewModel.timerJob;
                    if (job != null) {
                        job.cancel((CancellationException) null);
                    }
                    // A new LongRef starts at 0, so the active state is created with 0. The same
                    // holder is passed to RecordingTimerCoroutine.
                    Ref.LongRef ref = new Ref.LongRef();
                    // The state flow is set to active with ref.element before either coroutine is
                    // launched.
                    ActiveRecordingState activeState = new ActiveRecordingState(ref.element);
                    MutableStateFlow stateFlow = viewModel._recordingState;
                    stateFlow.setValue(activeState);
                    // Only the RecordingTimerCoroutine job is kept in timerJob. The job from
                    // StartRecordingCoroutine is not stored.
                    viewModel.timerJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordingTimerCoroutine(ref, viewModel, null));
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartRecordingCoroutine(viewModel, null));
                } else {
                    CameraZoomViewModel viewModel = (CameraZoomViewModel) this.target;
                    Job job = viewModel.timerJob;
                    if (job != null) {
                        job.cancel((CancellationException) null);
                    }
                    // Stopping clears timerJob and activeRecording even when they are already null,
                    // so a second stop finds nothing to close.
                    viewModel.timerJob = null;
                    // The delegate is cast to CameraController. Any other type throws here, after
                    // timerJob has already been cleared.
                    CameraController cameraController = (CameraController) viewModel.cameraDelegate.delegate;
                    Recording recording = cameraController.activeRecording;
                    if (recording != null) {
                        recording.close();
                    }
                    cameraController.activeRecording = null;
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                // A target with ordinal 2, for example, becomes FlashMode.ON and is passed to the
                // callback. An ordinal above 3 throws before the callback runs.
                int ordinal = ((FlashMode) this.target).ordinal();
                FlashMode flashMode;
                if (ordinal == 0) {
                    flashMode = FlashMode.AUTO;
                } else if (ordinal == 1) {
                    flashMode = FlashMode.TORCH;
                } else if (ordinal == 2) {
                    flashMode = FlashMode.ON;
                } else if (ordinal == 3) {
                    flashMode = FlashMode.OFF;
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                ((kotlin.jvm.functions.Function1) this.argument).invoke(flashMode);
                return kotlin.Unit.INSTANCE;
            default:
                // The result of handleStart is returned unchanged, while the other branches return
                // Unit.
                return StartActivity.handleStart((SplashScreenViewProvider) this.target, (StartActivity) this.argument);
        }
    }
}
