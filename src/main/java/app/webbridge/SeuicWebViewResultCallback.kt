/*
 * Routes activity results and hardware decodes back to the page. Chosen files go to the activity's
 * pending filePathCallback, and scan codes go through the activity's bridge. The kind fixed at
 * construction picks the onResult branch: 0 for file-chooser results, 1 for a single Uri, 2 for
 * scan results carrying a "from" extra, and any other value for results carrying a "uri" extra.
 * onDecodeComplete ignores kind. Branch 0, after delivering files, and the default branch, always,
 * reset the file-chooser state that the activity shares with this callback.
 */
package app.webbridge

import android.app.Activity
import android.content.ClipData
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import com.seuic.scanner.DecodeInfo
import com.seuic.scanner.DecodeInfoCallBack
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity
import app.result.ResultCallback
import app.util.ToastUtils

/** Handles the results and scanner decodes delivered to [SEUICWebViewActivity], one branch per [kind]. */
class SeuicWebViewResultCallback(
    val activity: SEUICWebViewActivity,
    val kind: Int,
) : ResultCallback, DecodeInfoCallBack {
    /**
     * kind selects the branch; output must be of the type that branch casts to, or the cast
     * throws.
     */
    override fun onResult(output: Any?) {
        when (kind) {
            0 -> {
                val result = output as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let {
                        // isMultipleFile decides whether clipData is consulted. Even in multiple
                        // mode, a result without clipData falls back to handleSelectSingleFile.
                        if (activity.isMultipleFile) {
                            val clipData: ClipData? = it.clipData
                            // Calling toString on a null clipData logs the text "null" instead of
                            // throwing.
                            Log.d("fileExplorer", clipData.toString())
                            if (clipData == null) {
                                activity.handleSelectSingleFile(result)
                            } else {
                                val uriList = ArrayList<Uri>()
                                // Items whose uri is null are skipped, so three items with one
                                // missing uri produce an array of two.
                                for (i in 0 until clipData.itemCount) {
                                    clipData.getItemAt(i).uri?.let { uri ->
                                        uriList.add(uri)
                                    }
                                }
                                // An empty list, from items that all lacked a uri, is reported as
                                // null, not an empty array.
                                if (uriList.isEmpty()) {
                                    activity.filePathCallback?.onReceiveValue(null)
                                } else {
                                    activity.filePathCallback?.onReceiveValue(uriList.toTypedArray())
                                }
                            }
                        } else {
                            activity.handleSelectSingleFile(result)
                        }
                        // Flags are cleared only once a result was delivered; the return keeps
                        // handleFileChooserCancel from running after it.
                        activity.filePathCallback = null
                        activity.isSelectFile = false
                        activity.isMultipleFile = false
                        return
                    }
                }
                // Reached when the result code is not RESULT_OK or when the result carries no
                // data.
                activity.handleFileChooserCancel()
                return
            }

            // output must be a Uri or null; any other type throws ClassCastException.
            1 -> {
                // A null uri is forwarded as null; the pending flags are not changed here.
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
                if (scanResult.resultCode == Activity.RESULT_OK) {
                    // code holds the "data" extra and from the "from" extra, which names the page
                    // handler; a missing "data" is sent as the text "null" in the map.
                    val code = scanResult.data?.getStringExtra("data")
                    val from = scanResult.data?.getStringExtra("from")
                    // For example, from "sgQRCode" with data "ABC" first calls the page handler
                    // "sgQRCode" with "ABC". It then calls messageFromNative with type and
                    // handlerName both "sgQRCode" and data "ABC". A result code other than
                    // RESULT_OK skips all of this, including the toast.
                    if (from != null) {
                        activity.bridge?.call(from, code)
                        val map = mapOf(
                            "type" to from,
                            "data" to code.toString(),
                            "handlerName" to from
                        )
                        activity.bridge?.call("messageFromNative", map)
                    } else {
                        // This toast appears only for a RESULT_OK result that has no "from" extra.
                        ToastUtils.show("扫码失败")
                    }
                }
            }

            else -> {
                // Reached for any kind other than 0, 1 or 2, including the 4 that
                // SeuicWebViewActionTask passes when it attaches the scanner callback.
                val result = output as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // A missing "uri" extra is handled like a cancelled result.
                    val uriString = result.data?.getStringExtra("uri")
                    if (uriString != null) {
                        val uri = Uri.parse(uriString)
                        activity.filePathCallback?.onReceiveValue(arrayOf(uri))
                    } else {
                        activity.handleFileChooserCancel()
                    }
                } else {
                    activity.handleFileChooserCancel()
                }
                // These two lines run on every path of this branch. Unlike branch 0,
                // isMultipleFile is left unchanged here.
                activity.filePathCallback = null
                activity.isSelectFile = false
            }
        }
    }


    /**
     * Called for each hardware decode: plays the default notification sound, then sends the
     * barcode under "PdaQRCode".
     */
    override fun onDecodeComplete(info: DecodeInfo) {
        val notification: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val ringtone = RingtoneManager.getRingtone(activity.applicationContext, notification)
        // The sound plays before the code is sent, so it is heard even when bridge is null.
        ringtone.play()

        activity.bridge?.call("PdaQRCode", info.barcode)
        // Same payload wrapped for pages listening on messageFromNative; type and handlerName are
        // both "PdaQRCode".
        val map = mapOf(
            "type" to "PdaQRCode",
            "data" to info.barcode.toString(),
            "handlerName" to "PdaQRCode"
        )
        // Calling toString on a null barcode puts the text "null" into this map, while the direct
        // call above passes the raw value.
        activity.bridge?.call("messageFromNative", map)
    }
}
