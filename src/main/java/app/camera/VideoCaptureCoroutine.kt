/*
 * Starts a video recording and reports its events through a producer channel that stays open for
 * the whole recording. After a 300 ms delay it reads the VideoCapture use case from
 * CameraController. It prepares a MediaStore or File output depending on the Android version,
 * optionally enables audio, and starts the recording. The Recording is stored as the controller's
 * activeRecording, and CameraEventConsumer receives recording events with the channel scope. The
 * call suspends until the channel closes, then runs CameraActionTask(0, controller).
 */
package app.camera

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import androidx.camera.video.FileOutputOptions
import androidx.camera.video.MediaStoreOutputOptions
import androidx.core.content.ContextCompat

import app.camera.model.CameraException

import java.io.File

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay

class VideoCaptureCoroutine(private val controller: CameraController) {
    suspend operator fun invoke(scope: ProducerScope<Any>) {

        delay(300)

        // Closing with an error ends the flow for the collector. The early return also skips
        // awaitClose, so the cleanup task does not run in this case.
        val videoCapture = controller.videoCapture ?: run {
            scope.close(CameraException("VideoCapture not initialized"))
            return
        }


        val name = CameraStorageManager.createFileName(true)
        val context = controller.appContext
        val settings = controller.settings

        // The pair holds the pending recording and a file. On Q and newer the file is null because
        // MediaStore owns the output location. Older versions keep the File so CameraEventConsumer
        // can be given it.
        val (pendingRecording, file) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}${File.separator}nxcells")
            }.let {
                MediaStoreOutputOptions.Builder(
                    context.contentResolver,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                ).setContentValues(it).build()
            }.let { outputOptions ->
                videoCapture.output.prepareRecording(
                    context,
                    outputOptions,
                )
            } to null
        } else {
            val outputFile = File(CameraStorageManager.getBaseDir(settings), name)

            videoCapture.output.prepareRecording(
                context,
                FileOutputOptions.Builder(outputFile).build(),
            ) to outputFile
        }
        try {
            // If enabling audio throws, the error is only logged and recording goes ahead without
            // sound.
            if (settings.audioEnabled) {
                try {
                    pendingRecording.withAudioEnabled()
                    Log.d("CameraXDelegate", "startVideoRecording: Audio enabled")
                } catch (e: Exception) {
                    Log.e(
                        "CameraXDelegate",
                        "startVideoRecording: Failed to enable audio, falling back to silent recording",
                        e,
                    )
                }
            }
            // Recording events are delivered on the main thread to CameraEventConsumer, which
            // holds the channel scope, the file and the controller.
            controller.activeRecording = pendingRecording.start(
                ContextCompat.getMainExecutor(context),
                CameraEventConsumer(scope, file, controller, 0),
            )
            Log.d("CameraXDelegate", "startVideoRecording: Recording activeRecording initialized")
        } catch (e: Exception) {
            Log.e("CameraXDelegate", "startVideoRecording: Critical exception during setup", e)
            // Any setup failure closes the channel with its cause. awaitClose below then returns
            // at once and runs the cleanup task.
            scope.close(e)
        }
        // This suspends until the channel is closed or the collector cancels. Only then is
        // CameraActionTask(0, controller) invoked.
        scope.awaitClose { CameraActionTask(0, controller).invoke() }
    }
}
