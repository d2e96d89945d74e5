// TEMP until cam lands
package app.camera;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Recording;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import app.camera.model.CameraRepository2;

public final class CameraController {
    public final Context appContext;
    public Camera camera;
    public ProcessCameraProvider cameraProvider;
    public ImageCapture imageCapture;
    public LifecycleOwner lifecycleOwner;
    public final CameraRepository2 settings;
    public boolean isActive;
    public PreviewView previewView;
    public Recording activeRecording;

    public CameraController(Context context, CameraRepository2 settings) {
        this.settings = settings;
        this.appContext = context.getApplicationContext();
    }

    public static final void setupUseCases(CameraController controller) {
    }

    public static final void bindCamera(CameraController controller) {
    }
}
