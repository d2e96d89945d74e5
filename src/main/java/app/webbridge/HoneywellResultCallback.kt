/*
 * Delivers the results of launched activities back to a HoneywellWebViewActivity's page. kind is
 * fixed when the object is built: 0 expects a file chooser ActivityResult, 1 a single picked Uri,
 * 2 a scan ActivityResult, and any other value an ActivityResult carrying a uri string extra. The
 * file branches answer through the activity's filePathCallback and the scan branch through its
 * bridge, and the activity's shared selection flags are reset once a file result has been handled.
 */
package app.webbridge

import android.app.Activity
import android.content.ClipData
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity
import app.result.ResultCallback
import app.util.ToastUtils

/** Handles the results delivered to [HoneywellWebViewActivity], one branch per [kind]. */
class HoneywellResultCallback(
    val activity: HoneywellWebViewActivity,
    val kind: Int,
) : ResultCallback {
    /**
     * kind selects the branch, and output must be the type that branch casts to, or the cast
     * throws.
     */
    override fun onResult(output: Any?) {
        when (kind) {
            0 -> { // file chooser result
                val result = output as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let {
                        // ClipData is checked only while isMultipleFile; otherwise
                        // handleSelectSingleFile takes the whole result.
                        if (activity.isMultipleFile) {
                            val clipData: ClipData? = it.clipData
                            // The log runs before the null check; a missing ClipData logs the text
                            // null.
                            Log.d("fileExplorer", clipData.toString())
                            if (clipData == null) {
                                // With no ClipData, even in multiple mode, handleSelectSingleFile
                                // reads the whole result.
                                activity.handleSelectSingleFile(result)
                            } else {
                                val uriList = ArrayList<Uri>()
                                // Example: three items where the second has no uri give an array
                                // of two Uris, first and third, in their original order.
                                for (i in 0 until clipData.itemCount) {
                                    // Items without a uri are skipped, so an all-empty selection
                                    // is reported as null.
                                    clipData.getItemAt(i).uri?.let { uri ->
                                        uriList.add(uri)
                                    }
                                }
                                if (uriList.isEmpty()) {
                                    // A null value answers the page's chooser with no files; if
                                    // filePathCallback itself is null, nothing is sent at all.
                                    activity.filePathCallback?.onReceiveValue(null)
                                } else {
                                    activity.filePathCallback?.onReceiveValue(uriList.toTypedArray())
                                }
                            }
                        } else {
                            activity.handleSelectSingleFile(result)
                        }
                        // Flags are cleared only after a result was delivered; the return skips
                        // handleFileChooserCancel.
                        activity.filePathCallback = null
                        activity.isSelectFile = false
                        activity.isMultipleFile = false
                        return
                    }
                }
                // Reached when the result is not OK or carries no Intent.
                activity.handleFileChooserCancel()
            }

            1 -> { // picked content uri
                // The nullable cast lets a null output through, so it reaches the page as a null
                // answer instead of throwing.
                val uri = output as Uri?
                Log.d("Open file", uri.toString())
                if (uri == null) {
                    activity.filePathCallback?.onReceiveValue(null)
                } else {
                    // A non-null uri is wrapped in a one-element array, the shape the file
                    // callback takes.
                    activity.filePathCallback?.onReceiveValue(arrayOf(uri))
                }
            }

            2 -> { // scan result
                val scanResult = output as ActivityResult
                println(scanResult)
                // A scan result that isn't OK is dropped: no bridge call and no toast.
                if (scanResult.resultCode == Activity.RESULT_OK) {
                    // code holds the "data" extra, from the "from" extra used as handler name and
                    // message type.
                    val code = scanResult.data?.getStringExtra("data")
                    val from = scanResult.data?.getStringExtra("from")
                    // Only from decides success. A result that has from but no data still reaches
                    // the bridge, with a null code.
                    if (from != null) {
                        println("华为扫码:$code")
                        // Example: from sgQRCode with data ABC first calls handler sgQRCode with
                        // ABC, then messageFromNative with type and handlerName both sgQRCode and
                        // data ABC.
                        activity.bridge?.call(from, code)
                        // A missing "data" extra is sent as the text "null" in this map.
                        val map = mapOf(
                            "type" to from,
                            "data" to code.toString(),
                            "handlerName" to from
                        )
                        activity.bridge?.call("messageFromNative", map)
                    } else {
                        // Without from there is no handler name to call, so the page gets nothing
                        // and the user sees a toast.
                        ToastUtils.show("扫码失败")
                    }
                }
            }

            else -> { // file explorer result
                // Any kind other than 0, 1 or 2, including negative ones, lands here and must be
                // given an ActivityResult.
                val result = output as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val uriString = result.data?.getStringExtra("uri")
                    if (uriString != null) {
                        // Uri.parse does not validate the text, so whatever string the extra holds
                        // goes to the page as a one-element array.
                        val uri = Uri.parse(uriString)
                        activity.filePathCallback?.onReceiveValue(arrayOf(uri))
                    } else {
                        // An OK result without a uri extra is treated like a non-OK result.
                        activity.handleFileChooserCancel()
                    }
                } else {
                    activity.handleFileChooserCancel()
                }
                // isSelectFile is cleared on every path; isMultipleFile is left as it was.
                activity.filePathCallback = null
                activity.isSelectFile = false
            }
        }
    }
}
