/*
 * Static wrappers whose @RequiresApi marks make lint ask for an SDK check at each call site:
 * disableSafeBrowsing needs API 26 and registerReceiverApi33 needs API 33. The wrappers do no
 * version check themselves.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.webkit.WebSettings;

import androidx.annotation.RequiresApi;

/** Calls that exist from a given API level on. */
public final class WebSettingsHelper {

    private WebSettingsHelper() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static void disableSafeBrowsing(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }

    /** Scanner broadcasts come from another app, so the receiver is exported. */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    public static void registerReceiverApi33(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
