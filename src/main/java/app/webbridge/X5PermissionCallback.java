/*
 * Bridges the result of a runtime permission request back to a pending WebView PermissionRequest.
 * The callback holds the request and the resource array it asked for, and onResult grants exactly
 * those resources only when no system permission was denied. Otherwise it logs, shows a toast and
 * denies the whole request.
 */
package app.webbridge;

import android.util.Log;

import com.hjq.permissions.OnPermissionCallback;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;

import java.util.List;

import app.util.ToastUtils;

public final class X5PermissionCallback implements OnPermissionCallback {
    /**
     * Picks one of the switch branches in onResult; every value from 0 up, and any other, ends in
     * the same grant or deny logic.
     */
    public final int type;
    /**
     * The pending WebView request; each onResult call ends with exactly one grant or deny on it.
     */
    public final PermissionRequest request;
    /**
     * The resources handed to grant, exactly as given to the constructor; the granted list from
     * the permission library is not used to narrow them.
     */
    public final String[] resources;
    public X5PermissionCallback(PermissionRequest request, String[] resources, int type) {
        this.type = type;
        this.request = request;
        this.resources = resources;
    }

    // every request type grants or denies the WebView request the same way
    @Override
    public void onResult(List grantedList, List deniedList) {
        switch (type) {
            case 0:
                // All or nothing: if, for example, two permissions were asked for and one is
                // denied, deniedList has one entry and the whole request is denied, not partly
                // granted.
                if (deniedList.isEmpty()) {
                    Log.d("WebViewActivity", "动态权限申请成功，通知WebView继续");
                    request.grant(resources);
                } else {
                    Log.e("WebViewActivity", "系统权限被拒绝");
                    ToastUtils.show("未获得相应权限，功能受限");
                    // deny ends the WebView request, so the page learns of the refusal rather than
                    // waiting on it.
                    request.deny();
                }
                return;
            case 1:
                if (deniedList.isEmpty()) {
                    Log.d("WebViewActivity", "动态权限申请成功，通知WebView继续");
                    request.grant(resources);
                } else {
                    Log.e("WebViewActivity", "系统权限被拒绝");
                    ToastUtils.show("未获得相应权限，功能受限");
                    request.deny();
                }
                return;
            case 2:
                if (deniedList.isEmpty()) {
                    Log.d("WebViewActivity", "动态权限申请成功，通知WebView继续");
                    request.grant(resources);
                } else {
                    Log.e("WebViewActivity", "系统权限被拒绝");
                    ToastUtils.show("未获得相应权限，功能受限");
                    request.deny();
                }
                return;
            default:
                // A type other than 0, 1 or 2 still lands here with the same behaviour, so no type
                // value leaves the request unanswered.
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
}
