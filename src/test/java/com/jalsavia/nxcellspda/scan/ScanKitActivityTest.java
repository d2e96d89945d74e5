/*
 * Exercises the scan screen that sits between a page and the camera. The screen is started with a
 * "from" extra. Once camera and media permissions are granted, it starts the scanning camera for
 * result. Whatever comes back — a code, a cancel or a back key — it finishes with a result intent
 * carrying "data" (the code or an empty string) and the same "from". Permissions are granted on
 * the application before start because the screen has already asked for them by the time setup
 * returns.
 */
package com.jalsavia.nxcellspda.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;

import com.huawei.hms.hmsscankit.ScanCameraActivity;
import com.jalsavia.nxcellspda.activity.ScanKitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The camera scan screen: a code held in front of the scanning camera goes back to the page with its "from". */
@RunWith(RobolectricTestRunner.class)
public class ScanKitActivityTest {
    /**
     * The type value handed to ScanCameraActivity.hold for a QR code.
     */
    private static final int QR_CODE = 1;

    private ScanKitActivity start(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanKitActivity.class).putExtra("from", from);
        // setup() drives the screen through create, start and resume, so its permission check and
        // any camera request have happened when this returns.
        return Robolectric.buildActivity(ScanKitActivity.class, intent).setup().get();
    }

    private void grantAll() {
        // Granting these before the screen starts lets it go straight to the camera instead of
        // asking.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Opens the scanning camera the screen asked for, holds the code to it and hands its answer back. */
    private void scan(ScanKitActivity screen, String value, int type) {
        // The screen must already have asked for the camera with the default-mode request code.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScanKitActivity.REQUEST_CODE_SCAN_DEFAULT_MODE, request.requestCode);
        // The camera screen is built from the very intent the scan screen sent, so it sees the
        // same extras.
        ActivityController<ScanCameraActivity> camera = Robolectric.buildActivity(ScanCameraActivity.class, request.intent).setup();
        assertTrue(ScanCameraActivity.hold(value, type));
        // receiveResult plays the camera's result code and intent back to the screen as its
        // activity result.
        shadowOf(screen).receiveResult(request.intent, shadowOf(camera.get()).getResultCode(), shadowOf(camera.get()).getResultIntent());
    }

    @Test
    public void qrCodeGoesBackWithFrom() {
        grantAll();
        ScanKitActivity screen = start("sgQRCode");
        scan(screen, "https://example.com/order/42", QR_CODE);
        assertTrue(screen.isFinishing());
        // A successful scan finishes the screen with RESULT_OK. The result carries the scanned
        // text as data and from copied from the starting intent.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("https://example.com/order/42", shadowOf(screen).getResultIntent().getStringExtra("data"));
        assertEquals("sgQRCode", shadowOf(screen).getResultIntent().getStringExtra("from"));
    }

    @Test
    public void cancelledScanAnswersEmptyData() {
        grantAll();
        ScanKitActivity screen = start("sgQRCode");
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ScanCameraActivity camera = Robolectric.buildActivity(ScanCameraActivity.class, request.intent).setup().get();
        // Backing out of the camera still makes the screen answer RESULT_OK. Its data is an empty
        // string rather than being left out.
        camera.onBackPressed();
        shadowOf(screen).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("data"));
        assertEquals("sgQRCode", shadowOf(screen).getResultIntent().getStringExtra("from"));
    }

    @Test
    public void backKeyAnswersEmptyData() {
        grantAll();
        ScanKitActivity screen = start("sgBarCode");
        // onKeyDown must return false for the back key, yet the screen still finishes with empty
        // data and its from.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(screen.isFinishing());
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("data"));
        assertEquals("sgBarCode", shadowOf(screen).getResultIntent().getStringExtra("from"));
    }

    @Test
    public void deniedCameraShowsWarningAndCloses() {
        ScanKitActivity screen = start("sgQRCode");
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The media permissions are granted on the shadow, and CAMERA alone is reported as denied
        // in the result array.
        shadowOf(screen).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                results(request.requestedPermissions, Manifest.permission.CAMERA));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请给予相机和存储权限！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The only activity started for result is the system permission request. Nothing follows
        // it, so no camera opens after the denial.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    /** The system's answer: every permission granted but the one denied. */
    private static int[] results(String[] permissions, String denied) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // -1 and 0 are the platform's PERMISSION_DENIED and PERMISSION_GRANTED. For CAMERA and
            // READ_MEDIA_IMAGES with CAMERA denied, this gives [-1, 0].
            results[i] = permissions[i].equals(denied) ? -1 : 0;
        }
        return results;
    }
}
