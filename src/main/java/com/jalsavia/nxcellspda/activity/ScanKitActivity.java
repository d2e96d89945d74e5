package com.jalsavia.nxcellspda.activity;

import app.wrapper.TaggedDelegate;

import app.util.ToastUtils;

import app.webbridge.ComposableLambdasB;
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
        intent.putExtra("data", data);
        String from = getIntent().getStringExtra("from");
        intent.putExtra("from", from);
        setResult(-1, intent);
        finish();
    }

    
    public final void startDefaultMode() {
        ScanUtil.startScan(this, 1001, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(8191).create());
    }

    @Override
    
    public void onActivityResult(int i, int i2, Intent data) {
        super.onActivityResult(i, i2, data);
        if (i2 != -1 || data == null) {
            handleScanResult("");
            return;
        }
        if (i == 1001) {
            HmsScan hmsScan = (HmsScan) data.getParcelableExtra("SCAN_RESULT");
            handleScanResult(hmsScan != null ? hmsScan.getOriginalValue() : null);
        }
    }

    @Override
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        ComponentActivityKt.setContent(this, null, (kotlin.jvm.functions.Function2) ComposableLambdasB.themedScreen);
        requestPermission();
    }

    @Override
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        handleScanResult("");
        return false;
    }

    
    
    public final void handlePermissionDeny() {
        ToastUtils.show("请给予相机和存储权限！", "warn");
        finish();
    }
}
