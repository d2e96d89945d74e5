/*
 * Keeps camera and recording state in state flows and sends camera errors on an event flow, all
 * owned by one ViewModel. Camera work goes through the CameraController held by cameraDelegate:
 * updateZoomState reads the bound camera's zoom state from it, and onCleared releases its
 * recording, its camera bindings and its view references. emitError turns any Throwable into a
 * CameraException before emitting, so subscribers see a single error type. The mutable flows are
 * the only place the state changes, and readers get read-only views of those same flows.
 */
package app.camera3;

import android.util.Range;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Recording;

import app.camera.CameraController;
import app.camera.IdleRecordingState;
import app.camera.model.CameraException;
import app.camera.model.FlashMode;
import app.camera.model.LensFacing;
import app.wrapper.TaggedDelegate;

import camerastate.CameraError;
import camerastate.CameraState;
import camerastate.InitialCameraState;
import camerastate.ReadyCameraState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Exposes camera state, recording state and events as read-only flows. All writes go through the
 * underscore-prefixed mutable flows.
 * The events are CameraError or CaptureSaved.
 */
public final class CameraZoomViewModel extends ViewModel {
  /**
   * Its delegate field is cast to CameraController by both onCleared and updateZoomState, so it
   * must hold one before either runs.
   */
  public final TaggedDelegate cameraDelegate;
  public final MutableStateFlow _cameraState;
  public final StateFlow cameraState;
  public final MutableStateFlow _recordingState;
  public final StateFlow recordingState;
  public final MutableSharedFlow _events;
  public final SharedFlow events;
  public Job timerJob;

  public CameraZoomViewModel(TaggedDelegate cameraDelegate) {
    this.cameraDelegate = cameraDelegate;
    // Starts at InitialCameraState so readers have a value before any zoom state is published.
    this._cameraState = StateFlowKt.MutableStateFlow(InitialCameraState.INSTANCE);
    this.cameraState = FlowKt.asStateFlow(this._cameraState);
    this._recordingState = StateFlowKt.MutableStateFlow(IdleRecordingState.INSTANCE);
    this.recordingState = FlowKt.asStateFlow(this._recordingState);
    // Replay 0 and no extra buffer with SUSPEND: emit suspends until every current subscriber
    // takes the event, and an event emitted while nobody collects is lost.
    MutableSharedFlow _events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    this._events = _events;
    this.events = FlowKt.asSharedFlow(_events);
  }

  /**
   * Suspend-style entry point taking an explicit Continuation: an existing CameraException passes
   * through unchanged, and any other error is wrapped with its message, or "Unknown error" when
   * the message is null.
   */
  public static final Object emitError(CameraZoomViewModel viewModel, String operation, Throwable error,
          Continuation continuation) {
    String message;
    CameraException exception = error instanceof CameraException ? (CameraException) error
            : new CameraException((message = error.getMessage()) == null ? "Unknown error" : message);
    Object result = viewModel._events.emit(new CameraError(operation, exception), continuation);
    // The suspended marker is handed back so the caller's coroutine is resumed when emit
    // completes; otherwise the emit already finished and Unit is returned.
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public void onCleared() {
    // The cameraDelegate's delegate must be a CameraController, or the cast throws.
    CameraController controller = (CameraController) cameraDelegate.delegate;
    Recording recording = controller.activeRecording;
    if (recording != null) {
      recording.close();
    }
    // Cleared unconditionally, so a closed video recording is never reused.
    controller.activeRecording = null;
    // Unbinding every use case releases the camera before the ViewModel goes away.
    ProcessCameraProvider cameraProvider = controller.cameraProvider;
    if (cameraProvider != null) {
      cameraProvider.unbindAll();
    }
    // Dropping these references keeps the controller from holding the lifecycle owner and preview
    // view after clearing.
    controller.lifecycleOwner = null;
    controller.previewView = null;
  }

  /**
   * Publishes a ReadyCameraState only when both the zoom range and the current ratio are
   * available. Otherwise the state flow is left unchanged.
   */
  public void updateZoomState() {
    Object displayZoomRange, zoomRatio;
    LiveData zoomStateLiveData;

    Range zoomRange;
    // Any null along camera, camera info, live data or its current value leaves zoomState null,
    // and then nothing is published.
    Camera boundCamera = ((CameraController) this.cameraDelegate.delegate).camera;
    ZoomState zoomState = null;
    if (boundCamera != null) {
      CameraInfo cameraInfo = boundCamera.getCameraInfo();
      if (cameraInfo != null) {
        zoomStateLiveData = cameraInfo.getZoomState();
        if (zoomStateLiveData != null) {
          zoomState = (ZoomState)zoomStateLiveData.getValue();
        }
      }
    }

    if (zoomState != null) {
      displayZoomRange = new Range(
              zoomState.getMinZoomRatio(),
              zoomState.getMaxZoomRatio());
    } else {
      displayZoomRange = null;
    }

    // The zoom state is read a second time for the current ratio; each read is independent, so
    // either can come back null.
    boundCamera = ((CameraController) this.cameraDelegate.delegate).camera;
    zoomState = null;
    if (boundCamera != null) {
      CameraInfo cameraInfo = boundCamera.getCameraInfo();
      if (cameraInfo != null) {
        zoomStateLiveData = cameraInfo.getZoomState();
        if (zoomStateLiveData != null) {
          zoomState = (ZoomState)zoomStateLiveData.getValue();
        }
      }
    }

    if (zoomState != null) {
      zoomRatio = zoomState.getZoomRatio();
    } else {
      zoomRatio = null;
    }

    // Example: min 1.0, max 8.0, ratio 2.5 from a ReadyCameraState with FRONT and OFF gives
    // ReadyCameraState(FRONT, OFF, 2.5, 1.0, 8.0).
    if (displayZoomRange != null && zoomRatio != null) {
      zoomRange = (Range)displayZoomRange;
      float ratio = (Float)zoomRatio;
      MutableStateFlow cameraStateFlow = this._cameraState;
      CameraState currentState = (CameraState)cameraStateFlow.getValue();
      LensFacing lens;
      // When the state is not ready yet, such as on the first publish after InitialCameraState,
      // lens defaults to BACK and flash to AUTO.
      if (currentState instanceof ReadyCameraState) {
        lens = ((ReadyCameraState)currentState).lensFacing;
      } else {
        lens = LensFacing.BACK;
      }

      FlashMode flashMode;
      if (currentState instanceof ReadyCameraState) {
        flashMode = ((ReadyCameraState)currentState).flashMode;
      } else {
        flashMode = FlashMode.AUTO;
      }

      ReadyCameraState readyState = new ReadyCameraState(lens, flashMode, ratio,
              (Float)zoomRange.getLower(), (Float)zoomRange.getUpper());
      cameraStateFlow.setValue(readyState);
    }
  }
}
