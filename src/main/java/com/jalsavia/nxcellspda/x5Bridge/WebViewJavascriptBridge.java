/*
 * Gives the X5 WebView the same bridge as the system one: the same page script, the same interface
 * name and the same message handling, so one page works on either kind of screen. Page calls enter
 * through postMessage, while replies and Android-side calls leave through send, and console lines
 * go to the ConsolePipe.
 */
package com.jalsavia.nxcellspda.x5Bridge;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import com.tencent.smtt.sdk.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

/**
 * JS与Android交互的桥 (X5 WebView, 与 jsBridge.WebViewJavascriptBridge 同一协议)
 * 1.页面通过 window.WebViewJavascriptBridge.callHandler(name, data, callback) 调用注册的 Handler (CallMessage)
 * 2.Android通过 call(name, data) 调用页面 registerHandler 注册的方法 (ResponseMessage)
 * 3.页面的控制台输出转给 ConsolePipe
 */
public class WebViewJavascriptBridge {
    private static final String TAG = "WebViewJavascriptBridge";
    /**
     * Must equal the name inside BOOTSTRAP, which is built from the system bridge's
     * INTERFACE_NAME; otherwise the page's send finds no object.
     */
    private static final String INTERFACE_NAME = "NXJSBridge";
    /**
     * Sharing the constant keeps both WebView kinds on one page script.
     */
    private static final String BOOTSTRAP = com.jalsavia.nxcellspda.jsBridge.WebViewJavascriptBridge.BOOTSTRAP;

    private final WebView webView;
    private final Gson gson = new Gson();
    /**
     * Concurrent so registration and lookup can run on different threads; registering a name again
     * replaces the old handler.
     */
    private final Map<String, Handler<?, ?>> handlers = new ConcurrentHashMap<>();
    private ConsolePipe consolePipe;

    public WebViewJavascriptBridge(Context context, WebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(this, INTERFACE_NAME);
    }

    public final void setConsolePipe(ConsolePipe consolePipe) {
        this.consolePipe = consolePipe;
    }

    public final void register(String handlerName, Handler<?, ?> handler) {
        handlers.put(handlerName, handler);
    }

    /** 安装页面端的 window.WebViewJavascriptBridge (每个页面开始加载时) */
    public final void injectJavascript() {
        // Called as each page starts loading; the script returns at once if the page already has
        // the bridge.
        webView.evaluateJavascript(BOOTSTRAP, null);
    }

    /** Android调用页面注册的方法, 可在任意线程调用 */
    public final void call(String handlerName, Object data) {
        send(new ResponseMessage(null, null, null, handlerName, data));
    }

    /** 页面发来的消息 (CallMessage) */
    @JavascriptInterface
    public final void postMessage(String json) {
        CallMessage message;
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsonElement name = object.get("handlerName");
            JsonElement id = object.get("callbackId");
            JsonElement data = object.get("data");
            // Data that is not a JSON object, null included, reaches the handler as an empty map,
            // and a missing callbackId means the page wants no reply.
            message = new CallMessage(name == null || name.isJsonNull() ? "" : name.getAsString(),
                    data != null && data.isJsonObject() ? gson.fromJson(data, Map.class) : new HashMap<>(),
                    id == null || id.isJsonNull() ? null : id.getAsString());
        } catch (RuntimeException e) {
            // Malformed messages are only logged, and the page callback for them never runs.
            Log.e(TAG, "消息格式错误: " + json, e);
            return;
        }
        Handler<?, ?> handler = handlers.get(message.getHandlerName());
        Object result;
        if (handler == null) {
            Log.e(TAG, "未注册的方法: " + message.getHandlerName());
            result = null;
        } else {
            try {
                // A failing handler still answers the page, with null.
                result = handler.invoke(message.getData());
            } catch (Throwable e) {
                Log.e(TAG, "方法执行失败: " + message.getHandlerName(), e);
                result = null;
            }
        }
        if (message.getCallbackId() != null) {
            // Unit results from Kotlin handlers are sent as null.
            send(new ResponseMessage(message.getCallbackId(), result instanceof Unit ? null : result, null, null, null));
        }
    }

    /** 页面的控制台输出 */
    @JavascriptInterface
    public final void console(String text) {
        ConsolePipe pipe = consolePipe;
        if (pipe != null) {
            pipe.post(text);
        }
    }

    private void send(ResponseMessage message) {
        String script = "window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleMessageFromNative("
                + gson.toJson(message) + ");";
        // Runs through the X5 view's post, as the system bridge does with its own view.
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
