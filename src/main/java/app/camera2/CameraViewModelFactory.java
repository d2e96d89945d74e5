package app.camera2;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.camera.model.CameraSettings;
import app.camera3.CameraZoomViewModel;
import app.wrapper.TaggedDelegate;

/**
 * Both create methods ignore the requested class and always return a new CameraZoomViewModel.
 */
public final class CameraViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;
    public final CameraSettings settings;

    public CameraViewModelFactory(Context context, CameraSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public final ViewModel create(kotlin.reflect.KClass modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // Each call wraps context and settings in a new TaggedDelegate, so two view models from
        // this factory never share one delegate.
        TaggedDelegate taggedDelegate = new TaggedDelegate(this.context, this.settings);
        return new CameraZoomViewModel(taggedDelegate);
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        return create(modelClass);
    }
}
