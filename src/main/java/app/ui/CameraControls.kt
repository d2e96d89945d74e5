/*
 * Compose camera screen wired to CameraZoomViewModel. Camera binding runs in an effect keyed on
 * the view model, the lifecycle owner and the preview view. Two more effects copy the recording
 * state into local state and route events to the callbacks. The flash mode is local state that
 * only the flash button changes. The flash-on icon is built on first request and kept in a
 * file-level field.
 */
@file:JvmName("CameraControls")

package app.ui

import android.net.Uri
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cache.IconCache
import app.camera.ActiveRecordingState
import app.camera.CameraActionTask
import app.camera.IdleRecordingState
import app.camera.model.CameraSettings
import app.camera.model.CaptureMode
import app.camera.model.FlashMode
import app.camera.model.CaptureSaved
import app.camera2.CameraActionLambda
import app.camera2.CameraBindingCoroutine
import app.camera2.CameraViewModelFactory
import app.camera2.FlashModeLambda
import app.camera2.ModeIconButton
import app.camera2.ModeToggleLambda
import app.camera2.PreviewLambda
import app.camera3.CameraZoomViewModel
import camerastate.CameraError
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

private var flashOn: ImageVector? = null

/**
 * The first call builds the icon and stores it; later calls return the stored one.
 */
fun flashOnIcon(): ImageVector = flashOn ?: IconCache.buildFlashOn().also { flashOn = it }

/**
 * The camera screen: the preview, the flash button, the capture or record button and, while recording, the timer.
 * A saved photo goes to onPhoto, a saved recording to onVideo, a failure's message to onError.
 */
@Composable
fun cameraControls(settings: CameraSettings, onPhoto: (Uri) -> Unit, onVideo: (Uri) -> Unit, onError: (String) -> Unit) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // The remembered factory is used only when the owner's store has no CameraZoomViewModel yet,
    // so an existing view model keeps the settings it was created with.
    val vm: CameraZoomViewModel = viewModel(factory = remember { CameraViewModelFactory(context, settings) })
    // One PreviewView lasts across recompositions; the same instance goes to AndroidView and to
    // the binding.
    val previewView = remember { PreviewView(context) }
    // Typed Any? because it holds whatever recordingState emits; it starts idle.
    val recording = remember { mutableStateOf<Any?>(IdleRecordingState.INSTANCE) }
    // Starts from settings.flashMode; after that only the flash button changes it.
    var flash by remember { mutableStateOf(settings.flashMode) }
    // A change to any of the three keys cancels the running binding and starts a new one; leaving
    // composition cancels it.
    LaunchedEffect(vm, owner, previewView) {
        val binding = CameraBindingCoroutine(vm, owner, previewView, null)
        // Passes the effect's scope and continuation to the binding's invoke.
        suspendCoroutineUninterceptedOrReturn<Any?> { binding.invoke(this, it) }
    }
    // Copying into Compose state makes the screen recompose on every recording change.
    LaunchedEffect(vm) { vm.recordingState.collect { recording.value = it } }
    LaunchedEffect(vm) {
        vm.events.collect {
            // A CameraError reports its exception's message, or "" when that is null. A
            // CaptureSaved goes to onVideo in VIDEO mode and to onPhoto otherwise. Other event
            // types are ignored.
            when (it) {
                is CameraError -> onError(it.exception.message ?: "")
                is CaptureSaved -> if (settings.captureMode == CaptureMode.VIDEO) onVideo(it.uri) else onPhoto(it.uri)
            }
        }
    }
    Box(Modifier.fillMaxSize()) {
        // factory runs when the view is first created, and its result must be a PreviewView or the
        // cast throws.
        AndroidView(factory = { PreviewLambda(0, previewView).invoke(it) as PreviewView }, modifier = Modifier.fillMaxSize())
        flashButton(Modifier.align(Alignment.TopEnd).padding(16.dp), flash) {
            // Local state changes first, so the button shows the new mode; the same mode is then
            // passed to PreviewLambda built with the view model.
            flash = it
            PreviewLambda(1, vm).invoke(it)
        }
        // The state is read once, so the timer and the button see the same value in this pass.
        val state = recording.value
        if (state is ActiveRecordingState) {
            recordingTimer(state.elapsedMs, Modifier.align(Alignment.TopCenter).padding(24.dp))
        }
        // The second handler gets the recording state object, so it can tell starting from
        // stopping at click time.
        captureButton(
            Modifier.align(Alignment.BottomCenter).padding(32.dp), settings.captureMode, state is ActiveRecordingState,
            { CameraActionTask(1, vm).invoke() }, { CameraActionLambda(vm, 0, recording).invoke() },
        )
    }
}

/** The flash button: shows the mode and hands the next one (OFF, AUTO, ON, TORCH, OFF...) to onFlashChange. */
@Composable
fun flashButton(modifier: Modifier, flashMode: FlashMode, onFlashChange: (FlashMode) -> Unit) {
    // The click passes the mode shown now, not a later one, together with onFlashChange.
    IconButton(onClick = { CameraActionLambda(flashMode, 1, onFlashChange).invoke() }, modifier = modifier) {
        // FlashModeLambda is called as a composable with the current composer, drawing the button
        // content for flashMode.
        @Suppress("UNCHECKED_CAST")
        (FlashModeLambda(0, flashMode) as (Composer, Int) -> Unit)(currentComposer, 0)
    }
}

/** The capture button: takes a photo in PHOTO mode, starts or stops the recording otherwise. */
@Composable
fun captureButton(modifier: Modifier, mode: CaptureMode, isRecording: Boolean, onPhotoClick: () -> Unit, onVideoClick: () -> Unit) {
    Button(
        onClick = { ModeToggleLambda(mode, onPhotoClick, onVideoClick, 0).invoke() },
        modifier = modifier.size(72.dp),
        colors = ButtonDefaults.buttonColors(containerColor = if (isRecording) Color.Red else Color.White),
    ) {
        @Suppress("UNCHECKED_CAST")
        (ModeIconButton(mode, isRecording) as (RowScope, Composer, Int) -> Unit)(this, currentComposer, 0)
    }
}

/** The time recorded so far, as mm:ss. */
@Composable
fun recordingTimer(elapsedMs: Long, modifier: Modifier) {
    // Integer division drops partial seconds. Example: 125999 ms gives 125 s, shown as "02:05".
    // 6000000 ms gives "100:00", since the minutes field widens past two digits.
    val seconds = elapsedMs / 1000
    Text(String.format("%02d:%02d", seconds / 60, seconds % 60), modifier = modifier, color = Color.Red)
}
