// TEMP until main lands
package com.jalsavia.nxcellspda.activity

import android.app.Activity
import androidx.core.splashscreen.SplashScreenViewProvider

class StartActivity : Activity() {
    companion object { @JvmStatic fun handleStart(p: SplashScreenViewProvider, a: StartActivity): Any = Unit }
}
