/*
 * Connects a system WebView page and app code in both directions over one JavaScript interface.
 * The page script, installed by injectJavascript as each page starts loading, sends calls as JSON
 * to postMessage, which finds the handler registered under the name, runs it and, if the page gave
 * a callback id, returns the result through send. call pushes a message the other way. console
 * forwards page log lines to the ConsolePipe. Every outgoing message goes through send, which
 * posts its script to the view.
 */
package com.jalsavia.nxcellspda.jsBridge;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

/**
 * JS与Android交互的桥
 * 1.页面通过 window.WebViewJavascriptBridge.callHandler(name, data, callback) 调用注册的 JSBridgeHandler (CallMessage)
 * 2.Android通过 call(name, data) 调用页面 registerHandler 注册的方法 (ResponseMessage)
 * 3.页面的控制台输出转给 ConsolePipe
 */
public class WebViewJavascriptBridge {
    private static final String TAG = "WebViewJavascriptBridge";
    /**
     * The page reaches this object as window.NXJSBridge, and BOOTSTRAP embeds this name, so the
     * two must match. The script returns if already installed, gives each callback an id from a
     * counter and the time, passes page handlers a reply function that does nothing (so calls from
     * Android get no answer), and wraps five console methods to forward their arguments joined by
     * spaces before calling the original.
     */
    static final String INTERFACE_NAME = "NXJSBridge";
    /** The page side of the bridge; the X5 bridge installs the same one. */
    public static final String BOOTSTRAP = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},handlers={},seq=0;"
            + "function send(m){window." + INTERFACE_NAME + ".postMessage(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){"
            + "if(typeof data==='function'){callback=data;data=null;}"
            + "var id=null;if(callback){id='cb_'+(++seq)+'_'+Date.now();callbacks[id]=callback;}"
            + "send({handlerName:name,data:data===undefined?null:data,callbackId:id});},"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb){cb(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];if(h){h(m.data,function(){});}}};"
            + "['log','info','warn','error','debug'].forEach(function(k){var o=console[k];"
            + "console[k]=function(){try{window." + INTERFACE_NAME + ".console(Array.prototype.map.call(arguments,String).join(' '));}catch(e){}"
            + "if(o){o.apply(console,arguments);}};});"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";

    private final WebView webView;
    private final Gson gson = new Gson();
    /**
     * Concurrent because register can run on app threads while postMessage looks handlers up on
     * the WebView's JavaScript bridge thread; registering a name again replaces the old handler.
     */
    private final Map<String, JSBridgeHandler<?, ?>> handlers = new ConcurrentHashMap<>();
    /**
     * Null until setConsolePipe is called; console text is dropped until then.
     */
    private ConsolePipe consolePipe;

    public WebViewJavascriptBridge(Context context, WebView webView) {
        this.webView = webView;
        // Added in the constructor because an added interface appears only in pages loaded after
        // it.
        webView.addJavascriptInterface(this, INTERFACE_NAME);
    }

    public final void setConsolePipe(ConsolePipe consolePipe) {
        this.consolePipe = consolePipe;
    }

    public final void register(String handlerName, JSBridgeHandler<?, ?> handler) {
        handlers.put(handlerName, handler);
    }

    /** 安装页面端的 window.WebViewJavascriptBridge (每个页面开始加载时) */
    public final void injectJavascript() {
        webView.evaluateJavascript(BOOTSTRAP, null);
    }

    /** Android调用页面注册的方法, 可在任意线程调用 */
    public final void call(String handlerName, Object data) {
        // The reply fields stay null, so the page script takes its handler path and ignores names
        // it has no handler for.
        send(new ResponseMessage(null, null, null, handlerName, data));
    }

    /** 页面发来的消息 (CallMessage) */
    @JavascriptInterface
    public final void postMessage(String json) {
        CallMessage message;
        try {
            // Example: callHandler('scan', cb) arrives as
            // {"handlerName":"scan","data":null,"callbackId":"cb_1_…"}. JSON null data is not an
            // object, so the handler gets an empty map; object data becomes a Gson map whose
            // numbers are Double; a missing name becomes "".
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsonElement name = object.get("handlerName");
            JsonElement id = object.get("callbackId");
            JsonElement data = object.get("data");
            message = new CallMessage(name == null || name.isJsonNull() ? "" : name.getAsString(),
                    data != null && data.isJsonObject() ? gson.fromJson(data, Map.class) : new HashMap<>(),
                    id == null || id.isJsonNull() ? null : id.getAsString());
        } catch (RuntimeException e) {
            // Unparseable input gets no reply at all, so a page callback waiting on it is never
            // called.
            Log.e(TAG, "消息格式错误: " + json, e);
            return;
        }
        JSBridgeHandler<?, ?> handler = handlers.get(message.getHandlerName());
        Object result;
        // A missing handler or one that throws still answers the page, with null, whenever the
        // page gave a callback id.
        if (handler == null) {
            Log.e(TAG, "未注册的方法: " + message.getHandlerName());
            result = null;
        } else {
            try {
                result = handler.invoke(message.getData());
            } catch (Throwable e) {
                Log.e(TAG, "方法执行失败: " + message.getHandlerName(), e);
                result = null;
            }
        }
        if (message.getCallbackId() != null) {
            // Kotlin handlers that return nothing yield Unit, which is sent as null rather than
            // serialized.
            send(new ResponseMessage(message.getCallbackId(), result instanceof Unit ? null : result, null, null, null));
        }
    }

    /** 页面的控制台输出 */
    @JavascriptInterface
    public final void console(String text) {
        // Read once so the null check and the call use the same value.
        ConsolePipe pipe = consolePipe;
        if (pipe != null) {
            pipe.post(text);
        }
    }

    private void send(ResponseMessage message) {
        // The guard skips the message if the page script is not installed yet. For replies the
        // page reads responseId and responseData, and for calls handlerName and data.
        String script = "window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleMessageFromNative("
                + gson.toJson(message) + ");";
        // evaluateJavascript belongs on the view's UI thread, while postMessage runs on the bridge
        // thread, so the script is posted to the view.
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
