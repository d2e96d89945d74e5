// TEMP until cam lands
package app.camera

import android.app.Activity
import android.webkit.WebView
import com.jalsavia.nxcellspda.R

class CameraActionTask(val switching_field: Int, val target: Any) : Function0<Any> {
    override fun invoke(): Any {
        val activity = target as Activity
        val webView = activity.findViewById<WebView>(R.id.webView)
        if (webView.canGoBack()) webView.goBack() else activity.finish()
        return Unit
    }
}
