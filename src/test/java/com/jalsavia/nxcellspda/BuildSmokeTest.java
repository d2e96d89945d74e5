package com.jalsavia.nxcellspda;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.BaseActivity;
import app.core.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void baseActivityIsTracked() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertEquals(activity, ActivityTracker.getCurrentActivity());
    }
}
