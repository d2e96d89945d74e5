/*
 * Passes a page's location request to the user through ActivityTracker and answers the WebView
 * with the choice.
 */
package com.jalsavia.nxcellspda.jsBridge;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import app.core.ActivityTracker;

/**
 * 用于H5交互的WebChromeClient (android.webkit)
 * 页面的定位请求由用户决定是否允许
 */
public class NXWebChromeClient extends WebChromeClient {
    public NXWebChromeClient() {
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // The answer is given with retain false, so it is not remembered beyond the current page.
        ActivityTracker.askUser(origin + " 请求获取您的位置",
                () -> callback.invoke(origin, true, false), () -> callback.invoke(origin, false, false));
    }
}
