package com.jalsavia.nxcellspda.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.jalsavia.nxcellspda.activity.CameraActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {
    private static final Uri PICKED = Uri.parse("content://media/external/images/7");
    private static final Uri SHOT = Uri.parse("file:///data/pictures/shot.jpg");

    /** What the page's file input receives. */
    static final class Answers implements ValueCallback<Uri[]> {
        final List<Uri[]> values = new ArrayList<>();

        @Override
        public void onReceiveValue(Uri[] value) {
            values.add(value);
        }
    }

    static final class Params extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{""}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }

    @Before
    public void setUp() {
        WebScreens.reset();
    }

    private static AlertDialog openChooser(Activity activity, Answers answers) {
        WebScreens.shadowWeb(activity).getWebChromeClient()
                .onShowFileChooser(WebScreens.webView(activity), answers, new Params());
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, shadowOf(chooser).getItems().length);
        return chooser;
    }

    @Test
    public void eachScreenAnswersItsFileInputOnceWhateverTheUserChooses() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            String name = screen.getSimpleName();
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            ShadowActivity shadow = shadowOf(activity);

            Answers pick = new Answers();
            shadowOf(openChooser(activity, pick)).clickOnItem(0);
            WebScreens.idle();
            Intent picker = shadow.getNextStartedActivityForResult().intent;
            assertEquals(name, Intent.ACTION_GET_CONTENT, picker.getAction());
            shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PICKED));
            assertEquals(name, 1, pick.values.size());
            assertArrayEquals(name, new Uri[]{PICKED}, pick.values.get(0));

            for (int item = 1; item <= 2; item++) {
                Answers camera = new Answers();
                shadowOf(openChooser(activity, camera)).clickOnItem(item);
                WebScreens.idle();
                Intent shot = shadow.getNextStartedActivityForResult().intent;
                assertEquals(name, CameraActivity.class.getName(), shot.getComponent().getClassName());
                assertEquals(name, item - 1, shot.getIntExtra("mode", -1));
                shadow.receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("uri", SHOT.toString()));
                assertEquals(name, 1, camera.values.size());
                assertArrayEquals(name, new Uri[]{SHOT}, camera.values.get(0));
            }

            Answers failed = new Answers();
            shadowOf(openChooser(activity, failed)).clickOnItem(0);
            WebScreens.idle();
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            assertEquals(name, 1, failed.values.size());
            assertNull(failed.values.get(0));

            Answers cancelled = new Answers();
            openChooser(activity, cancelled).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            WebScreens.idle();
            assertEquals(name, 1, cancelled.values.size());
            assertNull(cancelled.values.get(0));

            Answers back = new Answers();
            AlertDialog chooser = openChooser(activity, back);
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            WebScreens.idle();
            assertFalse(name, chooser.isShowing());
            assertEquals(name, 1, back.values.size());
            assertNull(back.values.get(0));
            assertFalse(name, activity.isFinishing());
        }
    }
}
