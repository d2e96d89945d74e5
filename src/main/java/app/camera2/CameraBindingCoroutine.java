package app.camera2;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.N_2;
import androidx.lifecycle.u_2;

import app.camera3.CameraZoomViewModel;
import app.camera3.PreviewBindingCoroutine;
import app.ui.ActivityTracker;

import w4.v_2;
import w4.w_2;

/**
 * Coroutine body that launches PreviewBindingCoroutine on N_2.h(viewModel) and then returns.
 */
public final class CameraBindingCoroutine extends g4.i_2 implements m4.e_2 {
    public final CameraZoomViewModel viewModel;
    public final u_2 lifecycleOwner;
    public final PreviewView previewView;

    public CameraBindingCoroutine(CameraZoomViewModel cameraZoomViewModel, u_2 lifecycleOwner, PreviewView previewView, e4.d_2 continuation) {
        super(2, continuation);
        this.viewModel = cameraZoomViewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.previewView = previewView;
    }

    @Override
    public final e4.d_2 a(e4.d_2 continuation, Object obj) {
        u_2 lifecycleOwner = this.lifecycleOwner;
        PreviewView previewView = this.previewView;
        return new CameraBindingCoroutine(this.viewModel, lifecycleOwner, previewView, continuation);
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        v_2 scope = (v_2) obj;
        // Builds a new instance through a and runs m on it. The value passed to m is the same one
        // this method returns.
        CameraBindingCoroutine cameraBindingCoroutine = (CameraBindingCoroutine) a((e4.d_2) obj2, scope);
        a4.l_2 unit = a4.l_2.a;
        cameraBindingCoroutine.m(unit);
        return unit;
    }

    @Override
    public final Object m(Object obj) {
        // ActivityTracker.checkResult is given the resume value before anything is launched.
        ActivityTracker.checkResult(obj);
        CameraZoomViewModel cameraZoomViewModel = this.viewModel;
        u_2 lifecycleOwner = this.lifecycleOwner;
        n4.j_2.e(lifecycleOwner, "lifecycleOwner");
        PreviewView previewView = this.previewView;
        n4.j_2.e(previewView, "previewView");
        // m returns right after launching, so the binding runs in the launched coroutine, not in
        // this one.
        w_2.n(N_2.h(cameraZoomViewModel), null, new PreviewBindingCoroutine(cameraZoomViewModel, lifecycleOwner, previewView, null), 3);
        return a4.l_2.a;
    }
}
