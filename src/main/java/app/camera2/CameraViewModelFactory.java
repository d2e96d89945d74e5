package app.camera2;

import android.content.Context;

import androidx.camera.core.C_2;
import androidx.lifecycle.T_2;
import androidx.lifecycle.V_2;

import app.camera.CameraRepository2;
import app.camera3.CameraZoomViewModel;
import app.wrapper.TaggedDelegate;

/**
 * Both b and c ignore the requested class and always return a new CameraZoomViewModel.
 */
public final class CameraViewModelFactory implements V_2 {
    public final Context context;
    public final CameraRepository2 repository;

    public CameraViewModelFactory(Context context, CameraRepository2 cameraRepository2) {
        this.context = context;
        this.repository = cameraRepository2;
    }

    @Override
    public final T_2 a(n4.d_2 modelClass, g2.c_2 extras) {
        return C_2.a(this, modelClass, extras);
    }

    @Override
    public final T_2 b(Class cls) {
        CameraRepository2 cameraRepository2 = this.repository;
        // Each call wraps context and repository in a new TaggedDelegate, so two view models from
        // this factory never share one delegate.
        TaggedDelegate taggedDelegate = new TaggedDelegate(this.context, cameraRepository2);
        return new CameraZoomViewModel(taggedDelegate);
    }

    @Override
    public final T_2 c(Class modelClass, g2.c_2 extras) {
        return b(modelClass);
    }
}
