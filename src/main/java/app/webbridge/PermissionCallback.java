/*
 * Relays the outcome of a runtime permission request to a platform WebView PermissionRequest:
 * onResult answers it with either grant or deny, once per call.
 */
package app.webbridge;

import android.util.Log;
import android.webkit.PermissionRequest;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

import app.util.ToastUtils;

/** Answers a page's camera/microphone request once the app's own permissions are settled. */
public final class PermissionCallback implements OnPermissionCallback {
    public final int type;
    public final PermissionRequest request;
    public final String[] resources;

    public PermissionCallback(PermissionRequest request, String[] resources, int type) {
        this.type = type;
        this.request = request;
        this.resources = resources;
    }

    @Override
    public void onResult(List grantedList, List deniedList) {
        // One denial is enough to deny the whole request; an empty deniedList grants even if
        // grantedList is empty too.
        if (deniedList.isEmpty()) {
            Log.d("WebViewActivity", "动态权限申请成功，通知WebView继续");
            request.grant(resources);
        } else {
            Log.e("WebViewActivity", "系统权限被拒绝");
            ToastUtils.show("未获得相应权限，功能受限");
            request.deny();
        }
    }
}
