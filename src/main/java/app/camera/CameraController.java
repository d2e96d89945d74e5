/*
 * Holds the CameraX objects for one camera, then builds them and binds them to a lifecycle.
 * setupUseCases reads the preview view's size and rotation to choose 4:3 or 16:9, then builds
 * Preview, ImageCapture and a Recorder-backed VideoCapture from CameraSettings. bindCamera then
 * binds those three use cases, with a selector for the configured lens, to the lifecycle owner.
 * For this to work, previewView, lifecycleOwner and cameraProvider must be assigned from outside
 * and setupUseCases must run before bindCamera. activeRecording is shared with CameraActionTask
 * and CameraEventConsumer, which both clear it.
 */
package app.camera;

import androidx.camera.lifecycle.ProcessCameraProvider;

import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;

import kotlin.NoWhenBranchMatchedException;

import app.camera.model.CameraException;
import app.camera.model.CameraSettings;
import app.camera.model.CaptureMode;
import app.camera.model.LensFacing;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;
import android.util.Range;
import android.view.Display;

import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

public final class CameraController {
    /**
     * The application context rather than the one passed in. It is what PhotoSaveCallback and
     * CameraEventConsumer pass to the media scanner.
     */
    public final Context appContext;
    /**
     * Assigned only by a successful bindCamera.
     */
    public Camera camera;
    public ProcessCameraProvider cameraProvider;
    public ImageCapture imageCapture;
    /**
     * Read from settings once in the constructor, and this copy is what bindCamera uses.
     */
    public final LensFacing lensFacing;
    public LifecycleOwner lifecycleOwner;
    public final CameraSettings settings;
    public boolean isActive;
    public Preview preview;
    public PreviewView previewView;
    /**
     * The recording in progress, or null. It is cleared by CameraActionTask kind 0 and by
     * CameraEventConsumer on Finalize.
     */
    public Recording activeRecording;
    public VideoCapture<Recorder> videoCapture;

