/*
 * Takes one still photo as a suspend call and returns its Uri. It reads the ImageCapture use case,
 * app context and settings from the shared CameraController, builds output options for the
 * device's Android version, and starts the capture. The continuation is handed to
 * PhotoSaveCallback together with the file name and a DCIM path, so that callback decides how the
 * suspended caller resumes.
 */
package app.camera

import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.content.ContentValues
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import app.camera.model.CameraException
import java.io.File
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class PhotoCaptureCoroutine(private val controller: CameraController) {

    /**
     * The coroutine stays suspended until something resumes the continuation. Here it is resumed
     * directly only when the controller has no ImageCapture, and it then fails with
     * CameraException.
     */
    suspend operator fun invoke() = suspendCancellableCoroutine<Uri> { continuation ->

        val capture = controller.imageCapture
            ?: return@suspendCancellableCoroutine continuation.resumeWithException(
                CameraException("ImageCapture not initialized")
            )

        val name = CameraStorageManager.createFileName(false)
        val context = controller.appContext
        val settings = controller.settings

        // On Android Q (API 29) and newer, the photo is inserted through MediaStore under
        // DCIM/nxcells as a JPEG. Older versions write a plain File named `name` inside the base
        // directory returned for the current settings.
        val options = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}${File.separator}nxcells")
            }.let {
                ImageCapture.OutputFileOptions.Builder(
                    context.contentResolver,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    it,
                ).build()
            }
        } else {
            ImageCapture.OutputFileOptions.Builder(
                File(CameraStorageManager.getBaseDir(settings), name)
            ).build()
        }

        ImageCapture.Metadata().setLocation(null)

        // This path is always built under public DCIM/nxcells on every API level and passed to the
        // callback.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "nxcells/$name")

        // Callbacks run on the main thread through the context's main executor.
        capture.takePicture(
            options,
            ContextCompat.getMainExecutor(context),
            PhotoSaveCallback(controller, name, file, continuation),
        )
    }
}
