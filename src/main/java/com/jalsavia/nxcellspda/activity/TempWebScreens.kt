// TEMP until web and x5 land
package com.jalsavia.nxcellspda.activity

import android.app.Activity
import android.webkit.WebView

class HoneywellWebViewActivity : Activity() { @JvmField var webView: WebView? = null }
class SEUICWebViewActivity : Activity() { @JvmField var webView: WebView? = null }
class UBXWebViewActivity : Activity() { @JvmField var webView: WebView? = null }
class iDataWebViewActivity : Activity() { @JvmField var webView: WebView? = null }
class SEUICActivity : Activity() { companion object { @JvmStatic fun swipeRightBack(a: SEUICActivity): Any = Unit } }
class UBXActivity : Activity() { companion object { @JvmStatic fun invokeSwipeRightBack(a: UBXActivity): Any = Unit } }
class WebViewActivity : Activity() { companion object { @JvmStatic fun swipeRight(a: WebViewActivity): Any = Unit } }
class X5WebViewActivity : Activity() { companion object { @JvmStatic fun invokeSwipeRightHandler(a: X5WebViewActivity): Any = Unit } }
class iDataActivity : Activity() { companion object { @JvmStatic fun handleBackAction(a: iDataActivity): Any = Unit } }
