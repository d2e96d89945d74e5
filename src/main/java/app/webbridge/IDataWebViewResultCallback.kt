/*
 * Turns results of activities launched from iDataWebViewActivity into answers for the page,
 * through the activity's filePathCallback or its jsBridge. kind picks the branch: 0 takes an
 * ActivityResult of picked files, 1 a bare Uri, 2 a scan result, and any other value an
 * ActivityResult with a "uri" extra. Branch 0 and the last branch share filePathCallback,
 * isSelectFile and isMultipleFile with the activity and clear them once they answer.
 */
package app.webbridge

import android.app.Activity
import android.content.ClipData
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import com.jalsavia.nxcellspda.activity.iDataWebViewActivity
import app.result.ResultCallback
import app.util.ToastUtils

/** Handles the results delivered to [iDataWebViewActivity], one branch per [kind]. */
class IDataWebViewResultCallback(
    val activity: iDataWebViewActivity,
    val kind: Int,
) : ResultCallback {
    /**
     * Each branch casts output to the type its launcher delivers, so kind must match; otherwise
     * the cast throws.
     */
    override fun onResult(output: Any?) {
        when (kind) {
            0 -> {
                val result = output as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let {
                        // ClipData is read only while isMultipleFile; otherwise the whole result
                        // goes to handleSelectSingleFile.
                        if (activity.isMultipleFile) {
                            // A multi-select result without ClipData is handled as a single pick.
                            val clipData: ClipData? = it.clipData
                            Log.d("fileExplorer", clipData.toString())
                            if (clipData == null) {
                                activity.handleSelectSingleFile(result)
                            } else {
                                val uriList = ArrayList<Uri>()
                                // Example: three items where the second has no uri give a
                                // two-element array, in ClipData order.
                                for (i in 0 until clipData.itemCount) {
                                    clipData.getItemAt(i).uri?.let { uri ->
                                        uriList.add(uri)
                                    }
                                }
                                // Items without a uri were skipped, so an empty list means nothing
                                // usable, reported as null rather than an empty array.
                                if (uriList.isEmpty()) {
                                    activity.filePathCallback?.onReceiveValue(null)
                                } else {
                                    activity.filePathCallback?.onReceiveValue(uriList.toTypedArray())
                                }
                            }
                        } else {
                            activity.handleSelectSingleFile(result)
                        }
                        // Nulling filePathCallback after the answer keeps this branch from
                        // answering the same callback twice; the flags reset so the next chooser
                        // starts from false.
                        activity.filePathCallback = null
                        activity.isSelectFile = false
                        activity.isMultipleFile = false
                        // The return skips resetFileChooser, which runs only for a non-OK result
                        // or one with no Intent.
                        return
                    }
                }
                activity.resetFileChooser()
                return
            }

            1 -> {
                // This branch neither clears filePathCallback nor resets isSelectFile or
                // isMultipleFile.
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
                println(scanResult)
                // A non-OK scan result is dropped without a toast.
                if (scanResult.resultCode == Activity.RESULT_OK) {
                    // code holds the "data" extra and from the "from" extra; from is used as the
                    // handler name and the message type.
                    val code = scanResult.data?.getStringExtra("data")
                    val from = scanResult.data?.getStringExtra("from")
                    if (from != null) {
                        // The page handler named by from gets the raw code, which may be null; a
                        // null jsBridge skips both calls.
                        activity.jsBridge?.call(from, code)
                        // code.toString() turns a null code into the text "null": from sgQRCode
                        // with no data extra sends type sgQRCode and data "null".
                        val map = mapOf(
                            "type" to from,
                            "data" to code.toString(),
                            "handlerName" to from
                        )
                        // The page thus hears the same scan twice, first by handler name, then as
                        // a typed messageFromNative message.
                        activity.jsBridge?.call("messageFromNative", map)
                    } else {
                        // A missing from shows this toast even if a code came back, and no page
                        // handler is called.
                        ToastUtils.show("扫码失败")
                    }
                }
            }

            else -> {
                val result = output as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val uriString = result.data?.getStringExtra("uri")
                    if (uriString != null) {
                        // Example: a uri extra holding a content string is parsed and delivered as
                        // a one-element array; kind 3 and every other unmatched value land in this
                        // branch.
                        val uri = Uri.parse(uriString)
                        activity.filePathCallback?.onReceiveValue(arrayOf(uri))
                    } else {
                        activity.resetFileChooser()
                    }
                } else {
                    activity.resetFileChooser()
                }
                // isSelectFile is cleared on every path of this branch; isMultipleFile is not
                // touched.
                activity.filePathCallback = null
                activity.isSelectFile = false
            }
        }
    }
}
