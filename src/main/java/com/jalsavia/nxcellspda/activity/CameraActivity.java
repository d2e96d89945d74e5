/*
 * Builds capture settings from the launching intent, gates the Compose camera UI behind a runtime
 * permission check, and hands the settings plus this activity to CameraScreenContent. onCreate
 * either shows the camera at once or launches a single multi-permission request whose callback
 * shows it or finishes. The permissions array set in onCreate is shared with onPermissionResult,
 * so it has to be assigned before the launch.
 */
package com.jalsavia.nxcellspda.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.core.content.ContextCompat;

import java.util.Map;

import kotlin.jvm.functions.Function2;

import app.base.BaseActivity;
import app.camera.model.CameraSettings;
import app.camera.model.CaptureMode;
import app.camera.model.FlashMode;
import app.camera.model.LensFacing;
import app.camera.model.VideoQuality;
import app.util.ToastUtils;
import app.webbridge.CameraScreenContent;
import app.webbridge.UiCompat;

/**
 * Takes a photo (extra "mode" 0) or records a video (mode 1) and answers RESULT_OK with extra "uri"; back answers
 * RESULT_CANCELED. The camera and, for video, the microphone are asked for first; a refusal closes the screen.
 */
public final class CameraActivity extends BaseActivity {
    private CameraSettings settings;
    /**
     * Kept as a field so onPermissionResult checks exactly the set that was requested.
     */
    private String[] permissions;
    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * AndroidX result API requires.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // The transition overrides run only on API 34 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            UiCompat.overrideOpenTransition(this);
            UiCompat.overrideCloseTransition(this);
        }
        // Only mode 1 means video; a missing extra or any other value such as 2 gives photo.
        boolean video = getIntent().getIntExtra("mode", 0) == 1;
        settings = new CameraSettings(LensFacing.BACK, FlashMode.AUTO, video ? CaptureMode.VIDEO : CaptureMode.PHOTO, 95,
                VideoQuality.FHD, 0, video);
        permissions = video ? new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}
                : new String[] {Manifest.permission.CAMERA};
        // One missing permission is enough to request the whole array in a single launch, and
        // onCreate returns without showing the camera.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(permissions);
                return;
            }
        }
        showCamera();
    }

    private void onPermissionResult(Map<String, Boolean> result) {
        for (String permission : permissions) {
            // Boolean.TRUE.equals treats both false and a missing entry as a refusal, and the
            // first refused permission in array order, camera before microphone, decides the
            // toast.
            if (!Boolean.TRUE.equals(result.get(permission))) {
                ToastUtils.show(Manifest.permission.CAMERA.equals(permission) ? "相机权限被拒绝" : "麦克风权限被拒绝");
                finish();
                return;
            }
        }
        showCamera();
    }

    private void showCamera() {
        // Content is set only on the all-granted path, so the camera UI never starts without its
        // permissions.
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(1130458445, true, new CameraScreenContent(settings, this)));
    }
}
