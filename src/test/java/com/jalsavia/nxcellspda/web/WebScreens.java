/*
 * Test helper for the web package. It starts each screen the way the app does, from an Intent with
 * a "url" extra, and plays the page's side of the JavaScript bridge. callFromPage hands a JSON
 * message to the object registered as NXJSBridge. evaluated then runs the main looper one task at
 * a time and gathers each new script the WebView ran, and message pulls the JSON argument out of
 * such a script. reply ties these together and checks the answer's responseId against the callback
 * id it sent. reset must run before each test, because ActivityTracker keeps static state.
 */
package com.jalsavia.nxcellspda.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsavia.nxcellspda.R;
import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.activity.UBXWebViewActivity;
import com.jalsavia.nxcellspda.activity.WebViewActivity;
import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.WebViewJavascriptBridge;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.core.ActivityTracker;

/** Starts the five android.webkit screens as the app does and plays the page's side of the bridge. */
final class WebScreens {
    /**
     * Loaded by every screen a test starts without its own url; the tests also compare last loaded
     * URLs against it.
     */
    static final String URL = "http://pda.test/index";
    /**
     * The tests loop over this list, so each rule is checked on all five screens.
     */
    static final List<Class<? extends Activity>> ALL = List.of(HoneywellWebViewActivity.class,
            SEUICWebViewActivity.class, UBXWebViewActivity.class, WebViewActivity.class, iDataWebViewActivity.class);

    /**
     * Source of the callback ids "cb_1", "cb_2" and so on. It is never reset, so ids keep rising
     * across tests and a reply meant for an older call cannot match a newer one.
     */
    private static int calls;

    private WebScreens() {
    }

    static void reset() {
        // The tracker's stack and cancel callback are static and outlive a test; clearing them
        // keeps earlier screens out of the next test.
        ActivityTracker.activityStack.clear();
        ActivityTracker.cancelCallback = null;
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null url leaves the extra out altogether, the way a launch without a url would.
        if (url != null) {
            intent.putExtra("url", url);
        }
        // setup takes the activity through creation to resumed. The idle after it runs the tasks
        // posted meanwhile, so the load and the loading dialog are in place before the caller
        // looks.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    static ShadowWebView shadowWeb(Activity activity) {
        return shadowOf(webView(activity));
    }

    /** The page calls a native handler; returns every script the bridge evaluated in answer. */
    static List<String> callFromPage(Activity activity, String json) {
        // The screen must have registered a WebViewJavascriptBridge under exactly this name for
        // the cast and the call to work.
        WebViewJavascriptBridge bridge = (WebViewJavascriptBridge) shadowWeb(activity).getJavascriptInterface("NXJSBridge");
        bridge.postMessage(json);
        return evaluated(activity);
    }

    /** Runs the main looper task by task and collects each script the WebView evaluates. */
    static List<String> evaluated(Activity activity) {
        List<String> scripts = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowWebView web = shadowWeb(activity);
        // Starts from the script already evaluated, so only scripts run in answer are collected. A
        // script equal to the one just before it is not added again.
        String last = web.getLastEvaluatedJavascript();
        while (!looper.isIdle()) {
            looper.runOneTask();
            String now = web.getLastEvaluatedJavascript();
            if (now != null && !now.equals(last)) {
                scripts.add(now);
                last = now;
            }
        }
        return scripts;
    }

    /** The message a script hands the page's bridge, as JSON. */
    static JsonObject message(String script) {
        // For a script "X._handleMessageFromNative({...});", start lands just after the open
        // parenthesis and the substring ends before the last ");", leaving the JSON object to
        // parse.
        int start = script.indexOf("_handleMessageFromNative(") + "_handleMessageFromNative(".length();
        return JsonParser.parseString(script.substring(start, script.lastIndexOf(");"))).getAsJsonObject();
    }

    /** The page's call of a handler with a callback; returns the data of the reply. */
    static JsonElement reply(Activity activity, String handler, String data) {
        List<String> scripts = callFromPage(activity,
                "{\"handlerName\":\"" + handler + "\"" + (data == null ? "" : ",\"data\":" + data) + ",\"callbackId\":\"cb_" + ++calls + "\"}");
        // The answer is taken as the last script evaluated. An empty list throws here, and a reply
        // to another callback fails the check below.
        JsonObject reply = message(scripts.get(scripts.size() - 1));
        if (!("cb_" + calls).equals(reply.get("responseId").getAsString())) {
            throw new AssertionError(reply.toString());
        }
        return reply.get("responseData");
    }

    static void idle() {
        // Runs every main-looper task that is due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
