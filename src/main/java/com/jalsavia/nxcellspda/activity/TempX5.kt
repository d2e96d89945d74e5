// TEMP until x5 lands
package com.jalsavia.nxcellspda.activity

import app.base.BaseActivity
import com.jalsavia.nxcellspda.jsBridge.WebViewJavascriptBridge

class UBXActivity : BaseActivity() {
    @JvmField
    var ScanEnd = false
    var bridge: WebViewJavascriptBridge? = null
}
