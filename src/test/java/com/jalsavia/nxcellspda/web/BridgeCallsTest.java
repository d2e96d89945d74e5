/*
 * Checks that every web screen answers the same bridge calls from its page. WebScreens starts a
 * screen on its URL and sends a handler name with a JSON payload as the page would. It then
 * returns the reply or lists the scripts the screen evaluated, and reset runs before each test.
 * The calls cover SQLite commands and queries, the offline page, switching servers, scans and the
 * camera handed to other activities, and reading text aloud.
 */
package com.jalsavia.nxcellspda.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsavia.nxcellspda.activity.CameraActivity;
import com.jalsavia.nxcellspda.activity.DomainActivity;
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.activity.ScanKitActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class BridgeCallsTest {

    @Before
    public void setUp() {
        WebScreens.reset();
    }

    @Test
    public void eachScreenServesSqliteFromThePage() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            // Naming the table after the screen keeps each pass of the loop from creating a table
            // an earlier screen may already have made.
            String table = "t_" + screen.getSimpleName();
            JsonElement rows = WebScreens.reply(activity, "sqliteCommand", "{\"table\":\"" + table
                    + "\",\"command\":\"create table " + table + " (id integer, name text)\"}");
            // Creating a table answers with data as an empty JSON array.
            assertEquals(screen.getSimpleName(), "[]", rows.getAsJsonObject().get("data").toString());
            rows = WebScreens.reply(activity, "sqliteCommand", "{\"table\":\"" + table
                    + "\",\"command\":\"insert into " + table + " values (7, 'box')\"}");
            // An insert answers with the inserted row, with values as strings: 7 comes back as
            // "7".
            assertEquals(JsonParser.parseString("{\"id\":\"7\",\"name\":\"box\"}"), rows.getAsJsonObject().get("data"));
            rows = WebScreens.reply(activity, "sqliteQuery", "{\"command\":\"select name from " + table + "\"}");
            // This one-row query answers with data as a single object, not an array.
            assertEquals("{\"name\":\"box\"}", rows.getAsJsonObject().get("data").toString());
            assertTrue(WebScreens.reply(activity, "DeviceLoadJavascriptSuccess", "{\"ok\":1}").isJsonObject());
        }
    }

    @Test
    public void offlineWebLoadsTheOfflinePageAndSwitchServerGoesBackToTheDomainScreen() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            WebScreens.reset();
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            WebScreens.reply(activity, "offlineWeb", "{}");
            // offlineWeb makes the WebView load the bundled page from the app's assets.
            assertEquals(screen.getSimpleName(), "file:///android_asset/dist/index.html",
                    WebScreens.shadowWeb(activity).getLastLoadedUrl());

            WebScreens.reply(activity, "switchServer", "{}");
            Intent next = shadowOf(activity).getNextStartedActivity();
            // switchServer starts the domain screen and finishes the web screen.
            assertEquals(screen.getSimpleName(), DomainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void scansAndCameraAreHandedOnAndTheScanComesBackToThePage() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            WebScreens.reply(activity, "sgBarCode", "{}");
            ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(screen.getSimpleName(), ScanKitActivity.class.getName(), scan.intent.getComponent().getClassName());
            // The scan is started for result with the handler name as from, which the scan screen
            // echoes back.
            assertEquals("sgBarCode", scan.intent.getStringExtra("from"));

            Intent result = new Intent().putExtra("data", "6901234567892").putExtra("from", "sgBarCode");
            shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);
            // The result reaches the page twice. First it arrives as a sgBarCode message with the
            // code as data, then as a message whose data object holds the type and the code.
            List<String> scripts = WebScreens.evaluated(activity);
            JsonObject call = WebScreens.message(scripts.get(0));
            assertEquals(screen.getSimpleName(), "sgBarCode", call.get("handlerName").getAsString());
            assertEquals("6901234567892", call.get("data").getAsString());
            JsonObject wrapped = WebScreens.message(scripts.get(1)).getAsJsonObject("data");
            assertEquals("sgBarCode", wrapped.get("type").getAsString());
            assertEquals("6901234567892", wrapped.get("data").getAsString());

            WebScreens.reply(activity, "camera", "{}");
            ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(screen.getSimpleName(), CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
            // getIntExtra falls back to -1, so this fails both when mode is missing and when it is
            // not 0.
            assertEquals(0, camera.intent.getIntExtra("mode", -1));
        }
    }

    @Test
    public void readTextSpeaksThePageText() {
        Activity activity = WebScreens.start(SEUICWebViewActivity.class, WebScreens.URL).get();
        WebScreens.reply(activity, "readText", "{\"text\":\"请扫描库位\"}");
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The init listener is called by hand with SUCCESS before the spoken text is read.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("请扫描库位", shadowOf(tts).getLastSpokenText());
    }
}
