/*
 * Takes a server address from a Compose screen, normalizes and checks it, saves it with the X5
 * switch, then opens the web screen chosen for the device maker and closes itself. onCreate
 * restores the X5 choice before the content is set. handlePass is the only path that saves and
 * moves on, and bad input ends in handleError's toast. webScreen is static and depends only on its
 * arguments.
 */
package com.jalsavia.nxcellspda.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;

import com.blankj.utilcode.util.SPUtils;

import java.util.Locale;

import app.base.BaseActivity;
import app.util.ToastUtils;
import app.webbridge.DomainActivityComposables;
import app.webbridge.DomainInputHandler;
import app.webbridge.FileChooserActionHandler;

/**
 * The screen where the user enters the company server address. StartActivity opens it with extra
 * from=start, every web screen's switchServer opens it as the only screen left. The address is
 * remembered in DOMAIN_CACHE and handed to the web screen for this terminal as extra url.
 */
public final class DomainActivity extends BaseActivity {

    /**
     * Preferences file name for SPUtils, holding the keys domain and x5.
     */
    public static final String CACHE = "DOMAIN_CACHE";

    /** The screen's submit action, bound to handlePass and handleError. */
    public final DomainInputHandler onPass =
            new DomainInputHandler(1, this, DomainActivity.class, "handlePass", "handlePass(Ljava/lang/String;)V", 0, 0);
    public final FileChooserActionHandler onError =
            new FileChooserActionHandler(0, this, DomainActivity.class, "handleError", "handleError()V", 0, 0);

    /** Open the X5 variant of the web screen instead of the system WebView one. */
    public boolean useX5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContent, so the screen starts from the saved choice.
        useX5 = SPUtils.getInstance(CACHE).getBoolean("x5", false);
        EdgeToEdge.enable(this);
        ComponentActivityKt.setContent(this, null, DomainActivityComposables.themedScreen);
    }

    public String cachedDomain() {
        return SPUtils.getInstance(CACHE).getString("domain", "");
    }

    /** Takes the entered address: without a scheme it is http; without a host it is unusable. */
    public void handlePass(String address) {
        String url = address.trim();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        String host = Uri.parse(url).getHost();
        if (host == null || host.isEmpty()) {
            handleError();
            return;
        }
        // Both values are saved only after the host check, so a rejected address never replaces
        // the cached one.
        SPUtils.getInstance(CACHE).put("domain", url);
        SPUtils.getInstance(CACHE).put("x5", useX5);
        Intent intent = new Intent().setClassName(this, webScreen(Build.MANUFACTURER, useX5));
        intent.putExtra("url", url);
        startActivity(intent);
        // Finishing removes this screen, so back from the web screen does not return here.
        finish();
    }

    public void handleError() {
        ToastUtils.show("请输入正确的服务器地址");
    }

    /** The web screen for the terminal's maker, on the X5 or the system WebView (a class name here). */
    public static String webScreen(String manufacturer, boolean x5) {
        // Lower-cased with Locale.ROOT so matching ignores case in any locale; a null maker falls
        // to the default branch.
        String maker = manufacturer == null ? "" : manufacturer.toLowerCase(Locale.ROOT);
        String screen;
        // The tests run in order and the first matching substring wins; the fourth maker has only
        // a system WebView screen, so with x5 it takes the generic X5 screen.
        if (maker.contains("seuic")) {
            screen = x5 ? "SEUICActivity" : "SEUICWebViewActivity";
        } else if (maker.contains("urovo") || maker.contains("ubx")) {
            screen = x5 ? "UBXActivity" : "UBXWebViewActivity";
        } else if (maker.contains("idata")) {
            screen = x5 ? "iDataActivity" : "iDataWebViewActivity";
        } else if (maker.contains("honeywell") && !x5) {
            screen = "HoneywellWebViewActivity";
        } else {
            screen = x5 ? "X5WebViewActivity" : "WebViewActivity";
        }
        // For example, a null maker with x5 gives this package's name plus ".X5WebViewActivity".
        return DomainActivity.class.getPackage().getName() + "." + screen;
    }
}
