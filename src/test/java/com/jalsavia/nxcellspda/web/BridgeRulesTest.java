/*
 * Checks how the bridge behaves at its edges on every web screen. The cases are SQLite calls with
 * a missing table, command or payload, and bad SQL. They also cover unknown handlers, text that is
 * not JSON, calls without a callbackId, the bootstrap script injected at page start, the page
 * console, and scan results that come back cancelled or without their origin.
 */
package com.jalsavia.nxcellspda.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BridgeRulesTest {

    @Before
    public void setUp() {
        WebScreens.reset();
    }

    @Test
    public void sqliteAnswersTheHandlersErrorForAMissingTableOrCommandAndTheDatabaseErrorForBadSql() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            String name = screen.getSimpleName();
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            JsonElement noTable = WebScreens.reply(activity, "sqliteCommand", "{\"command\":\"delete from nx_user\"}");
            JsonElement noCommand = WebScreens.reply(activity, "sqliteCommand", "{\"table\":\"nx_user\"}");
            JsonElement noQuery = WebScreens.reply(activity, "sqliteQuery", null);
            assertTrue(name, noTable.getAsJsonObject().has("code"));
            assertTrue(name, noCommand.getAsJsonObject().has("code"));
            // Each missing field gets an answer with a code, and the two answers differ, so a page
            // can tell which field was missing.
            assertNotEquals(name, noTable, noCommand);
            // A null payload still gets an object back, just without data.
            assertTrue(name, noQuery.isJsonObject() && !noQuery.getAsJsonObject().has("data"));

            JsonElement bad = WebScreens.reply(activity, "sqliteQuery", "{\"command\":\"select * from no_such_table\"}");
            // Bad SQL is not answered as a handler error. Instead, data carries error_msg with the
            // database's message, which names the table.
            assertTrue(name, bad.getAsJsonObject().getAsJsonObject("data").get("error_msg").getAsString()
                    .contains("no_such_table"));
        }
    }

    @Test
    public void unknownHandlersAndBrokenMessagesAreAnsweredWithoutHarm() {
        Activity activity = WebScreens.start(WebScreens.ALL.get(0), WebScreens.URL).get();
        List<String> scripts = WebScreens.callFromPage(activity, "{\"handlerName\":\"nope\",\"callbackId\":\"cb_9\"}");
        // An unknown handler still answers its callbackId, with responseId and nothing else.
        assertEquals("{\"responseId\":\"cb_9\"}", WebScreens.message(scripts.get(0)).toString());
        // Text that is not JSON leads to no evaluated script.
        assertTrue(WebScreens.callFromPage(activity, "not json").isEmpty());
        // Without a callbackId no reply is evaluated, yet the handler still runs, as the asset
        // page checked below shows.
        assertTrue(WebScreens.callFromPage(activity, "{\"handlerName\":\"offlineWeb\"}").isEmpty());
        assertEquals("file:///android_asset/dist/index.html", WebScreens.shadowWeb(activity).getLastLoadedUrl());
    }

    @Test
    public void eachPageStartInstallsTheBridgeAndThePageConsoleIsPrinted() throws Exception {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            // Calling onPageStarted directly makes the screen inject its bridge script.
            WebScreens.shadowWeb(activity).getWebViewClient().onPageStarted(WebScreens.webView(activity), WebScreens.URL, null);
            String bootstrap = WebScreens.shadowWeb(activity).getLastEvaluatedJavascript();
            assertTrue(screen.getSimpleName(), bootstrap.contains("window.WebViewJavascriptBridge={"));
            assertTrue(bootstrap.contains("callHandler") && bootstrap.contains("registerHandler"));

            PrintStream out = System.out;
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            // System.out is swapped for a UTF-8 buffer and restored in finally, so a failing call
            // cannot leave later tests printing into the buffer.
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            try {
                ((com.jalsavia.nxcellspda.jsBridge.WebViewJavascriptBridge) WebScreens.shadowWeb(activity)
                        .getJavascriptInterface("NXJSBridge")).console("page ready");
            } finally {
                System.setOut(out);
            }
            // console prints the prefixed text to standard output.
            assertEquals(screen.getSimpleName(), "控制台输出: page ready", printed.toString("UTF-8").trim());
        }
    }

    @Test
    public void aScanResultWithoutItsOriginFailsWithAMessageAndACancelledScanSendsNothing() {
        for (Class<? extends Activity> screen : WebScreens.ALL) {
            String name = screen.getSimpleName();
            Activity activity = WebScreens.start(screen, WebScreens.URL).get();
            ShadowActivity shadow = shadowOf(activity);
            WebScreens.reply(activity, "sgQRCode", "{}");
            Intent scan = shadow.getNextStartedActivityForResult().intent;
            // A cancelled scan with no intent evaluates nothing on the page.
            shadow.receiveResult(scan, Activity.RESULT_CANCELED, null);
            assertTrue(name, WebScreens.evaluated(activity).isEmpty());

            WebScreens.reply(activity, "sgQRCode", "{}");
            scan = shadow.getNextStartedActivityForResult().intent;
            // A result that has data but no from is not sent to the page.
            shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", "X1"));
            assertTrue(name, WebScreens.evaluated(activity).isEmpty());
            // The failure toast can only be read after the main looper is idled.
            WebScreens.idle();
            assertEquals(name, "扫码失败", ShadowToast.getTextOfLatestToast());
        }
    }
}
