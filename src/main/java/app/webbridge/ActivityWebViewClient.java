/*
 * Drives the page lifecycle of a WebView for whichever host activity it was built for, reaching
 * that host's loading dialog and JavaScript bridge through a cast chosen by type. onPageStarted
 * injects the bridge script, and onPageFinished, onReceivedError and onReceivedSslError each
 * dismiss the host's dialog, while shouldOverrideUrlLoading decides whether the WebView or the
 * host handles a navigation. The dialog and bridge fields are read again in each callback rather
 * than cached, so a host may assign them after this client is installed, and a null field is
 * skipped. Every callback repeats the same five-way switch, so a change to one host's behaviour
 * must be made in the matching case of each method.
 */
package app.webbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.activity.UBXWebViewActivity;
import com.jalsavia.nxcellspda.activity.WebViewActivity;
import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;
import com.jalsavia.nxcellspda.jsBridge.WebViewJavascriptBridge;

import app.dialog.LoadingDialog;
import app.base.BaseActivity;
import kotlin.text.StringsKt;

/**
 * One client shared by five host activities. type 0 is Honeywell, 1 SEUIC, 2 UBX and 3
 * WebViewActivity, and any other value is iData. host must be an instance of the matching class,
 * or every callback throws ClassCastException. Each host's own dialog and bridge fields are read.
 */
public final class ActivityWebViewClient extends WebViewClient {
    /**
     * Picks the host class for every cast; it is final, so one instance serves one host kind for
     * its whole life.
     */
    public final int type;
    /**
     * Looked up on every callback for its dialog and bridge fields; its runtime class must agree
     * with type.
     */
    public final BaseActivity host;

