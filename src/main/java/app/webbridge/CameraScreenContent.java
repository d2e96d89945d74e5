package app.webbridge;

import com.jalsavia.nxcellspda.activity.CameraActivity;

import a4.l_2;
import app.camera.CameraRepository2;
import app.cameraui.ActivityTracker;
import l0.P_2;
import l0.k_2;
import l0.o_2;
import m4.c_2;
import m4.e_2;

public final class CameraScreenContent implements e_2 {

    public final CameraRepository2 content;
    public final CameraActivity activity;

    public CameraScreenContent(CameraRepository2 content, CameraActivity activity) {
        this.content = content;
        this.activity = activity;
    }

    @Override // m4.e_2
    public final Object j(Object obj, Object changed) {
        o_2 composer = (o_2) obj;
        if ((((Number) changed).intValue() & 3) == 2 && composer.y()) {
            composer.K();
        } else {
            composer.P(-1440469219);
            CameraActivity cameraActivity = this.activity;
            boolean activityChanged = composer.f(cameraActivity);
            Object remembered = composer.G();
            P_2 emptyValue = k_2.a;
            if (activityChanged || remembered == emptyValue) {
                remembered = new CameraResultCallback(cameraActivity, 0);
                composer.Z(remembered);
            }
            c_2 firstResultCallback = (c_2) remembered;
            composer.r(false);
            composer.P(-1440460355);
            boolean activityChanged2 = composer.f(cameraActivity);
            Object remembered2 = composer.G();
            if (activityChanged2 || remembered2 == emptyValue) {
                remembered2 = new CameraResultCallback(cameraActivity, 1);
                composer.Z(remembered2);
            }
            c_2 secondResultCallback = (c_2) remembered2;
            composer.r(false);
            composer.P(-1440451821);
            Object remembered3 = composer.G();
            if (remembered3 == emptyValue) {
                remembered3 = new ErrorMessageCallback();
                composer.Z(remembered3);
            }
            c_2 errorCallback = (c_2) remembered3;
            composer.r(false);
            ActivityTracker.render(this.content, firstResultCallback, secondResultCallback, errorCallback, composer, 3080);
        }
        return l_2.a;
    }
}
