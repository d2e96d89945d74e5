package app.camera2;

import android.content.Context;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.N_2;

import app.camera.FlashMode;
import app.camera3.CameraZoomViewModel;
import app.camera3.CaptureCoroutine;

import w4.w_2;

/**
 * variant selects the branch in invoke and fixes the runtime type target must have; a mismatched
 * pair fails with ClassCastException.
 */
public final class PreviewLambda implements m4.c_2 {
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
                n4.j_2.e(it, "it");
                return (PreviewView) obj2;
            case 1:
                FlashMode it2 = (FlashMode) obj;
                n4.j_2.e(it2, "it");
                CameraZoomViewModel cameraZoomViewModel = (CameraZoomViewModel) obj2;
                // Exceptions from the torch or zoom update do not escape the callback. They go to
                // a CaptureCoroutine launched on N_2.h(viewModel), and both paths return the same
                // value.
                try {
                    cameraZoomViewModel.cameraHolder.setTorchMode(it2);
                    cameraZoomViewModel.updateZoomState();
                    return a4.l_2.a;
                } catch (Exception e) {
                    w_2.n(N_2.h(cameraZoomViewModel), null, new CaptureCoroutine(cameraZoomViewModel, e, null), 3);
                    return a4.l_2.a;
                }
            default:
                C0.c_2 event = (C0.c_2) obj;
                B0.i_2 focusOwner = (B0.i_2) ((B0.g_2) obj2);
                focusOwner.a(true, true);
                return a4.l_2.a;
        }
    }
}
