/*
 * Carries an int value and a target object and serves three unrelated callbacks, each casting
 * target to its own type, so an instance must be built with the target that the callback it serves
 * expects.
 */
package sheet;

import R1.q_2;

import android.hardware.camera2.TotalCaptureResult;
import android.view.View;

import androidx.camera.core.impl.utils.futures.AsyncFunction;

import com.google.android.material.sidesheet.SideSheetBehavior;

import d.k_2;

import r1.i_2;
import r1.j_2;

import v.L_2;
import v.Q_2;
import v.r0_2;

public final class ExposureIndexSetter implements q_2, AsyncFunction, j_2 {
    public final int value;
    public final Object target;

    public ExposureIndexSetter(int i, Object obj) {
        this.target = obj;
        this.value = i;
    }

    @Override
    public b3.a_2 apply(Object obj) {
        TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
        L_2 pipeline = (L_2) this.target;
        if (Q_2.b(totalCaptureResult, this.value)) {
            pipeline.f = L_2.j;
        }
        return pipeline.h.b(totalCaptureResult);
    }

    @Override
    public Object attachCompleter(i_2 completer) {
        r0_2 control = (r0_2) this.target;
        // getClass() only forces a null check on the target.
        control.getClass();
        int index = this.value;
        control.c.execute(new k_2(index, 3, control, completer));
        // The returned label embeds the index, e.g. setExposureCompensationIndex[3].
        return "setExposureCompensationIndex[" + index + "]";
    }

    @Override
    public boolean c(View view) {
        ((SideSheetBehavior) this.target).w(this.value);
        return true;
    }
}
