/*
 * Drives the page lifecycle of an X5 WebView for SEUICActivity, UBXActivity, X5WebViewActivity or
 * iDataActivity, reaching that activity's loading dialog, JavaScript bridge and openUrlWithBrowser
 * through a cast chosen by kind. Over one load the callbacks work together: page start injects the
 * bridge, page finish and both error callbacks close the loading dialog, main-frame network
 * failures switch to the bundled error.html, SSL errors are cancelled, and links outside the http
 * and file schemes leave the WebView for the activity. Each callback repeats one body four times
 * with only the cast changed, so a change must be made in all four branches.
 */
package app.webbridge;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.jalsavia.nxcellspda.activity.SEUICActivity;
import com.jalsavia.nxcellspda.activity.UBXActivity;
import com.jalsavia.nxcellspda.activity.X5WebViewActivity;
import com.jalsavia.nxcellspda.activity.iDataActivity;
import com.jalsavia.nxcellspda.x5Bridge.WebViewJavascriptBridge;

import app.base.BaseActivity;
import app.dialog.LoadingDialog;
import kotlin.text.StringsKt;

/**
 * One WebViewClient serves four activity types. kind picks the class that activity is cast to, so
 * a kind/activity pair that doesn't match throws ClassCastException at the first callback.
 */
public final class X5ActivityWebViewClient extends WebViewClient {
    // 0: SEUICActivity, 1: UBXActivity, 2: X5WebViewActivity, anything else: iDataActivity
    public final int kind;
    /**
     * Held as BaseActivity so one field fits all four types; loading, bridge and
     * openUrlWithBrowser are reached only after the cast chosen by kind.
     */
    public final BaseActivity activity;

