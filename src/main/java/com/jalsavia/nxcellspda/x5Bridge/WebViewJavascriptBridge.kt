package com.jalsavia.nxcellspda.x5Bridge

import android.content.Context
import android.os.Handler as MainHandler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.tencent.smtt.sdk.WebView

/**
 * JS桥接器 (X5 WebView)
 * 页面 -> 原生: normalPipe.post(json) 发送 CallMessage {handlerName, data, callbackId}
 *              或回复 ResponseMessage {responseId, responseData}
 * 原生 -> 页面: window.WebViewJavascriptBridge.handleMessageFromNative(json)
 * 页面控制台经 consolePipe.post(text) 转发到 ConsolePipe
 */
class WebViewJavascriptBridge(private val context: Context, private val webView: WebView) {
    private val handlers = HashMap<String, Handler<*, *>>()
    private val callbacks = HashMap<String, Callback<*>>()
    private var consolePipe: ConsolePipe? = null
    private val gson = Gson()
    private val mainHandler = MainHandler(Looper.getMainLooper())
    private var uniqueId = 0

    init {
        webView.addJavascriptInterface(NormalPipe(), "normalPipe")
        webView.addJavascriptInterface(ConsoleInterface(), "consolePipe")
    }

    fun setConsolePipe(pipe: ConsolePipe?) {
        consolePipe = pipe
    }

    fun register(handlerName: String, handler: Handler<*, *>) {
        handlers[handlerName] = handler
    }

    /** 调用页面注册的处理器, callback 收到页面的回复 */
    @JvmOverloads
    fun call(handlerName: String, data: Any?, callback: Callback<*>? = null) {
        var callbackId: String? = null
        if (callback != null) {
            callbackId = "native_cb_" + (++uniqueId)
            callbacks[callbackId] = callback
        }
        send(ResponseMessage(null, null, callbackId, handlerName, data))
    }

    /** 注入页面端桥接脚本与控制台转发 */
    fun injectJavascript() {
        webView.evaluateJavascript(BRIDGE_SCRIPT, null)
    }

    /** 处理页面发来的一条消息 */
    fun receive(json: String) {
        val message = gson.fromJson(json, Map::class.java) ?: return
        val responseId = message["responseId"] as String?
        if (responseId != null) {
            callbacks.remove(responseId)?.invoke(message["responseData"])
            return
        }
        val call = CallMessage(message["handlerName"] as String? ?: "", message["data"], message["callbackId"] as String?)
        val handler = handlers[call.handlerName]
        if (handler == null) {
            consolePipe?.post("未注册的处理器: " + call.handlerName)
            return
        }
        // 处理器直接取 Map, 页面未传 data 时给空 Map
        val result = handler.invoke(call.data ?: LinkedHashMap<String, Any>())
        if (call.callbackId != null) {
            send(ResponseMessage(call.callbackId, result, null, null, null))
        }
    }

    private fun send(message: ResponseMessage) {
        val script = "window.WebViewJavascriptBridge && window.WebViewJavascriptBridge.handleMessageFromNative(" +
            gson.toJson(gson.toJson(message)) + ");"
        if (Looper.getMainLooper() == Looper.myLooper()) {
            webView.evaluateJavascript(script, null)
        } else {
            mainHandler.post { webView.evaluateJavascript(script, null) }
        }
    }

    inner class NormalPipe {
        @JavascriptInterface
        fun post(json: String) {
            if (Looper.getMainLooper() == Looper.myLooper()) receive(json) else mainHandler.post { receive(json) }
        }
    }

    inner class ConsoleInterface {
        @JavascriptInterface
        fun post(text: String) {
            consolePipe?.post(text)
        }
    }

    companion object {
        const val BRIDGE_SCRIPT = """(function () {
  if (window.WebViewJavascriptBridge) { return; }
  var handlers = {}, callbacks = {}, uniqueId = 1;
  function send(message) { window.normalPipe.post(JSON.stringify(message)); }
  window.WebViewJavascriptBridge = {
    registerHandler: function (name, handler) { handlers[name] = handler; },
    callHandler: function (name, data, callback) {
      if (typeof data === 'function') { callback = data; data = null; }
      var message = { handlerName: name, data: data };
      if (callback) { var id = 'cb_' + (uniqueId++) + '_' + Date.now(); callbacks[id] = callback; message.callbackId = id; }
      send(message);
    },
    handleMessageFromNative: function (json) {
      var message = JSON.parse(json);
      if (message.responseId) {
        var callback = callbacks[message.responseId];
        if (callback) { delete callbacks[message.responseId]; callback(message.responseData); }
        return;
      }
      var handler = handlers[message.handlerName];
      if (!handler) { return; }
      handler(message.data, function (responseData) {
        if (message.callbackId) { send({ responseId: message.callbackId, responseData: responseData }); }
      });
    }
  };
  ['log', 'info', 'warn', 'error', 'debug'].forEach(function (level) {
    var original = console[level];
    console[level] = function () {
      try { window.consolePipe.post(Array.prototype.slice.call(arguments).map(String).join(' ')); } catch (e) {}
      if (original) { original.apply(console, arguments); }
    };
  });
  document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));
})();"""
    }
}
