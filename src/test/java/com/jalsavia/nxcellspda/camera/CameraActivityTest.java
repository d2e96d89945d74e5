/*
 * Runs the camera screen under Robolectric with CameraX's capture and recording start replaced by
 * shadows, so each test presses the screen's Compose controls and then plays the device's part by
 * hand. The androidx.camera packages are instrumented so Robolectric can apply those shadows to
 * library classes. startReady installs the back camera and waits for the view model's ready state.
 * runUntil advances virtual time and sleeps briefly, because CameraX also works on its own
 * threads.
 */
package com.jalsavia.nxcellspda.camera;

import com.jalsavia.nxcellspda.ComposeDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ShadowImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.MediaStoreOutputOptions;
import androidx.camera.video.ShadowPendingRecording;
import androidx.lifecycle.ViewModelProvider;

import com.jalsavia.nxcellspda.activity.CameraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import app.camera.ActiveRecordingState;
import app.camera.CameraController;
import app.camera.IdleRecordingState;
import app.camera3.CameraZoomViewModel;
import camerastate.ReadyCameraState;

/** The camera screen a web page opens to take a photo (mode 0) or record a video (mode 1). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowImageCapture.class, ShadowPendingRecording.class, ShadowEncoderProfiles.class},
        instrumentedPackages = {"androidx.camera.core", "androidx.camera.video"})
public class CameraActivityTest {
    // Set by start and read by the helpers; each test builds its own screen.
    private CameraActivity screen;

    @After
    public void tearDown() {
        // The shadows keep their values in statics, so these are cleared and the next test's waits
        // start fresh.
        ShadowImageCapture.pendingPicture = null;
        ShadowPendingRecording.listener = null;
        // Shutting down the process-wide camera provider, and waiting until that is done, keeps
        // one test's camera out of the next.
        Future<Void> shutdown = ProcessCameraProvider.shutdown();
        runUntil(shutdown::isDone);
    }

    private CameraActivity start(int mode, String... granted) {
        // Granted before the screen exists, so onCreate sees them; with nothing granted the screen
        // requests permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("mode", mode);
        screen = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        return screen;
    }

    private CameraZoomViewModel viewModel() {
        // ViewModelProvider on the activity returns the instance the screen already uses, not a
        // new one.
        return new ViewModelProvider(screen).get(CameraZoomViewModel.class);
    }

    private CameraController controller() {
        // Reaches the controller through the view model's delegate; the cast expects a
        // CameraController there.
        return (CameraController) viewModel().cameraDelegate.delegate;
    }

    private void startReady(int mode, String... granted) {
        // The camera must exist before the screen starts looking for it.
        BackCamera.install();
        start(mode, granted);
        runUntil(() -> viewModel().cameraState.getValue() instanceof ReadyCameraState);
    }

    /** Lets the main thread and the camera's threads run until done holds (at most about ten seconds). */
    private static void runUntil(BooleanSupplier done) {
        // Each round gives 20 ms of looper time plus a 2 ms real sleep for CameraX's background
        // threads; the final assert fails the test if done never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private void assertAnswered(Uri uri) {
        assertTrue(screen.isFinishing());
        // The page gets the MediaStore URI as the string extra "uri", with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(uri.toString(), shadowOf(screen).getResultIntent().getStringExtra("uri"));
    }

    /** Photos and videos go to DCIM/nxcells as nxcells_yyyyMMddHHmmssSSS with their type's extension. */
    private static void assertSavedAs(ContentValues values, String extension, String mimeType) {
        // 17 digits are yyyy (4) plus MM, dd, HH, mm and ss (2 each) plus SSS (3).
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("nxcells_\\d{17}\\." + extension));
        assertEquals(mimeType, values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("DCIM/nxcells", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    @Test
    public void photoGoesBackAsUri() {
        startReady(0, Manifest.permission.CAMERA);
        ComposeDriver.click(screen, "Capture");
        // The shadow only records the request, and nothing is saved until the test calls the
        // callback.
        runUntil(() -> ShadowImageCapture.pendingPicture != null);
        assertSavedAs(ShadowImageCapture.pendingOptions.getContentValues(), "jpg", "image/jpeg");
        Uri saved = Uri.parse("content://media/external/images/media/7");
        // Plays the device reporting the photo saved at this URI.
        ShadowImageCapture.pendingPicture.onImageSaved(new ImageCapture.OutputFileResults(saved));
        runUntil(screen::isFinishing);
        assertAnswered(saved);
    }

    @Test
    public void videoGoesBackAsUriWhenStopped() {
        startReady(1, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ComposeDriver.click(screen, "Record");
        runUntil(() -> ShadowPendingRecording.listener != null);
        assertSavedAs(((MediaStoreOutputOptions) ShadowPendingRecording.options).getContentValues(), "mp4", "video/mp4");
        // Waits until the screen's timer, driven by looper time, reports at least 2000 ms of
        // recording.
        runUntil(() -> viewModel().recordingState.getValue() instanceof ActiveRecordingState
                && ((ActiveRecordingState) viewModel().recordingState.getValue()).elapsedMs >= 2000);
        ComposeDriver.click(screen, "Record");
        // Stopping closes the Recording and clears the controller's reference at once, before the
        // finalize event arrives.
        assertTrue(ShadowPendingRecording.recording.isClosed());
        assertNull(controller().activeRecording);
        Uri saved = Uri.parse("content://media/external/video/media/9");
        // Error 0 sends the success event carrying the URI, which the screen then returns.
        ShadowPendingRecording.finish(saved, 0);
        runUntil(screen::isFinishing);
        assertAnswered(saved);
    }

    @Test
    public void flashButtonCyclesAutoOnTorchOff() {
        startReady(0, Manifest.permission.CAMERA);
        // The first two presses both leave ImageCapture at FLASH_MODE_ON, the third sets OFF, and
        // the fourth returns to AUTO.
        int[] expected = {ImageCapture.FLASH_MODE_ON, ImageCapture.FLASH_MODE_ON, ImageCapture.FLASH_MODE_OFF, ImageCapture.FLASH_MODE_AUTO};
        for (int flashMode : expected) {
            ComposeDriver.click(screen, "Flash Mode");
            // Runs the click's posted work before the mode is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(flashMode, controller().imageCapture.getFlashMode());
        }
    }

    @Test
    public void deniedCameraClosesWithoutAnswer() {
        // Nothing is granted, so the screen has requested permissions by the time setup returns.
        start(0);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1});
        shadowOf(Looper.getMainLooper()).idle();
        // A denial leaves with a toast and RESULT_CANCELED instead of an answer.
        assertEquals("相机权限被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void deniedMicrophoneClosesVideo() {
        start(1, Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Results are matched by position: the first is granted (0) and the second denied (-1).
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, -1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("麦克风权限被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noCameraHardwareLeavesScreenOpenWithoutAnswer() {
        // Without BackCamera.install, CameraX finds no camera and the controller never becomes
        // active.
        start(0, Manifest.permission.CAMERA);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(controller().isActive);
        ComposeDriver.click(screen, "Capture");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A Capture press without a camera takes nothing and keeps the screen open.
        assertFalse(screen.isFinishing());
        assertNull(ShadowImageCapture.pendingPicture);
    }

    @Test
    public void failedRecordingGoesBackToIdle() {
        startReady(1, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ComposeDriver.click(screen, "Record");
        runUntil(() -> ShadowPendingRecording.listener != null);
        // A nonzero error produces the error finalize event instead of success.
        ShadowPendingRecording.finish(Uri.EMPTY, 8);
        // The screen returns to idle, stops its timer and drops the recording, and does not
        // finish.
        runUntil(() -> viewModel().recordingState.getValue() == IdleRecordingState.INSTANCE);
        assertNull(viewModel().timerJob);
        assertNull(controller().activeRecording);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backAnswersCanceled() {
        startReady(0, Manifest.permission.CAMERA);
        // Back while the camera is ready finishes with RESULT_CANCELED.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void transitionsUseTheAppsSlideAnimations() {
        start(0, Manifest.permission.CAMERA);
        // Resource names are compared rather than ids, so the check names the app's
        // slide_in_bottom and slide_out_bottom animations directly.
        ShadowActivity.OverriddenActivityTransition open = shadowOf(screen).getOverriddenActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN);
        assertEquals("com.jalsavia.nxcellspda:anim/slide_in_bottom", screen.getResources().getResourceName(open.enterAnim));
        assertEquals("com.jalsavia.nxcellspda:anim/slide_out_bottom", screen.getResources().getResourceName(open.exitAnim));
    }
}
