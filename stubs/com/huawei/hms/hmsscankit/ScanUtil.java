// Stands in for Huawei Scan Kit (com.huawei.hms.hmsscankit.ScanUtil), which Maven Central does not serve.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    /**
     * Opens the scanning camera (ScanCameraActivity); its answer comes to the activity's onActivityResult with the
     * request code: RESULT_OK with the code read as extra "SCAN_RESULT" (an HmsScan), or RESULT_CANCELED.
     */
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(activity, ScanCameraActivity.class);
        intent.putExtra(ScanCameraActivity.SCAN_TYPES, options == null ? 0 : options.scanTypes);
        activity.startActivityForResult(intent, requestCode);
        // Always 0 here, whatever happens; the kit's startScan returns a result code.
        return 0;
    }
}
