/*
 * Checks, for every screen in WebScreens.ALL, how the file chooser turns the page's mode and
 * accept types into a picker intent, and how picker and camera results reach the page's callback.
 * Each case opens the chooser through the screen's WebChromeClient, picks the first dialog item
 * and reads the intent the screen started for a result. Results go back through receiveResult on
 * the same ShadowActivity. Answers records every value the callback gets, so a count of one proves
 * the input was answered exactly once.
 */
package com.jalsavia.nxcellspda.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooserRulesTest {

    /**
     * Only the mode and accept types vary between cases; the capture flag, title, filename hint
     * and createIntent keep the values from FileChooserTest.Params.
     */
    static final class Params extends FileChooserTest.Params {
        final int mode;
        final String[] accept;

        Params(int mode, String... accept) {
            this.mode = mode;
            this.accept = accept;
        }

        @Override public int getMode() { return mode; }
        @Override public String[] getAcceptTypes() { return accept; }
    }

    @Before
    public void setUp() {
        WebScreens.reset();
    }

    /** Opens the page's file input and picks "select file"; returns the picker the screen starts. */
    private static Intent selectFile(Activity activity, FileChooserTest.Answers answers, Params params) {
        // The chooser dialog is raised by calling onShowFileChooser directly, the way the WebView
        // would when the page's file input is used.
        WebScreens.shadowWeb(activity).getWebChromeClient()
                .onShowFileChooser(WebScreens.webView(activity), answers, params);
        // Item 0 is the select-file entry. Idling afterwards lets posted work run before the
        // started intent is read.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        WebScreens.idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void theAcceptTypesChooseThePickerAndAMultipleInputGetsEveryPickedFile() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            String name = screen.getSimpleName();
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            ShadowActivity shadow = shadowOf(activity);
            FileChooserTest.Answers answers = new FileChooserTest.Answers();

            // An image-only accept type gives ACTION_PICK on the external images collection
            // instead of a generic content request.
            Intent images = selectFile(activity, answers, new Params(WebChromeClient.FileChooserParams.MODE_OPEN, "image/*"));
            assertEquals(name, Intent.ACTION_PICK, images.getAction());
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images.getData());
            // Cancelling closes this request before the next one opens; its null answer goes to
            // answers, which this test never counts.
            shadow.receiveResult(images, Activity.RESULT_CANCELED, null);

            // A non-image type gives ACTION_GET_CONTENT with that exact type set on the intent.
            Intent pdf = selectFile(activity, answers, new Params(WebChromeClient.FileChooserParams.MODE_OPEN, "application/pdf"));
            assertEquals(name, Intent.ACTION_GET_CONTENT, pdf.getAction());
            assertEquals("application/pdf", pdf.getType());
            shadow.receiveResult(pdf, Activity.RESULT_CANCELED, null);

            // A fresh Answers keeps the multiple-file count apart from the two cancelled answers
            // above.
            FileChooserTest.Answers many = new FileChooserTest.Answers();
            Intent several = selectFile(activity, many,
                    new Params(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, "image/png", ".pdf"));
            assertEquals(name, "*/*", several.getType());
            assertArrayEquals(new String[]{"image/png", ".pdf"}, several.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
            assertTrue(name, several.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
            Uri a = Uri.parse("content://media/1");
            Uri b = Uri.parse("content://media/2");
            // Several picked files come back as ClipData items rather than as the intent's data:
            // here a, then b.
            ClipData clip = ClipData.newRawUri("files", a);
            clip.addItem(new ClipData.Item(b));
            Intent picked = new Intent();
            picked.setClipData(clip);
            shadow.receiveResult(several, Activity.RESULT_OK, picked);
            // Both URIs arrive in a single callback, in clip order, not as two answers.
            assertEquals(name, 1, many.values.size());
            assertArrayEquals(name, new Uri[]{a, b}, many.values.get(0));
        }
    }

    @Test
    public void aCameraResultAfterTheInputWasAnsweredDoesNotAnswerItAgain() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            String name = screen.getSimpleName();
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            ShadowActivity shadow = shadowOf(activity);
            FileChooserTest.Answers answers = new FileChooserTest.Answers();
            // The picker result with one URI uses up the input's single answer.
            Intent picker = selectFile(activity, answers, new Params(WebChromeClient.FileChooserParams.MODE_OPEN, "*/*"));
            shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/3")));

            // A camera request from the page then starts another activity for result. Its later
            // result must not reach the input that was already answered, so the count stays at
            // one.
            WebScreens.reply(activity, "camera", "{}");
            Intent camera = shadow.getNextStartedActivityForResult().intent;
            shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("uri", "file:///data/late.jpg"));
            assertEquals(name, 1, answers.values.size());
        }
    }
}
