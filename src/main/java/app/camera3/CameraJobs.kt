/*
 * Coroutine bodies the view model runs: a photo capture, a recording, its one-second timer, and
 * error reporting. Results and errors go out as events on vm._events. A recording also drives
 * vm._recordingState: the timer advances it, and the recording's finally block resets it to idle.
 * The timer loops until cancelled, and only the job kept in vm.timerJob is cancelled there.
 */
package app.camera3

import app.camera.ActiveRecordingState
import app.camera.CameraController
import app.camera.IdleRecordingState
import app.camera.PhotoCaptureCoroutine
import app.camera.VideoCaptureCoroutine
import app.camera.model.CaptureSaved
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow

// The camera jobs the view model launches in its scope (the Continuation argument is unused).

private suspend fun emitError(vm: CameraZoomViewModel, operation: String, e: Throwable) {
    // Hands over the current continuation, so emitError can either suspend or return its value at
    // once.
    suspendCoroutineUninterceptedOrReturn<Any?> { CameraZoomViewModel.emitError(vm, operation, e, it) }
}

/** Takes a photo and sends where it was saved, or the error. */
class TakePhotoCoroutine(private val vm: CameraZoomViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // If the delegate is not a CameraController, the cast throws ClassCastException, which
            // the catch below reports as a takePhoto error.
            val uri = PhotoCaptureCoroutine(vm.cameraDelegate.delegate as CameraController)()
            vm._events.emit(CaptureSaved(uri))
        } catch (e: Exception) {
            emitError(vm, "takePhoto", e)
        }
    }
}

/** The recording timer: adds a second to the elapsed time each second. */
class RecordingTimerCoroutine(private val ref: Ref.LongRef, private val vm: CameraZoomViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // delay is cancellable, so cancelling the timer job ends the loop here.
            delay(1000)
            // The count starts from the ref's value. Starting from 0, the published states carry
            // 1000, 2000, 3000 ms and so on.
            ref.element += 1000
            vm._recordingState.value = ActiveRecordingState(ref.element)
        }
    }
}

/** Records until the recording is stopped, sends where it was saved or the error, then goes back to idle. */
class StartRecordingCoroutine(private val vm: CameraZoomViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val controller = vm.cameraDelegate.delegate as CameraController
        try {
            // Each value that VideoCaptureCoroutine sends into the callbackFlow is passed on as an
            // event, and collect returns once the flow closes.
            callbackFlow { VideoCaptureCoroutine(controller)(this) }.collect { vm._events.emit(it) }
        } catch (e: Exception) {
            emitError(vm, "recordVideo", e)
        } finally {
            // This block runs on success, failure and cancellation alike, so the timer stops and
            // the state returns to idle every time.
            vm.timerJob?.cancel()
            vm.timerJob = null
            vm._recordingState.value = IdleRecordingState.INSTANCE
        }
    }
}

/** Sends an error caught outside a coroutine (the flash change). */
class FlashErrorCoroutine(private val vm: CameraZoomViewModel, private val e: Exception, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        emitError(vm, "setFlashMode", e)
    }
}
