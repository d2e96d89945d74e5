package app.camera2;

import E.S_2;

import androidx.lifecycle.N_2;

import app.camera.ActiveRecordingState;
import app.camera.FlashMode;
import app.camera.IdleRecordingState;
import app.camera.RecordingState;
import app.camera3.CameraZoomViewModel;
import app.camera3.RecordingCoroutine;
import app.camera3.StartRecordingCoroutine;
import app.camera.CameraController;

import com.jalsavia.nxcellspda.activity.StartActivity;

import l0.V_2;

import w4.b0_2;
import w4.w_2;

import z4.K_2;

/**
 * Variant 0 toggles recording based on the RecordingState held in argument. Variant 1 picks the
 * next FlashMode and hands it to the callback in argument. Any other variant delegates to
 * StartActivity.handleStart.
 */
public final class CameraActionLambda implements m4.a_2 {
    public final int variant;
    public final Object target;
    public final Object argument;

    public CameraActionLambda(Object obj, int i, Object obj2) {
        this.variant = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object b() {
        switch (this.variant) {
            case 0:
                RecordingState recordingState = (RecordingState) ((V_2) this.argument).getValue();
                boolean z = recordingState instanceof IdleRecordingState;
                Object obj = this.target;
                // Idle means start. Any job still held in scope gets a(null) before a new job
                // replaces it.
                if (z) {
                    CameraZoomViewModel cameraZoomViewModel = (CameraZoomViewModel) obj;
                    b0_2 job = cameraZoomViewModel.scope;
                    if (job != null) {
                        job.a(null);
                    }
                    n4.s_2 ref = new n4.s_2();
                    CameraZoomViewModel cameraZoomViewModel2 = (CameraZoomViewModel) obj;
                    // The state flow is set to active with ref.b before either coroutine is
                    // launched.
                    ActiveRecordingState activeState = new ActiveRecordingState(ref.b);
                    K_2 stateFlow = cameraZoomViewModel2.lensFacingState;
                    stateFlow.getClass();
                    stateFlow.i(null, activeState);
                    // Only the RecordingCoroutine job is kept in scope. The job from
                    // StartRecordingCoroutine is not stored.
                    cameraZoomViewModel2.scope = w_2.n(N_2.h(cameraZoomViewModel2), null, new RecordingCoroutine(ref, cameraZoomViewModel2, null), 3);
                    w_2.n(N_2.h(cameraZoomViewModel2), null, new StartRecordingCoroutine(cameraZoomViewModel2, null), 3);
                } else {
                    CameraZoomViewModel cameraZoomViewModel3 = (CameraZoomViewModel) obj;
                    b0_2 job2 = cameraZoomViewModel3.scope;
                    if (job2 != null) {
                        job2.a(null);
                    }
                    // Stopping clears scope and activeRecording even when they are already null,
                    // so a second stop finds nothing to close.
                    cameraZoomViewModel3.scope = null;
                    CameraController cameraController = (CameraController) cameraZoomViewModel3.cameraHolder.delegate;
                    S_2 recording = cameraController.activeRecording;
                    if (recording != null) {
                        recording.close();
                    }
                    cameraController.activeRecording = null;
                }
                return a4.l_2.a;
            case 1:
                // Ordinal 0 becomes AUTO, 1 becomes TORCH, 2 becomes ON and 3 becomes OFF. Any
                // other ordinal throws, so a new FlashMode constant needs a case here.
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
                    throw new L1.m_2();
                }
                ((m4.c_2) this.argument).invoke(flashMode);
                return a4.l_2.a;
            default:
                return StartActivity.handleStart((N1.g_2) this.target, (StartActivity) this.argument);
        }
    }
}
