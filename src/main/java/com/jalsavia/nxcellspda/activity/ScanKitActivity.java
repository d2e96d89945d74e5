// TEMP until cam lands
package com.jalsavia.nxcellspda.activity;

import app.base.BaseActivity;

public final class ScanKitActivity extends BaseActivity {
    public final void startDefaultMode() {
    }

    public final void handlePermissionDeny() {
    }
}
