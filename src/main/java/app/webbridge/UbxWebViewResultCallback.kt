package app.webbridge

import android.app.Activity
import android.content.ClipData
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import com.jalsavia.nxcellspda.activity.UBXWebViewActivity
import app.result.ResultCallback
import app.util.ToastUtils

/** Handles the results delivered to [UBXWebViewActivity], one branch per [kind]. */
class UbxWebViewResultCallback(
    val activity: UBXWebViewActivity,
    val kind: Int,
) : ResultCallback {
    /**
     * kind selects the branch, and each branch casts output to one type; a kind that does not
     * match what was delivered makes the cast throw.
     */
    override fun onResult(output: Any?) {
        when (kind) {
            0 -> {
                val result = output as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let {
                        if (activity.cameraPending) {
                            val clipData: ClipData? = it.clipData
                            Log.d("fileExplorer", clipData.toString())
                            if (clipData == null) {
                                activity.onFileChooserResult(result)
                            } else {
                                val uriList = ArrayList<Uri>()
                                for (i in 0 until clipData.itemCount) {
                                    // Items without a uri are skipped, so a selection of only such
                                    // items is reported as null.
                                    clipData.getItemAt(i).uri?.let { uri ->
                                        uriList.add(uri)
                                    }
                                }
                                if (uriList.isEmpty()) {
                                    activity.filePathCallback?.onReceiveValue(null)
                                } else {
                                    activity.filePathCallback?.onReceiveValue(uriList.toTypedArray())
                                }
                            }
                        } else {
                            activity.onFileChooserResult(result)
                        }
                        // Both flags are cleared only after a result was delivered; the return
                        // keeps resetFileChooser below from also running.
                        activity.filePathCallback = null
                        activity.filePending = false
                        activity.cameraPending = false
                        return
                    }
                }
                // Reached when the result is not OK or carries no Intent.
                activity.resetFileChooser()
                return
            }

            1 -> {
                val uri = output as Uri?
                Log.d("Open file", uri.toString())
                if (uri == null) {
                    activity.filePathCallback?.onReceiveValue(null)
                } else {
                    activity.filePathCallback?.onReceiveValue(arrayOf(uri))
                }
            }

            2 -> {
                val af = output as ActivityResult
                println(af)
                if (af.resultCode == Activity.RESULT_OK) {
                    // The names are crossed: from holds the "data" extra, d the "from" extra,
                    // which names the page handler.
                    val from = af.data?.getStringExtra("data")
                    val d = af.data?.getStringExtra("from")
                    if (d != null) {
                        println("华为扫码:" + from)
                        activity.jsBridge?.call(d, from)
                        // The scan is sent twice, to the handler named by d and wrapped for
                        // messageFromNative; a missing "data" extra becomes the text "null".
                        val map = mapOf(
                            "type" to d,
                            "data" to from.toString(),
                            "handlerName" to d
                        )
                        activity.jsBridge?.call("messageFromNative", map)
                    } else {
                        ToastUtils.show("扫码失败")
                    }
                }

            }

            else -> {
                val abc = output as ActivityResult
                if (abc.resultCode == Activity.RESULT_OK) {
                    val uriString = abc.data?.getStringExtra("uri")
                    if (uriString != null) {
                        val uri = Uri.parse(uriString)
                        activity.filePathCallback?.onReceiveValue(arrayOf(uri))
                    } else {
                        activity.resetFileChooser()
                    }
                } else {
                    activity.resetFileChooser()
                }
                activity.filePathCallback = null
                activity.filePending = false
            }
        }
    }
}
