// TEMP until merged lands
package app.wrapper

import android.content.Context
import android.content.pm.PackageManager
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.camera.CameraController
import app.camera.model.CameraException
import app.camera.model.CaptureMode
import app.camera.model.FlashMode
import com.hjq.permissions.OnPermissionCallback
import com.jalsavia.nxcellspda.activity.ScanKitActivity
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

open class TaggedDelegate(@JvmField val kind: Int, @JvmField var delegate: Any?) : OnPermissionCallback {
    constructor(context: Context, settings: app.camera.model.CameraRepository2) : this(19, CameraController(context, settings))

    suspend fun initializeCamera(owner: LifecycleOwner, previewView: PreviewView): Any = suspendCancellableCoroutine { c ->
        val controller = delegate as CameraController
        val ctx = controller.appContext
        if (!ctx.packageManager.hasSystemFeature("android.hardware.camera.any")) {
            c.resumeWithException(CameraException("相机硬件不可用"))
        } else if (ContextCompat.checkSelfPermission(ctx, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            c.resumeWithException(CameraException("相机权限被拒绝"))
        } else if (controller.settings.captureMode == CaptureMode.VIDEO &&
            ContextCompat.checkSelfPermission(ctx, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            c.resumeWithException(CameraException("麦克风权限被拒绝"))
        } else {
            val ownerChanged = controller.lifecycleOwner != null && controller.lifecycleOwner != owner
            val viewChanged = controller.previewView != null && controller.previewView != previewView
            controller.lifecycleOwner = owner
            controller.previewView = previewView
            if (controller.activeRecording != null || (controller.isActive && !ownerChanged && !viewChanged)) {
                c.resume(Unit)
            } else {
                try {
                    ProcessCameraProvider.configureInstance(
                        CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig()).setMinimumLoggingLevel(6).build())
                } catch (e: Exception) {
                }
                val future = ProcessCameraProvider.getInstance(ctx)
                future.addListener({
                    try {
                        controller.cameraProvider = future.get()
                        CameraController.setupUseCases(controller)
                        CameraController.bindCamera(controller)
                        controller.isActive = true
                        c.resume(Unit)
                    } catch (e: Exception) {
                        c.resumeWithException(CameraException(e.message ?: "Unknown error"))
                    }
                }, ContextCompat.getMainExecutor(ctx))
            }
        }
    }

    fun setTorchMode(mode: FlashMode) {
        val controller = delegate as CameraController
        controller.imageCapture?.flashMode = when (mode) { FlashMode.OFF -> 2; FlashMode.AUTO -> 0; else -> 1 }
        controller.camera?.cameraControl?.enableTorch(mode == FlashMode.TORCH)
    }

    override fun onResult(grantedList: List<*>, deniedList: List<*>) {
        val activity = delegate as ScanKitActivity
        if (deniedList.isNotEmpty()) activity.handlePermissionDeny() else activity.startDefaultMode()
    }
}