    /**
     * Nothing here checks host against type, so a mismatch shows up only when the first callback
     * fires.
     */
    public ActivityWebViewClient(BaseActivity host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        // In each case super runs first and the dialog is dismissed after it.
        switch (type) {
            case 0:
                super.onPageFinished(view, url);
                LoadingDialog loadingDialog = ((HoneywellWebViewActivity) host).loadingDialog;
                // A dialog field that is still null is skipped without error.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
            case 1:
                super.onPageFinished(view, url);
                LoadingDialog loadingDialog2 = ((SEUICWebViewActivity) host).loadingDialog;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                break;
            case 2:
                super.onPageFinished(view, url);
                // The UBX host keeps its dialog in progressDialog rather than loadingDialog.
                LoadingDialog loadingDialog3 = ((UBXWebViewActivity) host).progressDialog;
                if (loadingDialog3 != null) {
                    loadingDialog3.dismiss();
                }
                break;
            case 3:
                super.onPageFinished(view, url);
                // WebViewActivity names its dialog field loading.
                LoadingDialog loadingDialog4 = ((WebViewActivity) host).loading;
                if (loadingDialog4 != null) {
                    loadingDialog4.dismiss();
                }
                break;
            default:
                super.onPageFinished(view, url);
                LoadingDialog loadingDialog5 = ((iDataWebViewActivity) host).progressDialog;
                if (loadingDialog5 != null) {
                    loadingDialog5.dismiss();
                    // This return ends the method the same way as the break below, since nothing
                    // follows the switch.
                    return;
                }
                break;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // No case calls the base onPageStarted. The only work is injecting the bridge script,
        // repeated at each page start because every load begins a new document.
        switch (type) {
            case 0:
                WebViewJavascriptBridge bridge = ((HoneywellWebViewActivity) host).bridge;
                // If the host has not set its bridge yet, the page starts without injection and
                // nothing here retries it.
                if (bridge != null) {
                    bridge.injectJavascript();
                    return;
                }
                return;
            case 1:
                WebViewJavascriptBridge bridge2 = ((SEUICWebViewActivity) host).bridge;
                if (bridge2 != null) {
                    bridge2.injectJavascript();
                    return;
                }
                return;
            case 2:
                // The UBX and iData hosts keep the bridge in jsBridge, and the other hosts use
                // bridge.
                WebViewJavascriptBridge bridge3 = ((UBXWebViewActivity) host).jsBridge;
                if (bridge3 != null) {
                    bridge3.injectJavascript();
                    return;
                }
                return;
            case 3:
                WebViewJavascriptBridge bridge4 = ((WebViewActivity) host).bridge;
                if (bridge4 != null) {
                    bridge4.injectJavascript();
                    return;
                }
                return;
            default:
                WebViewJavascriptBridge bridge5 = ((iDataWebViewActivity) host).jsBridge;
                if (bridge5 != null) {
                    bridge5.injectJavascript();
                    return;
                }
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // All five cases dismiss the dialog, log the failure, and then, only for a main-frame
        // request, load the bundled error page when the code is ERROR_TIMEOUT, ERROR_IO or
        // ERROR_HOST_LOOKUP. The order of the three tests differs between cases, but the outcome
        // does not, because the codes are distinct constants.
        switch (type) {
            case 0:
                LoadingDialog loadingDialog = ((HoneywellWebViewActivity) host).loadingDialog;
                // The dialog is dismissed for any failed request, including subresources, not only
                // the main frame.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Each part is null-checked on its own, so a null error with a null request logs
                // as "Error: null, Code: null, URL: null".
                Log.e("onReceivedError", "Error: " + (webResourceError != null ? webResourceError.getDescription() : null) + ", Code: " + (webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null) + ", URL: " + (webResourceRequest != null ? webResourceRequest.getUrl() : null));
                // Failures of images, scripts and other subresources stop at the log above and
                // leave the page as it is.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    // A main-frame request with a null error returns here, so this is the one path
                    // that skips super.onReceivedError.
                    if (webResourceError == null) {
                        return;
                    }
                    int errorCode = webResourceError.getErrorCode();
                    Log.e("onReceivedError", "MainFrame Error Code: " + errorCode);
                    // Example: a main-frame ERROR_HOST_LOOKUP fails the first two tests, matches
                    // the third and replaces the page with the bundled error.html. Any other code,
                    // such as ERROR_CONNECT, leaves the current content untouched.
                    if (errorCode == ERROR_TIMEOUT) {
                        if (webView != null) {
                            webView.loadUrl("file:///android_asset/html/error.html");
                        }
                    } else if (errorCode == ERROR_IO) {
                        if (webView != null) {
                            webView.loadUrl("file:///android_asset/html/error.html");
                        }
                    } else if (errorCode == ERROR_HOST_LOOKUP && webView != null) {
                        webView.loadUrl("file:///android_asset/html/error.html");
                    }
                }
                // super runs after any error-page load request, for both main-frame and
                // subresource errors.
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
            case 1:
                LoadingDialog loadingDialog2 = ((SEUICWebViewActivity) host).loadingDialog;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                Log.e("onReceivedError", "Error: " + (webResourceError != null ? webResourceError.getDescription() : null) + ", Code: " + (webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null) + ", URL: " + (webResourceRequest != null ? webResourceRequest.getUrl() : null));
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    if (webResourceError == null) {
                        return;
                    }
                    int errorCode2 = webResourceError.getErrorCode();
                    Log.e("onReceivedError", "MainFrame Error Code: " + errorCode2);
                    // These are the same three codes as case 0, tested in the order IO, lookup,
                    // timeout.
                    if (errorCode2 == ERROR_IO) {
                        if (webView != null) {
                            webView.loadUrl("file:///android_asset/html/error.html");
                        }
                    } else if (errorCode2 == ERROR_HOST_LOOKUP) {
                        if (webView != null) {
                            webView.loadUrl("file:///android_asset/html/error.html");
                        }
                    } else if (errorCode2 == ERROR_TIMEOUT && webView != null) {
                        webView.loadUrl("file:///android_asset/html/error.html");
                    }
                }
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
            case 2:
                LoadingDialog loadingDialog3 = ((UBXWebViewActivity) host).progressDialog;
                if (loadingDialog3 != null) {
                    loadingDialog3.dismiss();
                }
                Log.e("onReceivedError", "Error: " + (webResourceError != null ? webResourceError.getDescription() : null) + ", Code: " + (webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null) + ", URL: " + (webResourceRequest != null ? webResourceRequest.getUrl() : null));
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    if (webResourceError == null) {
                        return;
                    }
                    int errorCode3 = webResourceError.getErrorCode();
                    Log.e("onReceivedError", "MainFrame Error Code: " + errorCode3);
                    // The nested negative tests give the same result. IO and lookup each load the
                    // error page directly, and only a timeout reaches the innermost check.
                    if (errorCode3 != ERROR_IO) {
                        if (errorCode3 != ERROR_HOST_LOOKUP) {
                            if (errorCode3 == ERROR_TIMEOUT && webView != null) {
                                webView.loadUrl("file:///android_asset/html/error.html");
                            }
                        } else if (webView != null) {
                            webView.loadUrl("file:///android_asset/html/error.html");
                        }
                    } else if (webView != null) {
                        webView.loadUrl("file:///android_asset/html/error.html");
                    }
                }
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
            case 3:
                LoadingDialog loadingDialog4 = ((WebViewActivity) host).loading;
                if (loadingDialog4 != null) {
                    loadingDialog4.dismiss();
                }
                Log.e("onReceivedError", "Error: " + (webResourceError != null ? webResourceError.getDescription() : null) + ", Code: " + (webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null) + ", URL: " + (webResourceRequest != null ? webResourceRequest.getUrl() : null));
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    if (webResourceError == null) {
                        return;
                    }
                    int errorCode4 = webResourceError.getErrorCode();
                    Log.e("onReceivedError", "MainFrame Error Code: " + errorCode4);
                    if (errorCode4 == ERROR_TIMEOUT) {
                        if (webView != null) {
                            webView.loadUrl("file:///android_asset/html/error.html");
                        }
                    } else if (errorCode4 == ERROR_IO) {
                        if (webView != null) {
                            webView.loadUrl("file:///android_asset/html/error.html");
                        }
                    } else if (errorCode4 == ERROR_HOST_LOOKUP && webView != null) {
                        webView.loadUrl("file:///android_asset/html/error.html");
                    }
                }
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
            default:
                LoadingDialog loadingDialog5 = ((iDataWebViewActivity) host).progressDialog;
                if (loadingDialog5 != null) {
                    loadingDialog5.dismiss();
                }
                Log.e("onReceivedError", "Error: " + (webResourceError != null ? webResourceError.getDescription() : null) + ", Code: " + (webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null) + ", URL: " + (webResourceRequest != null ? webResourceRequest.getUrl() : null));
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    if (webResourceError == null) {
                        return;
                    }
                    int errorCode5 = webResourceError.getErrorCode();
                    Log.e("onReceivedError", "MainFrame Error Code: " + errorCode5);
                    // This is the same nesting as case 2, so the three codes load the error page
                    // and all others fall through to super.
                    if (errorCode5 != ERROR_IO) {
                        if (errorCode5 != ERROR_HOST_LOOKUP) {
                            if (errorCode5 == ERROR_TIMEOUT && webView != null) {
                                webView.loadUrl("file:///android_asset/html/error.html");
                            }
                        } else if (webView != null) {
                            webView.loadUrl("file:///android_asset/html/error.html");
                        }
                    } else if (webView != null) {
                        webView.loadUrl("file:///android_asset/html/error.html");
                    }
                }
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
        }
    }

    // Pages with an invalid certificate are not loaded.
    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
        // Every case logs, dismisses the host's dialog and then cancels. No case calls super or
        // proceed.
        switch (type) {
            case 0:
                // getPrimaryError returns the most severe SslError code, such as SSL_UNTRUSTED or
                // SSL_EXPIRED. A null error logs both parts as null.
                Log.e("onReceivedSslError", "SSL Error: " + (error != null ? Integer.valueOf(error.getPrimaryError()) : null) + ", URL: " + (error != null ? error.getUrl() : null));
                // The dismiss comes before the handler check, so the dialog closes even when the
                // handler is null.
                LoadingDialog loadingDialog = ((HoneywellWebViewActivity) host).loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // With a null handler the request is neither cancelled nor allowed from here.
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                    return;
                }
                return;
            case 1:
                Log.e("onReceivedSslError", "SSL Error: " + (error != null ? Integer.valueOf(error.getPrimaryError()) : null) + ", URL: " + (error != null ? error.getUrl() : null));
                LoadingDialog loadingDialog2 = ((SEUICWebViewActivity) host).loadingDialog;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                    return;
                }
                return;
            case 2:
                Log.e("onReceivedSslError", "SSL Error: " + (error != null ? Integer.valueOf(error.getPrimaryError()) : null) + ", URL: " + (error != null ? error.getUrl() : null));
                LoadingDialog loadingDialog3 = ((UBXWebViewActivity) host).progressDialog;
                if (loadingDialog3 != null) {
                    loadingDialog3.dismiss();
                }
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                    return;
                }
                return;
            case 3:
                Log.e("onReceivedSslError", "SSL Error: " + (error != null ? Integer.valueOf(error.getPrimaryError()) : null) + ", URL: " + (error != null ? error.getUrl() : null));
                LoadingDialog loadingDialog4 = ((WebViewActivity) host).loading;
                if (loadingDialog4 != null) {
                    loadingDialog4.dismiss();
                }
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                    return;
                }
                return;
            default:
                Log.e("onReceivedSslError", "SSL Error: " + (error != null ? Integer.valueOf(error.getPrimaryError()) : null) + ", URL: " + (error != null ? error.getUrl() : null));
                LoadingDialog loadingDialog5 = ((iDataWebViewActivity) host).progressDialog;
                if (loadingDialog5 != null) {
                    loadingDialog5.dismiss();
                }
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                    return;
                }
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Returning false lets the WebView load the URL itself, and returning true tells it the
        // host has taken over. The prefix test is case-sensitive and checks only the start, so
        // http, https and file URLs stay in the WebView, while schemes such as tel:, mailto: or
        // intent: go to openUrlWithBrowser.
        switch (type) {
            case 0:
                // A null request becomes the string "null" through String.valueOf. That string
                // fails both prefix tests and is passed to openUrlWithBrowser.
                String url = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                // Example: a URL beginning "https:" starts with "http" and returns false.
                // "tel:12345" matches neither prefix and goes to the host, and so does an
                // upper-case "HTTP:" prefix, because ignoreCase is false.
                if (StringsKt.startsWith(url, "http", false) || StringsKt.startsWith(url, "file", false)) {
                    return false;
                }
                ((HoneywellWebViewActivity) host).openUrlWithBrowser(url);
                // true keeps the WebView on its current page once the host has been given the URL.
                return true;
            case 1:
                String url2 = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (StringsKt.startsWith(url2, "http", false) || StringsKt.startsWith(url2, "file", false)) {
                    return false;
                }
                ((SEUICWebViewActivity) host).openUrlWithBrowser(url2);
                return true;
            case 2:
                String url3 = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (StringsKt.startsWith(url3, "http", false) || StringsKt.startsWith(url3, "file", false)) {
                    return false;
                }
                ((UBXWebViewActivity) host).openUrlWithBrowser(url3);
                return true;
            case 3:
                String url4 = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (StringsKt.startsWith(url4, "http", false) || StringsKt.startsWith(url4, "file", false)) {
                    return false;
                }
                ((WebViewActivity) host).openUrlWithBrowser(url4);
                return true;
            default:
                String url5 = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (StringsKt.startsWith(url5, "http", false) || StringsKt.startsWith(url5, "file", false)) {
                    return false;
                }
                ((iDataWebViewActivity) host).openUrlWithBrowser(url5);
                return true;
        }
    }
}
