/*
 * Checks how every screen in WebScreens.ALL answers device and location requests from the page.
 * Camera and microphone requests are turned into app permission requests, and the page request is
 * granted or denied only when onRequestPermissionsResult arrives. Other resources are granted at
 * once. Geolocation waits for the user's answer in a dialog. PageRequest records which answer the
 * screen gave.
 */
package com.jalsavia.nxcellspda.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.PermissionRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagePermissionTest {

    /** A page's request for devices, as the WebView hands it over. */
    static final class PageRequest extends PermissionRequest {
        final String[] resources;
        /**
         * Set by grant and deny, so the test can see the screen's answer. They stay null and false
         * while a request is pending.
         */
        String[] granted;
        boolean denied;

        PageRequest(String... resources) {
            this.resources = resources;
        }

        @Override public Uri getOrigin() { return Uri.parse(WebScreens.URL); }
        @Override public String[] getResources() { return resources; }
        @Override public void grant(String[] resources) { granted = resources; }
        @Override public void deny() { denied = true; }
    }

    @Before
    public void setUp() {
        WebScreens.reset();
    }

    @Test
    public void cameraAndMicrophoneGoThroughTheAppPermissionsOtherResourcesAreGrantedAtOnce() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            String name = screen.getSimpleName();
            // Camera and microphone start denied at the app level, so the screen has to ask for
            // them at runtime.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            ShadowActivity shadow = shadowOf(activity);

            // MIDI sysex needs no app permission and is granted at once with the full resource
            // list.
            PageRequest midi = new PageRequest(PermissionRequest.RESOURCE_MIDI_SYSEX);
            WebScreens.shadowWeb(activity).getWebChromeClient().onPermissionRequest(midi);
            assertArrayEquals(name, midi.resources, midi.granted);

            PageRequest camera = new PageRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
            WebScreens.shadowWeb(activity).getWebChromeClient().onPermissionRequest(camera);
            // A video-capture request asks only for CAMERA and leaves the page request pending
            // until the result comes back.
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            assertArrayEquals(name, new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
            assertNull(camera.granted);
            // Granting in the shadow application as well as reporting GRANTED keeps both views of
            // the permission in agreement before the page gets its resources.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            assertArrayEquals(name, camera.resources, camera.granted);

            PageRequest microphone = new PageRequest(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
            WebScreens.shadowWeb(activity).getWebChromeClient().onPermissionRequest(microphone);
            asked = shadow.getLastRequestedPermission();
            assertArrayEquals(name, new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
            // A denied RECORD_AUDIO result denies the page request and, once the looper runs,
            // shows a toast. The earlier camera grant is left as it was.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            WebScreens.idle();
            assertTrue(name, microphone.denied);
            assertNull(microphone.granted);
            assertEquals("未获得相应权限，功能受限", ShadowToast.getTextOfLatestToast());
            assertFalse(name, camera.denied);

            // The one-element array lets the lambda store the answer; null means the callback has
            // not run yet.
            Boolean[] located = new Boolean[1];
            WebScreens.shadowWeb(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt(WebScreens.URL,
                    (origin, allow, retain) -> located[0] = allow);
            // Nothing is answered until the user presses the dialog's positive button, which then
            // allows the request.
            assertNull(name, located[0]);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            WebScreens.idle();
            assertEquals(name, Boolean.TRUE, located[0]);
        }
    }
}
