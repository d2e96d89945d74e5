package com.jalsavia.nxcellspda.jsBridge;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * 用于H5交互的WebChromeClient (android.webkit)
 * 页面的定位请求直接允许
 */
public class NXWebChromeClient extends WebChromeClient {
    public NXWebChromeClient() {
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        callback.invoke(origin, true, false);
    }
}
