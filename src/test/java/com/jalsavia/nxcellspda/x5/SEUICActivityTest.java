/*
 * Runs the shared X5ScreenTest checks on SEUICActivity. It drives scans through the ScannerFactory
 * scanner and the ScanKeyService key events, and adds a check that the page's readText call is
 * spoken through TextToSpeech.
 */
package com.jalsavia.nxcellspda.x5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import com.jalsavia.nxcellspda.activity.SEUICActivity;
import com.seuic.scankey.ScanKeyService;
import com.seuic.scanner.ScannerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SEUICActivityTest extends X5ScreenTest {
    @Override
    protected Class<? extends Activity> screenClass() {
        return SEUICActivity.class;
    }

    /** The scanner opens 500 ms after the screen shows; a scan key held decodes the barcode. */
    @Override
    protected void scan(String barcode) {
        // Moving the clock on 500 ms lets the delayed scanner open happen before aim sets the
        // barcode; the key press and release then make the scanner decode it.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ScannerFactory.getScanner(screen).aim(barcode);
        ScanKeyService.getInstance().keyDown(249);
        ScanKeyService.getInstance().keyUp(249);
    }

    @Test
    public void readTextIsSpoken() throws Exception {
        start(URL);
        callFromPage("readText", "{\"text\":\"请扫描库位\"}", null);
        // Takes the latest TextToSpeech instance, so the screen's own engine must be the last one
        // created before this point.
        ShadowTextToSpeech tts = shadowOf((TextToSpeech) ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("请扫描库位", tts.getLastSpokenText());
    }
}
