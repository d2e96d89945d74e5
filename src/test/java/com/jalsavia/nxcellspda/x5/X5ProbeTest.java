package com.jalsavia.nxcellspda.x5;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class X5ProbeTest {
    public static class Pipe { @JavascriptInterface public void post(String s) { System.out.println("PIPE " + s); } }

    void step(String name, Runnable r) {
        try { r.run(); System.out.println("PROBE OK   " + name); }
        catch (Throwable t) { System.out.println("PROBE FAIL " + name + ": " + t); t.printStackTrace(System.out); }
    }

    @Test
    public void probe() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final WebView[] w = new WebView[1];
        step("tbsVersion", () -> System.out.println("tbs " + QbSdk.getTbsVersion(a)));
        step("new WebView", () -> w[0] = new WebView(a));
        if (w[0] == null) return;
        step("isX5Core", () -> System.out.println("x5core=" + w[0].getIsX5Core() + " view=" + w[0].getView()));
        step("setContentView", () -> { FrameLayout f = new FrameLayout(a); f.addView(w[0]); a.setContentView(f); });
        step("settings", () -> { w[0].getSettings().setJavaScriptEnabled(true); System.out.println("ua " + w[0].getSettings().getUserAgentString()); });
        step("addJavascriptInterface", () -> w[0].addJavascriptInterface(new Pipe(), "normalPipe"));
        step("setWebViewClient", () -> w[0].setWebViewClient(new WebViewClient() {
            @Override public void onPageStarted(WebView v, String u, android.graphics.Bitmap b) { System.out.println("STARTED " + u); }
            @Override public void onPageFinished(WebView v, String u) { System.out.println("FINISHED " + u); }
        }));
        step("setWebChromeClient", () -> w[0].setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView v, int p) { System.out.println("PROGRESS " + p); }
        }));
        step("loadUrl", () -> w[0].loadUrl("https://example.com/"));
        step("idle", ShadowLooper::idleMainLooper);
        step("getUrl", () -> System.out.println("url=" + w[0].getUrl()));
        step("evaluateJavascript", () -> w[0].evaluateJavascript("1+1", new ValueCallback<String>() {
            @Override public void onReceiveValue(String s) { System.out.println("EVAL " + s); } }));
        step("canGoBack", () -> System.out.println("back=" + w[0].canGoBack()));
        step("inner system webview", () -> {
            android.view.View v = w[0].getView();
            System.out.println("inner " + v.getClass());
            if (v instanceof android.webkit.WebView) System.out.println("shadow url " + Shadows.shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        });
        step("shadow js interface", () -> System.out.println("iface " + Shadows.shadowOf((android.webkit.WebView) w[0].getView()).getJavascriptInterface("normalPipe")));
        step("shadow last eval", () -> System.out.println("lastEval " + Shadows.shadowOf((android.webkit.WebView) w[0].getView()).getLastEvaluatedJavascript()));
        step("shadow client relay", () -> {
            android.webkit.WebView in = (android.webkit.WebView) w[0].getView();
            android.webkit.WebViewClient c = Shadows.shadowOf(in).getWebViewClient();
            System.out.println("sysclient " + c);
            c.onPageStarted(in, "https://a/", null);
            c.onPageFinished(in, "https://a/");
            android.webkit.WebChromeClient cc = Shadows.shadowOf(in).getWebChromeClient();
            System.out.println("syschrome " + cc);
            cc.onProgressChanged(in, 50);
        });
        step("initTbsSettings", () -> { java.util.HashMap<String,Object> m = new java.util.HashMap<>(); m.put("use_speedy_classloader", true); QbSdk.initTbsSettings(m); });
        step("initX5Environment", () -> QbSdk.initX5Environment(a, new QbSdk.PreInitCallback() {
            @Override public void onCoreInitFinished() { System.out.println("coreInitFinished"); }
            @Override public void onViewInitFinished(boolean b) { System.out.println("viewInitFinished " + b); } }));
        step("idle2", ShadowLooper::idleMainLooper);
        step("new WebView after init", () -> { WebView w2 = new WebView(a); System.out.println("x5core2=" + w2.getIsX5Core()); });
        step("inflate", () -> { android.view.View v = android.view.LayoutInflater.from(a).inflate(com.jalsavia.nxcellspda.R.layout.activity_x5webview_layout, null); System.out.println("inflated " + v.findViewById(com.jalsavia.nxcellspda.R.id.x5WebView)); });
        step("destroy", () -> w[0].destroy());
    }
}
