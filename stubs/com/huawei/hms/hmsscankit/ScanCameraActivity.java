// Stands in for Huawei Scan Kit's scanning screen (com.huawei.hms.hmsscankit), a camera that reads codes.
// The device: a run holds a code in front of the open screen with hold(value, type); a code of a requested type is
// read and answered as the kit does (RESULT_OK, extra "SCAN_RESULT"); back answers RESULT_CANCELED.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScan;

public class ScanCameraActivity extends Activity {
    /** Extra: the bit mask of code types to read. */
    public static final String SCAN_TYPES = "scanTypes";

    private static ScanCameraActivity showing;

    @Override
    protected void onResume() {
        super.onResume();
        showing = this;
    }

    @Override
    protected void onPause() {
        if (showing == this) {
            showing = null;
        }
        super.onPause();
    }

    /** A code of the given type bit is in front of the camera; true when the open scanning screen read it. */
    public static boolean hold(String value, int type) {
        ScanCameraActivity screen = showing;
        if (screen == null || (screen.getIntent().getIntExtra(SCAN_TYPES, 0) & type) == 0) {
            return false;
        }
        screen.setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(value)));
        screen.finish();
        return true;
    }
}
