// TEMP until lead lands
package com.jalsavia.nxcellspda.activity

import app.base.BaseActivity

class DomainActivity : BaseActivity() {
    fun handleError() {}
}

class StartActivity : BaseActivity() {
    fun autoPush() {}
}
