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
 * Exposes camera config, lens facing and errors as read-only flows. All writes go through the
 * underscore-prefixed mutable flows.
 */
public final class CameraZoomViewModel extends ViewModel {
  public final TaggedDelegate cameraController;
  public final MutableStateFlow _cameraConfig;
  public final StateFlow cameraConfig;
  public final MutableStateFlow _lensFacing;
  public final StateFlow lensFacing;
  public final MutableSharedFlow _errors;
  public final SharedFlow errors;
  public Job cameraConfigJob;

  public CameraZoomViewModel(TaggedDelegate cameraController) {
    this.cameraController = cameraController;
    this._cameraConfig = StateFlowKt.MutableStateFlow(InitialCameraState.INSTANCE);
    this.cameraConfig = FlowKt.asStateFlow(this._cameraConfig);
    this._lensFacing = StateFlowKt.MutableStateFlow(IdleRecordingState.INSTANCE);
    this.lensFacing = FlowKt.asStateFlow(this._lensFacing);
    MutableSharedFlow _errors = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    this._errors = _errors;
    this.errors = FlowKt.asSharedFlow(_errors);
  }

  /**
   * Non-camera errors are wrapped using their message, or "Unknown error" when it is null.
   * COROUTINE_SUSPENDED must be returned as is so the caller suspends; otherwise this returns
   * Unit.
   */
  public static final Object emitError(CameraZoomViewModel viewModel, String operation, Throwable error,
          Continuation continuation) {
    String message;
    CameraException exception = error instanceof CameraException ? (CameraException) error
            : new CameraException((message = error.getMessage()) == null ? "Unknown error" : message);
    Object result = viewModel._errors.emit(new CameraError(operation, exception), continuation);
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public void onCleared() {
    // The controller's delegate must be a CameraController, or the cast throws.
    CameraController session = (CameraController) cameraController.delegate;
    Recording captureSession = session.activeRecording;
    if (captureSession != null) {
      captureSession.close();
    }
    // Cleared unconditionally, so a closed capture session is never reused.
    session.activeRecording = null;
    ProcessCameraProvider providerHandle = session.cameraProvider;
    if (providerHandle != null) {
      providerHandle.unbindAll();
    }
    // Drops the bound owner and target so the cleared model keeps no references to them.
    session.lifecycleOwner = null;
    session.previewView = null;
  }

  /**
   * Publishes a ReadyCameraState only when both the zoom range and the current ratio are
   * available. Otherwise the config flow is left unchanged.
   */
  public void updateZoomState() {
    Object displayZoomRange, zoomRatio;
    LiveData zoomStateLiveDataCompat;

    Range zoomRange;
    Camera boundCamera = ((CameraController) this.cameraController.delegate).camera;
    ZoomState zoomState = null;
    if (boundCamera != null) {
      CameraInfo cameraInfo = boundCamera.getCameraInfo();
      if (cameraInfo != null) {
        zoomStateLiveDataCompat = cameraInfo.getZoomState();
        if (zoomStateLiveDataCompat != null) {
          zoomState = (ZoomState)zoomStateLiveDataCompat.getValue();
        }
      }
    }

    if (zoomState != null) {
      displayZoomRange = new Range(
              (float)zoomState.getMinZoomRatio(),
              (float)zoomState.getMaxZoomRatio());
    } else {
      displayZoomRange = null;
    }

    // The ratio is read through the same null chain as the range; a missing link anywhere skips
    // the update.
    boundCamera = ((CameraController) this.cameraController.delegate).camera;
    zoomState = null;
    if (boundCamera != null) {
      CameraInfo cameraInfo = boundCamera.getCameraInfo();
      if (cameraInfo != null) {
        zoomStateLiveDataCompat = cameraInfo.getZoomState();
        if (zoomStateLiveDataCompat != null) {
          zoomState = (ZoomState)zoomStateLiveDataCompat.getValue();
        }
      }
    }

    if (zoomState != null) {
      zoomRatio = zoomState.getZoomRatio();
    } else {
      zoomRatio = null;
    }

    if (displayZoomRange != null && zoomRatio != null) {
      zoomRange = (Range)displayZoomRange;
      float ratio = (Float)zoomRatio;
      MutableStateFlow configFlow = this._cameraConfig;
      CameraState currentState = (CameraState)configFlow.getValue();
      LensFacing lens;
      // Keeps lens and flash from an existing ready state. Any other state defaults to BACK and
      // AUTO.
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

      // Example: min 1.0, max 8.0 and ratio 2.0 give ReadyCameraState(lens, flash, 2.0, 1.0, 8.0).
      ReadyCameraState readyState = new ReadyCameraState(lens, flashMode, ratio,
              (Float)zoomRange.getLower(), (Float)zoomRange.getUpper());
      configFlow.setValue(readyState);
    }
  }
}