    /**
     * Neither argument is checked here, so a mismatched pair only shows up when the WebView first
     * calls back.
     */
    public X5ActivityWebViewClient(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // com.tencent.smtt.sdk.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        // Every branch calls the superclass first, then closes the loading dialog. A null loading
        // field means no dialog is open, and the page end needs nothing more.
        switch (this.kind) {
            case 0:
                // The cast runs before super, so a mismatched activity throws before the
                // superclass sees the page finish.
                SEUICActivity seuicActivity = (SEUICActivity) this.activity;
                // super.onPageFinished runs before the dismiss, so the dialog stays up until the
                // superclass has handled the finished page.
                super.onPageFinished(view, url);
                // The field is read, not cleared, so every later page finish, including the one
                // for error.html, calls dismiss on the same dialog object again.
                LoadingDialog loadingDialog = seuicActivity.loading;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    return;
                }
                return;
            case 1:
                // Same steps as kind 0, through UBXActivity's loading field.
                UBXActivity ubxActivity = (UBXActivity) this.activity;
                super.onPageFinished(view, url);
                LoadingDialog loadingDialog2 = ubxActivity.loading;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                    return;
                }
                return;
            case 2:
                // Same steps, through X5WebViewActivity's loading field.
                X5WebViewActivity x5Activity = (X5WebViewActivity) this.activity;
                super.onPageFinished(view, url);
                LoadingDialog loadingDialog3 = x5Activity.loading;
                if (loadingDialog3 != null) {
                    loadingDialog3.dismiss();
                    return;
                }
                return;
            // Any kind other than 0, 1 or 2 lands here, so an out-of-range kind is treated as
            // iDataActivity.
            default:
                iDataActivity dataActivity = (iDataActivity) this.activity;
                super.onPageFinished(view, url);
                LoadingDialog loadingDialog4 = dataActivity.loading;
                if (loadingDialog4 != null) {
                    loadingDialog4.dismiss();
                    return;
                }
                return;
        }
    }

    @Override // com.tencent.smtt.sdk.WebViewClient
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The bridge is injected on every page start, including reloads and the bundled error
        // page. Unlike the other callbacks, this one does not call the superclass.
        switch (this.kind) {
            case 0:
                // A null bridge skips injection for this page, so a page that starts before the
                // activity assigns bridge runs without the injected JavaScript.
                WebViewJavascriptBridge bridge = ((SEUICActivity) this.activity).bridge;
                if (bridge != null) {
                    bridge.injectJavascript();
                    return;
                }
                return;
            case 1:
                // Same as kind 0, for UBXActivity's bridge.
                WebViewJavascriptBridge bridge2 = ((UBXActivity) this.activity).bridge;
                if (bridge2 != null) {
                    bridge2.injectJavascript();
                    return;
                }
                return;
            case 2:
                // Same as kind 0, for X5WebViewActivity's bridge.
                WebViewJavascriptBridge bridge3 = ((X5WebViewActivity) this.activity).bridge;
                if (bridge3 != null) {
                    bridge3.injectJavascript();
                    return;
                }
                return;
            default:
                // Same as kind 0, for iDataActivity's bridge; unlisted kinds land here too.
                WebViewJavascriptBridge bridge4 = ((iDataActivity) this.activity).bridge;
                if (bridge4 != null) {
                    bridge4.injectJavascript();
                    return;
                }
                return;
        }
    }

    // Host lookup (-2), I/O (-7) and timeout (-8) failures of the page itself show the bundled
    // error page; a failed sub-resource leaves the page as it is.
    @Override // com.tencent.smtt.sdk.WebViewClient
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Each branch runs in a fixed order: close the dialog, log, run the superclass, then
        // redirect. The dialog is closed before error is checked, so a null error still dismisses
        // it.
        switch (this.kind) {
            case 0:
                // The dismiss also runs for failed sub-resources because it comes before the
                // isForMainFrame test, so a failed image closes the dialog while the page goes on
                // loading.
                SEUICActivity seuicActivity = (SEUICActivity) this.activity;
                LoadingDialog loadingDialog = seuicActivity.loading;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // String.valueOf logs a null description as the text "null" instead of throwing.
                Object description = error != null ? error.getDescription() : null;
                // The description is logged under tag onReceivedError for every error,
                // sub-resources included.
                Log.d("onReceivedError", String.valueOf(description));
                super.onReceivedError(view, request, error);
                // A null request also ends here, so only errors reported with both objects can
                // redirect.
                if (error != null && request != null && request.isForMainFrame()) {
                    int errorCode = error.getErrorCode();
                    // The code is logged only for main-frame errors; sub-resource errors log just
                    // the description.
                    Log.d("onReceivedError", String.valueOf(errorCode));
                    // Only -8, -7 and -2 redirect. Any other code, or a null view, leaves whatever
                    // the WebView rendered for the failed load.
                    if (errorCode != ERROR_TIMEOUT) {
                        if (errorCode != ERROR_IO) {
                            if (errorCode == ERROR_HOST_LOOKUP && view != null) {
                                // Loading the error page starts a new load, so the page callbacks
                                // run again for error.html.
                                view.loadUrl("file:///android_asset/html/error.html");
                                return;
                            }
                            // For example, ERROR_CONNECT, or host lookup with a null view, returns
                            // here.
                            return;
                        } else {
                            if (view != null) {
                                // Reached for ERROR_IO; a null view returns without loading
                                // anything, with the dialog already closed.
                                view.loadUrl("file:///android_asset/html/error.html");
                                return;
                            }
                            return;
                        }
                    }
                    // Only ERROR_TIMEOUT reaches this load.
                    if (view != null) {
                        view.loadUrl("file:///android_asset/html/error.html");
                        return;
                    }
                    return;
                }
                return;
            // Same sequence as kind 0, applied to UBXActivity.
            case 1:
                UBXActivity ubxActivity = (UBXActivity) this.activity;
                // As in kind 0, the dialog closes for every error, main frame or not.
                LoadingDialog loadingDialog2 = ubxActivity.loading;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                Object description2 = error != null ? error.getDescription() : null;
                Log.d("onReceivedError", String.valueOf(description2));
                super.onReceivedError(view, request, error);
                if (error != null && request != null && request.isForMainFrame()) {
                    // Logged as a plain number, for example -2 for a host lookup failure.
                    int errorCode2 = error.getErrorCode();
                    Log.d("onReceivedError", String.valueOf(errorCode2));
                    // The same three codes redirect as in kind 0; the four copies must stay in
                    // step.
                    if (errorCode2 != ERROR_TIMEOUT) {
                        if (errorCode2 != ERROR_IO) {
                            if (errorCode2 == ERROR_HOST_LOOKUP && view != null) {
                                view.loadUrl("file:///android_asset/html/error.html");
                                return;
                            }
                            return;
                        } else {
                            if (view != null) {
                                view.loadUrl("file:///android_asset/html/error.html");
                                return;
                            }
                            return;
                        }
                    }
                    if (view != null) {
                        view.loadUrl("file:///android_asset/html/error.html");
                        return;
                    }
                    return;
                }
                return;
            // Same sequence as kind 0, applied to X5WebViewActivity.
            case 2:
                X5WebViewActivity x5Activity = (X5WebViewActivity) this.activity;
                // Same order as kind 0: dialog, description log, super, then the main-frame
                // redirect.
                LoadingDialog loadingDialog3 = x5Activity.loading;
                if (loadingDialog3 != null) {
                    loadingDialog3.dismiss();
                }
                Object description3 = error != null ? error.getDescription() : null;
                Log.d("onReceivedError", String.valueOf(description3));
                super.onReceivedError(view, request, error);
                // As in kind 0, a null error skips the code checks and returns after super.
                if (error != null && request != null && request.isForMainFrame()) {
                    int errorCode3 = error.getErrorCode();
                    Log.d("onReceivedError", String.valueOf(errorCode3));
                    // Same three-code test as kind 0.
                    if (errorCode3 != ERROR_TIMEOUT) {
                        if (errorCode3 != ERROR_IO) {
                            if (errorCode3 == ERROR_HOST_LOOKUP && view != null) {
                                view.loadUrl("file:///android_asset/html/error.html");
                                return;
                            }
                            return;
                        } else {
                            if (view != null) {
                                view.loadUrl("file:///android_asset/html/error.html");
                                return;
                            }
                            return;
                        }
                    }
                    if (view != null) {
                        view.loadUrl("file:///android_asset/html/error.html");
                        return;
                    }
                    return;
                }
                return;
            // Same sequence as kind 0, for iDataActivity and any unlisted kind.
            default:
                iDataActivity dataActivity = (iDataActivity) this.activity;
                // Same order as kind 0; an activity that is not an iDataActivity with an unlisted
                // kind throws at the cast above before any of it runs.
                LoadingDialog loadingDialog4 = dataActivity.loading;
                if (loadingDialog4 != null) {
                    loadingDialog4.dismiss();
                }
                Object description4 = error != null ? error.getDescription() : null;
                Log.d("onReceivedError", String.valueOf(description4));
                super.onReceivedError(view, request, error);
                // Same three-part test, so sub-resource failures return after super with nothing
                // loaded.
                if (error != null && request != null && request.isForMainFrame()) {
                    int errorCode4 = error.getErrorCode();
                    Log.d("onReceivedError", String.valueOf(errorCode4));
                    // Same test; an out-of-range kind also redirects on these codes.
                    if (errorCode4 != ERROR_TIMEOUT) {
                        if (errorCode4 != ERROR_IO) {
                            if (errorCode4 == ERROR_HOST_LOOKUP && view != null) {
                                view.loadUrl("file:///android_asset/html/error.html");
                                return;
                            }
                            return;
                        } else {
                            if (view != null) {
                                view.loadUrl("file:///android_asset/html/error.html");
                                return;
                            }
                            return;
                        }
                    }
                    if (view != null) {
                        // Timeout redirect for this branch; as in the others, a null view skips
                        // it.
                        view.loadUrl("file:///android_asset/html/error.html");
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // com.tencent.smtt.sdk.WebViewClient
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error is refused through handler.cancel(), and no error page is loaded. The
        // dialog is closed explicitly here because no page-finished step is guaranteed to do it.
        switch (this.kind) {
            case 0:
                // Kind picks only whose dialog is closed; the answer to the SSL error is the same
                // for all four.
                SEUICActivity seuicActivity = (SEUICActivity) this.activity;
                LoadingDialog loadingDialog = seuicActivity.loading;
                // Closed before the handler is touched, so even a null handler leaves no dialog
                // open.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // With a null handler, neither cancel nor proceed is sent.
                if (handler != null) {
                    // proceed is never called anywhere in this class, so no certificate error is
                    // ever accepted.
                    handler.cancel();
                    return;
                }
                return;
            case 1:
                // Same as kind 0, with UBXActivity's dialog.
                UBXActivity ubxActivity = (UBXActivity) this.activity;
                LoadingDialog loadingDialog2 = ubxActivity.loading;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                if (handler != null) {
                    // Same cancel as kind 0.
                    handler.cancel();
                    return;
                }
                return;
            case 2:
                // Same as kind 0, with X5WebViewActivity's dialog.
                X5WebViewActivity x5Activity = (X5WebViewActivity) this.activity;
                LoadingDialog loadingDialog3 = x5Activity.loading;
                if (loadingDialog3 != null) {
                    loadingDialog3.dismiss();
                }
                if (handler != null) {
                    // Same cancel as kind 0.
                    handler.cancel();
                    return;
                }
                return;
            default:
                // Same as kind 0, with iDataActivity's dialog, also used for unlisted kinds.
                iDataActivity dataActivity = (iDataActivity) this.activity;
                LoadingDialog loadingDialog4 = dataActivity.loading;
                if (loadingDialog4 != null) {
                    loadingDialog4.dismiss();
                }
                // As in kind 0, a null handler gets no answer at all.
                if (handler != null) {
                    handler.cancel();
                    return;
                }
                return;
        }
    }

    // Anything that is neither http(s) nor file goes to the external browser.
    @Override // com.tencent.smtt.sdk.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load the URL itself. Returning true means the activity
        // took it over and the current page stays.
        switch (this.kind) {
            case 0:
                SEUICActivity seuicActivity = (SEUICActivity) this.activity;
                // A null request becomes the string "null", which goes to openUrlWithBrowser like
                // any other non-matching URL.
                String requestUrl = String.valueOf(request != null ? request.getUrl() : null);
                if (StringsKt.startsWith(requestUrl, "http", false) || StringsKt.startsWith(requestUrl, "file", false)) {
                    return false;
                }
                // Worked case: "tel:123" fails both prefixes, goes to openUrlWithBrowser, and true
                // keeps the current page.
                seuicActivity.openUrlWithBrowser(requestUrl);
                return true;
            case 1:
                // Same prefix test and browser hand-off as kind 0.
                UBXActivity ubxActivity = (UBXActivity) this.activity;
                String requestUrl2 = String.valueOf(request != null ? request.getUrl() : null);
                if (StringsKt.startsWith(requestUrl2, "http", false) || StringsKt.startsWith(requestUrl2, "file", false)) {
                    return false;
                }
                ubxActivity.openUrlWithBrowser(requestUrl2);
                return true;
            case 2:
                // Same prefix test and browser hand-off as kind 0.
                X5WebViewActivity x5Activity = (X5WebViewActivity) this.activity;
                String requestUrl3 = String.valueOf(request != null ? request.getUrl() : null);
                if (StringsKt.startsWith(requestUrl3, "http", false) || StringsKt.startsWith(requestUrl3, "file", false)) {
                    return false;
                }
                x5Activity.openUrlWithBrowser(requestUrl3);
                return true;
            default:
                // Same prefix test and browser hand-off as kind 0; unlisted kinds use it too.
                iDataActivity dataActivity = (iDataActivity) this.activity;
                String requestUrl4 = String.valueOf(request != null ? request.getUrl() : null);
                if (StringsKt.startsWith(requestUrl4, "http", false) || StringsKt.startsWith(requestUrl4, "file", false)) {
                    return false;
                }
                dataActivity.openUrlWithBrowser(requestUrl4);
                return true;
        }
    }
}
