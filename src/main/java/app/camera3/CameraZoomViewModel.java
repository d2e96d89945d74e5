package app.camera3;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.camera.CameraController;
import app.wrapper.TaggedDelegate;

import binding.BoundCamera;
import binding.ProviderHandle;

import camerastate.CameraError;
import camerastate.CameraException;
import camerastate.CameraState;
import camerastate.FlashMode;
import camerastate.InitialCameraState;
import camerastate.InitialLensState;
import camerastate.LensFacing;
import camerastate.ReadyCameraState;

import capture.CaptureSession;

import coroutine.SuspendContinuation;

import flow.EventFlow;
import flow.Flows;
import flow.MutableValueFlow;
import flow.ReadOnlyValueFlow;

import intrinsics.SuspendSignal;

import jobs.CoroutineJob;

import lang.Range;
import lang.UnitResult;

import session.CameraSession;

/**
 * Exposes camera config, lens facing and errors as read-only flows. All writes go through the
 * underscore-prefixed mutable flows.
 */
public final class CameraZoomViewModel extends ViewModel {
  public final CameraController cameraController;
  public final MutableValueFlow _cameraConfig;
  public final ReadOnlyValueFlow cameraConfig;
  public final MutableValueFlow _lensFacing;
  public final ReadOnlyValueFlow lensFacing;
  public final EventFlow _errors;
  public final TaggedDelegate errors;
  public CoroutineJob cameraConfigJob;

  public CameraZoomViewModel(CameraController cameraController) {
    this.cameraController = cameraController;
    this._cameraConfig = Flows.stateFlowOf(InitialCameraState.INSTANCE);
    this.cameraConfig = new ReadOnlyValueFlow(this._cameraConfig);
    this._lensFacing = Flows.stateFlowOf(InitialLensState.INSTANCE);
    this.lensFacing = new ReadOnlyValueFlow(this._lensFacing);
    EventFlow _errors = Flows.sharedFlowOf(7);
    this._errors = _errors;
    this.errors = new TaggedDelegate(5, _errors);
  }

  /**
   * Non-camera errors are wrapped using their message, or "Unknown error" when it is null.
   * COROUTINE_SUSPENDED must be returned as is so the caller suspends; otherwise this returns
   * Unit.
   */
  public static final Object emitError(CameraZoomViewModel viewModel, String operation, Throwable error,
          SuspendContinuation continuation) {
    String message;
    CameraException exception = error instanceof CameraException ? (CameraException) error
            : new CameraException((message = error.getMessage()) == null ? "Unknown error" : message);
    Object result = viewModel._errors.emit(new CameraError(operation, exception), continuation);
    if (result == SuspendSignal.COROUTINE_SUSPENDED) {
      return result;
    }
    return UnitResult.INSTANCE;
  }

  @Override
  public void onCleared() {
    // The controller's delegate must be a CameraSession, or the cast throws.
    CameraSession session = (CameraSession) cameraController.delegate;
    CaptureSession captureSession = session.captureSession;
    if (captureSession != null) {
      captureSession.close();
    }
    // Cleared unconditionally, so a closed capture session is never reused.
    session.captureSession = null;
    ProviderHandle providerHandle = session.providerHandle;
    if (providerHandle != null) {
      providerHandle.release();
    }
    // Drops the bound owner and target so the cleared model keeps no references to them.
    session.boundOwner = null;
    session.boundTarget = null;
  }

  /**
   * Publishes a ReadyCameraState only when both the zoom range and the current ratio are
   * available. Otherwise the config flow is left unchanged.
   */
  public void updateZoomState() {
    Object displayZoomRange, zoomRatio;
    LiveData zoomStateLiveDataCompat;

    Range zoomRange;
    BoundCamera boundCamera = ((CameraSession) this.cameraController.delegate).boundCamera;
    ZoomState zoomState = null;
    if (boundCamera != null) {
      CameraInfo cameraInfo = boundCamera.camera.getCameraInfo();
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
    boundCamera = ((CameraSession) this.cameraController.delegate).boundCamera;
    zoomState = null;
    if (boundCamera != null) {
      CameraInfo cameraInfo = boundCamera.camera.getCameraInfo();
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
      MutableValueFlow configFlow = this._cameraConfig;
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
              (float)zoomRange.lower, (float)zoomRange.upper);
      configFlow.updateState(null, readyState);
    }
  }
}
