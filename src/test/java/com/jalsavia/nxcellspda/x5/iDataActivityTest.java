/*
 * Runs the X5ScreenTest checks on iDataActivity, scanning through the iScanInterface stub, whose
 * decode hands the barcode to every registered listener on a separate thread and returns only
 * after all of them have heard it.
 */
package com.jalsavia.nxcellspda.x5;

import android.app.Activity;

import com.example.iscandemo.iScanInterface;
import com.jalsavia.nxcellspda.activity.iDataActivity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class iDataActivityTest extends X5ScreenTest {
    @Override
    protected Class<? extends Activity> screenClass() {
        return iDataActivity.class;
    }

    /** The iData scan service tells its listeners. */
    @Override
    protected void scan(String barcode) throws Exception {
        iScanInterface.decode(barcode);
    }
}
