/*
 * Receives scanner broadcasts and forwards the barcode text to a web page through a bridge object
 * on the target activity. Kind 0 reads raw bytes or a string extra and decodes them as UTF-8 or
 * GBK. Kinds 1 and 2 read a "barcode" byte array cut to a "length" extra, play the notification
 * sound, and skip scans that arrive while one is being delivered. Any other kind runs the target
 * as a Runnable.
 */
package app.webbridge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity
import com.jalsavia.nxcellspda.activity.UBXWebViewActivity
import java.nio.charset.Charset

/**
 * The target must be of the type that the kind's branch casts to, or onReceive throws a
 * ClassCastException.
 */
class ScanReceiver(
    val kind: Int,
    val target: Any?
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // kind selects which scanner source and target object this receiver serves
        when (kind) {
            0 -> {
                val activity = target as HoneywellWebViewActivity
                // Only intents whose action equals the activity's scanAction are handled, and a
                // null intent throws here.
                if (activity.scanAction == intent!!.getAction()) {
                    var rawData: ByteArray?
                    var decodedData: String
                    try {
                        rawData = intent?.getByteArrayExtra("dataBytes")
                        // A missing or empty "dataBytes" extra falls back to the "data" string,
                        // and a missing string becomes zero bytes, which decode to an empty
                        // result.
                        if (rawData == null || rawData!!.size == 0) {
                            rawData = intent?.getStringExtra("data").orEmpty().toByteArray(Charsets.UTF_8)
                            // Bytes that isValidUtf8 rejects are decoded as GBK.
                            decodedData = if (HoneywellWebViewActivity.isValidUtf8(activity, rawData)) String(rawData!!, Charsets.UTF_8).trim() else String(rawData!!, Charset.forName("GBK")).trim()
                        } else {
                            decodedData = if (HoneywellWebViewActivity.isValidUtf8(activity, rawData!!)) String(rawData!!, Charsets.UTF_8).trim() else String(rawData!!, Charset.forName("GBK")).trim()
                        }
                    } catch (decodeException: Exception) {
                        // On any decoding exception, the trimmed "data" string, or an empty
                        // string, is sent instead.
                        android.util.Log.e("HoneywellScan", "Decoding failed: " + decodeException.message)
                        decodedData = intent?.getStringExtra("data")?.trim().orEmpty()
                    }
                    android.util.Log.d("HoneywellScan", "Result: " + decodedData)
                    // The same text is sent twice: as a direct PdaQRCode call and wrapped in a map
                    // under messageFromNative, and both are skipped when bridge is null.
                    activity.bridge?.call("PdaQRCode", decodedData)
                    val result = mutableMapOf<String, Any>()
                    result["type"] = "PdaQRCode"
                    result["data"] = decodedData!!.toString()
                    result["handlerName"] = "PdaQRCode"
                    activity.bridge?.call("messageFromNative", result)
                }
            }
            1 -> {
                val activity = target as com.jalsavia.nxcellspda.activity.UBXActivity
                // A missing "barcode" extra ends the handler without a call.
                val data = intent!!.getByteArrayExtra("barcode") ?: return
                // A length of 20 with 12 bytes becomes 12, and a missing length gives 0 and an
                // empty barcode.
                val length = intent!!.getIntExtra("length", 0).coerceIn(0, data.size)
                val barcode = String(data, 0, length, Charsets.UTF_8)
                // Scans that arrive while ScanEnd is false are dropped, not queued.
                if (activity.ScanEnd) {
                    // ScanEnd is false while one scan is being delivered, as in kind 2.
                    activity.ScanEnd = !activity.ScanEnd
                    val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val notificationRingtone = RingtoneManager.getRingtone(activity.applicationContext, notification)
                    notificationRingtone.play()
                    activity.bridge?.call("PdaQRCode", barcode)
                    activity.ScanEnd = !activity.ScanEnd
                }
            }
            2 -> {
                val activity = target as UBXWebViewActivity
                val data = intent!!.getByteArrayExtra("barcode") ?: return
                val length = intent!!.getIntExtra("length", 0).coerceIn(0, data.size)
                val barcode = String(data, 0, length, Charsets.UTF_8)
                // This uses the same gating as kind 1, but with the active flag and jsBridge, and
                // it also sends the messageFromNative map.
                if (activity.active) {
                    activity.active = !activity.active
                    val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val notificationRingtone = RingtoneManager.getRingtone(activity.applicationContext, notification)
                    notificationRingtone.play()
                    activity.jsBridge?.call("PdaQRCode", barcode)
                    val result = mutableMapOf<String, Any>()
                    result["type"] = "PdaQRCode"
                    result["data"] = barcode
                    result["handlerName"] = "PdaQRCode"
                    activity.jsBridge?.call("messageFromNative", result)
                    activity.active = !activity.active
                }
            }
            else -> (target as Runnable).run()
        }
    }
}
