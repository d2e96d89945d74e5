package app.webbridge;

import android.content.Intent;
import android.net.Uri;

import com.jalsavia.nxcellspda.activity.CameraActivity;

import a4.l_2;
import m4.c_2;
import n4.j_2;

public final class CameraResultCallback implements c_2 {

    public final int type;
    public final CameraActivity activity;

    public CameraResultCallback(CameraActivity cameraActivity, int typeCode) {
        this.type = typeCode;
        this.activity = cameraActivity;
    }

    @Override // m4.c_2
    public final Object invoke(Object obj) {
        int currentType = this.type;
        Uri uri = (Uri) obj;
        CameraActivity cameraActivity = this.activity;
        switch (currentType) {
            case 0:
                j_2.e(uri, "uri");
                Intent intent = new Intent();
                intent.putExtra("uri", uri.toString());
                cameraActivity.setResult(-1, intent);
                cameraActivity.finish();
                return l_2.a;
            default:
                j_2.e(uri, "uri");
                Intent intent2 = new Intent();
                intent2.putExtra("uri", uri.toString());
                cameraActivity.setResult(-1, intent2);
                cameraActivity.finish();
                return l_2.a;
        }
    }
}
