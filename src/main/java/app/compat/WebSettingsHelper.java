package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.webkit.WebSettings;

import androidx.annotation.RequiresApi;

/** Calls that exist from a given API level on (one call, several names). */
public final class WebSettingsHelper {

    private WebSettingsHelper() {
    }

    @RequiresApi(26)
    public static void configureSettings(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }

    @RequiresApi(26)
    public static void configure(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }

    @RequiresApi(26)
    public static void applyApi26Settings(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }

    /** Scanner broadcasts come from another app, so the receiver is exported. */
    @RequiresApi(33)
    public static void registerReceiverApi33(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
