/*
 * Runs a single HMS Scan Kit scan and returns the decoded text to the activity that started it.
 * onCreate sets the Compose content and asks for camera and media-read permissions; the permission
 * result goes to a TaggedDelegate, and a denial ends in handlePermissionDeny. The scan result
 * comes back in onActivityResult. Every exit after a scan, including back and cancel, goes through
 * handleScanResult, which always replies with RESULT_OK.
 */
package com.jalsavia.nxcellspda.activity;

import app.wrapper.TaggedDelegate;

import app.util.ToastUtils;

import app.webbridge.ScanKitActivityComposables;
import app.webbridge.ScanKitCompanion;

import app.base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import androidx.activity.EdgeToEdge;

import androidx.activity.compose.ComponentActivityKt;

public final class ScanKitActivity extends BaseActivity {
    public static final int $stable = 0;
    /**
     * Request code that ties the scan launched in startDefaultMode to its branch in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SCAN_DEFAULT_MODE = 1001;
    public static final ScanKitCompanion Companion = new ScanKitCompanion();

    
    private final void requestPermission() {
        XXPermissions.with(this)
            .permission(PermissionLists.getReadMediaAudioPermission())
            .permission(PermissionLists.getReadMediaVideoPermission())
            .permission(PermissionLists.getReadMediaImagesPermission())
            .permission(PermissionLists.getCameraPermission())
            .request(new TaggedDelegate(29, this));
    }

    
    private final void handleScanResult(String data) {
        Intent intent = new Intent();
        // The caller's "from" extra is echoed back, so the caller can tell which request a result
        // answers; empty data means nothing was scanned.
        intent.putExtra("data", data);
        String from = getIntent().getStringExtra("from");
        intent.putExtra("from", from);
        setResult(RESULT_OK, intent);
        finish();
    }

    
    public final void startDefaultMode() {
        ScanUtil.startScan(this, REQUEST_CODE_SCAN_DEFAULT_MODE, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(8191).create());
    }

    @Override
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result is answered with an empty string under RESULT_OK, not
        // with RESULT_CANCELED.
        if (resultCode != RESULT_OK || data == null) {
            handleScanResult("");
            return;
        }
        if (requestCode == REQUEST_CODE_SCAN_DEFAULT_MODE) {
            HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
            // A missing SCAN_RESULT parcel yields null data rather than an empty string.
            handleScanResult(hmsScan != null ? hmsScan.getOriginalValue() : null);
        }
    }

    @Override
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ComponentActivityKt.setContent(this, null, ScanKitActivityComposables.themedScreen);
        requestPermission();
    }

    @Override
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back replies with an empty result and finishes, instead of simply closing.
        handleScanResult("");
        return false;
    }

    
    
    public final void handlePermissionDeny() {
        // Warns about the missing permissions and closes without calling setResult, so the caller
        // gets the default cancelled result.
        ToastUtils.show("请给予相机和存储权限！", "warn");
        finish();
    }
}