    /**
     * A null context fails the check at once, and settings is dereferenced immediately, so it must
     * be non-null too.
     */
    public CameraController(Context context, CameraSettings settings) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.settings = settings;
        this.appContext = context.getApplicationContext();
        this.lensFacing = settings.lensFacing;
    }

    /**
     * Builds the three use cases and stores them on the controller. If previewView or its surface
     * provider is null, it throws IllegalStateException.
     */
    public static final void setupUseCases(CameraController controller) {
        PreviewView previewView = controller.previewView;
        Display display;
        int rotation;
        // getDisplay returns null while the view is not attached, and rotation then falls back to
        // 0, the natural orientation.
        if (previewView != null && (display = previewView.getDisplay()) != null) {
            rotation = display.getRotation();
        } else {
            rotation = 0;
        }
        int width = previewView != null ? previewView.getWidth() : 1080;
        int height = previewView != null ? previewView.getHeight() : 1920;
        // Long side over short side, so orientation does not matter. For example, 1080x1920 gives
        // 1.778, and a view not yet laid out gives 0/0, which is NaN.
        double ratio = (double) Math.max(width, height) / Math.min(width, height);
        // Aspect ratio constant: 0 = 4:3, 1 = 16:9, whichever is closer to the view
        int aspectRatio = Math.abs(ratio - 1.3333333333333333d) <= Math.abs(ratio - 1.7777777777777777d) ? AspectRatio.RATIO_4_3 : AspectRatio.RATIO_16_9;
        Preview preview = new Preview.Builder().setTargetAspectRatio(aspectRatio).setTargetRotation(rotation).build();
        if (previewView != null) {
            Preview.SurfaceProvider surfaceProvider = previewView.getSurfaceProvider();
            if (surfaceProvider != null) {
                preview.setSurfaceProvider(surfaceProvider);
                // The preview is stored only after its surface provider is attached.
                controller.preview = preview;
                ImageCapture.Builder imageCaptureBuilder = new ImageCapture.Builder().setTargetAspectRatio(aspectRatio).setTargetRotation(rotation).setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
                CameraSettings settings = controller.settings;
                ImageCapture.Builder jpegQualityBuilder = imageCaptureBuilder.setJpegQuality(settings.jpegQuality);
                // Map the configured flash option to the ImageCapture flash mode
                int flashMode;
                // Keyed on the enum ordinal, so reordering the flash constants changes the
                // mapping. Ordinals 1 and 3 both map to FLASH_MODE_ON, and any ordinal above 3
                // throws NoWhenBranchMatchedException.
                switch (settings.flashMode.ordinal()) {
                    case 0:
                        flashMode = ImageCapture.FLASH_MODE_OFF;
                        break;
                    case 1:
                    case 3:
                        flashMode = ImageCapture.FLASH_MODE_ON;
                        break;
                    case 2:
                        flashMode = ImageCapture.FLASH_MODE_AUTO;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // imageCapture is stored before the video quality switch, so a throw there leaves
                // preview and imageCapture set while videoCapture keeps its old value.
                controller.imageCapture = jpegQualityBuilder.setFlashMode(flashMode).build();
                Quality quality;
                // Also keyed on ordinals 0 to 5. Any other ordinal throws NoWhenBranchMatchedException.
                switch (settings.videoQuality.ordinal()) {
                    case 0:
                        quality = Quality.SD;
                        break;
                    case 1:
                        quality = Quality.HD;
                        break;
                    case 2:
                        quality = Quality.FHD;
                        break;
                    case 3:
                        quality = Quality.UHD;
                        break;
                    case 4:
                        quality = Quality.LOWEST;
                        break;
                    case 5:
                        quality = Quality.HIGHEST;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                QualitySelector qualitySelector = QualitySelector.from(quality);

                Recorder.Builder recorderBuilder = new Recorder.Builder().setQualitySelector(qualitySelector);

                int bitrate = settings.videoBitrate;
                // A zero or negative bitrate leaves the Recorder's default encoding bitrate.
                if (bitrate > 0) {
                    recorderBuilder.setTargetVideoEncodingBitRate(bitrate);
                }
                // Audio is only touched in VIDEO capture mode with audio enabled, and otherwise
                // the builder keeps its default audio setup.
                if (settings.captureMode == CaptureMode.VIDEO && settings.audioEnabled) {
                    try {
                        // Audio source 1 selects the microphone
                        Method setAudioSourceMethod = Recorder.Builder.class.getDeclaredMethod("setAudioSource", Integer.TYPE);
                        setAudioSourceMethod.setAccessible(true);
                        setAudioSourceMethod.invoke(recorderBuilder, MediaRecorder.AudioSource.MIC);
                        Log.d("CameraXDelegate", "setupUseCases: Successfully set AudioSource to MIC via reflection");
                    } catch (Exception e) {
                        Log.w("CameraXDelegate", "setupUseCases: Failed to set AudioSource via reflection, using default", e);
                    }
                }

                Recorder recorder = recorderBuilder.build();

                VideoCapture.Builder<Recorder> videoCaptureBuilder = new VideoCapture.Builder<>(recorder);
                MutableConfig mutableConfig = videoCaptureBuilder.getMutableConfig();
                // Writes the capture type straight into the builder's config before build, so the
                // built use case is typed as VIDEO_CAPTURE.
                mutableConfig.insertOption(UseCaseConfig.OPTION_CAPTURE_TYPE, UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE);
                VideoCapture<Recorder> videoCapture = videoCaptureBuilder.build();

                controller.videoCapture = videoCapture;
                return;
            }
        }
        // Reached when previewView or its surface provider is null, and in that case none of the
        // three use cases is stored.
        throw new IllegalStateException("PreviewView is null");
    }

    /**
     * Binds the stored use cases for the configured lens and stores the resulting Camera. A
     * missing provider only logs and returns, while any failure during binding is logged and
     * rethrown as CameraException.
     */
    public static final void bindCamera(CameraController controller) {
        try {
            if (controller.cameraProvider == null) {
                Log.w("CameraXDelegate", "bindCamera: cameraProvider not initialized, skipping");
                return;
            }
            LensFacing lensFacing = controller.lensFacing;
            // Any lens value other than BACK selects the front camera.
            CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(lensFacing == LensFacing.BACK ? CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT).build();
            Intrinsics.checkNotNullExpressionValue(cameraSelector, "build(...)");
            try {
                LifecycleOwner owner = controller.lifecycleOwner;
                // A null owner throws inside the inner try, so it also reaches the caller as a
                // CameraException.
                if (owner == null) {
                    throw new IllegalStateException("LifecycleOwner is null");
                }
                ProcessCameraProvider provider = controller.cameraProvider;
                if (provider != null) {
                    controller.camera = provider.bindToLifecycle(owner, cameraSelector, controller.preview, controller.imageCapture, controller.videoCapture);
                    return;
                }
                // Reached only if cameraProvider is null on this second read, after passing the
                // check at the top.
                Intrinsics.throwUninitializedPropertyAccessException("cameraProvider");
                throw null;
            } catch (Exception e) {
                Log.e("CameraXDelegate", "Failed to bind camera", e);
                // The new exception keeps only the original's message text.
                throw new CameraException("Failed to bind camera: " + e.getMessage());
            }
        } catch (Throwable thrown) {
            // Passes anything thrown, including the CameraException above, to the caller
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T has no runtime effect, so the original throwable is thrown as is. The
        // return type only lets a caller write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
