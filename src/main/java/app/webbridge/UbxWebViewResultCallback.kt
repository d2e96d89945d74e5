/*
 * Turns results delivered to UBXWebViewActivity back into answers for the web page. File results
 * go to the activity's filePathCallback, and scan results go to the page through jsBridge. The
 * activity's filePathCallback, isSelectFile and isMultipleFile fields are state shared with the
 * activity; these branches read them and then clear them. Cases this class does not finish itself
 * go to activity.handleSelectSingleFile or activity.resetFileChooser. kind is fixed at
 * construction, so a given instance always takes the same branch.
 */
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
                // Kind 0: with isMultipleFile set, the clip items are collected; otherwise the
                // whole result goes to handleSelectSingleFile.
                val result = output as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let {
                        if (activity.isMultipleFile) {
                            val clipData: ClipData? = it.clipData
                            Log.d("fileExplorer", clipData.toString())
                            // A result without clipData is handled as a single file even in
                            // multi-select mode.
                            if (clipData == null) {
                                activity.handleSelectSingleFile(result)
                            } else {
                                // Worked case: three clip items of which one has no uri give a
                                // two-element array.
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
                            activity.handleSelectSingleFile(result)
                        }
                        // Both flags are cleared only after a result was delivered; the return
                        // keeps resetFileChooser below from also running.
                        activity.filePathCallback = null
                        activity.isSelectFile = false
                        activity.isMultipleFile = false
                        return
                    }
                }
                // Reached when the result is not OK or carries no Intent.
                activity.resetFileChooser()
                return
            }

            1 -> {
                // Kind 1 receives a possibly null Uri and answers filePathCallback with null or a
                // one-element array.
                val uri = output as Uri?
                Log.d("Open file", uri.toString())
                if (uri == null) {
                    activity.filePathCallback?.onReceiveValue(null)
                } else {
                    activity.filePathCallback?.onReceiveValue(arrayOf(uri))
                }
            }

            2 -> {
                val scanResult = output as ActivityResult
                // Kind 2: a result other than RESULT_OK is printed and otherwise dropped, with no
                // toast and no bridge call.
                println(scanResult)
                if (scanResult.resultCode == Activity.RESULT_OK) {
                    // code holds the "data" extra, from the "from" extra, which names the page
                    // handler.
                    val code = scanResult.data?.getStringExtra("data")
                    val from = scanResult.data?.getStringExtra("from")
                    if (from != null) {
                        println("华为扫码:" + code)
                        activity.jsBridge?.call(from, code)
                        // The scan is sent twice, to the handler named by from and wrapped for
                        // messageFromNative; a missing "data" extra becomes the text "null".
                        val map = mapOf(
                            "type" to from,
                            "data" to code.toString(),
                            "handlerName" to from
                        )
                        activity.jsBridge?.call("messageFromNative", map)
                    } else {
                        // Reached when the result is OK but has no "from" extra, including when it
                        // carries no Intent at all.
                        ToastUtils.show("扫码失败")
                    }
                }

            }

            else -> {
                // Every kind above 2 lands here and expects the chosen file as a "uri" string
                // extra in the Intent.
                val result = output as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val uriString = result.data?.getStringExtra("uri")
                    if (uriString != null) {
                        // Only one Uri can come back this way, so the answer is always a
                        // one-element array.
                        val uri = Uri.parse(uriString)
                        activity.filePathCallback?.onReceiveValue(arrayOf(uri))
                    } else {
                        activity.resetFileChooser()
                    }
                } else {
                    activity.resetFileChooser()
                }
                // These two are cleared on every path of this branch, after resetFileChooser too;
                // isMultipleFile keeps whatever value it had.
                activity.filePathCallback = null
                activity.isSelectFile = false
            }
        }
    }
}
