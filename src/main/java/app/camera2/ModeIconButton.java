package app.camera2;

import D0.M_2;
import D0.s_2;

import H0.A_2;
import H0.H_2;
import H0.n_2;
import H0.r_2;
import H0.v_2;

import a0.x_2;

import app.camera.CaptureMode;
import app.icons.OtherUtilsKt;
import app.icons.VideoIconKt;

import j0.u_2;

import java.util.ArrayList;

import l0.o_2;

/**
 * Draws the photo icon or the video icon for a capture button. The tint switches between s_2.c and
 * s_2.b based on isRecording.
 */
public final class ModeIconButton implements m4.f_2 {
    public final CaptureMode mode;
    public final boolean isRecording;

    public ModeIconButton(CaptureMode mode, boolean isRecording) {
        this.mode = mode;
        this.isRecording = isRecording;
    }

    @Override
    public final Object h(Object obj, Object obj2, Object obj3) {
        x_2 Button = (x_2) obj;
        o_2 composer = (o_2) obj2;
        int intValue = ((Number) obj3).intValue();
        n4.j_2.e(Button, "$this$Button");
        // Bit 4 set with bit 0 clear (for example 16 or 48), together with composer.y(), takes the
        // K() branch and draws nothing. Values 17 and 0 always draw.
        if ((intValue & 17) == 16 && composer.y()) {
            composer.K();
        } else {
            H0.f_2 icon;
            // Any mode other than PHOTO, including null, gets the video icon and the "Record"
            // description.
            CaptureMode captureMode = CaptureMode.PHOTO;
            CaptureMode captureMode2 = this.mode;
            if (captureMode2 == captureMode) {
                icon = OtherUtilsKt.photoIcon;
                // Built on the first call and stored in OtherUtilsKt.photoIcon; later calls reuse
                // the stored icon.
                if (icon == null) {
                    // Coordinates are in a 24 by 24 viewport, so the 12.0 values sit at its
                    // centre.
                    H0.e_2 builder = new H0.e_2("Filled.PhotoCamera", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int fillType = H_2.a;
                    M_2 fill = new M_2(s_2.b);
                    ArrayList nodes = new ArrayList(32);
                    nodes.add(new n_2(12.0f, 12.0f));
                    nodes.add(new v_2(-3.2f, 0.0f));
                    nodes.add(new r_2(3.2f, 3.2f, 0.0f, true, true, 6.4f, 0.0f));
                    nodes.add(new r_2(3.2f, 3.2f, 0.0f, true, true, -6.4f, 0.0f));
                    H0.e_2.a(builder, nodes, fill);
                    M_2 fill2 = new M_2(s_2.b);
                    F4.n_2 path = new F4.n_2(1);
                    path.k(9.0f, 2.0f);
                    path.i(7.17f, 4.0f);
                    path.i(4.0f, 4.0f);
                    path.g(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                    path.n(12.0f);
                    path.g(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                    path.h(16.0f);
                    path.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                    path.i(22.0f, 6.0f);
                    path.g(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                    path.h(-3.17f);
                    path.i(15.0f, 2.0f);
                    path.i(9.0f, 2.0f);
                    path.f();
                    path.k(12.0f, 17.0f);
                    path.g(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f);
                    // These nodes are appended to path.b itself. They follow the path calls above
                    // in the same list and are drawn with fill2.
                    ArrayList pathNodes = path.b;
                    pathNodes.add(new H0.x_2(2.24f, -5.0f, 5.0f, -5.0f));
                    pathNodes.add(new H0.x_2(5.0f, 2.24f, 5.0f, 5.0f));
                    pathNodes.add(new H0.x_2(-2.24f, 5.0f, -5.0f, 5.0f));
                    path.f();
                    H0.e_2.a(builder, pathNodes, fill2);
                    H0.f_2 built = builder.b();
                    OtherUtilsKt.photoIcon = built;
                    icon = built;
                }
            } else {
                icon = VideoIconKt.videoIcon;
                // Same lazy build as the photo icon, cached in VideoIconKt.videoIcon.
                if (icon == null) {
                    H0.e_2 builder2 = new H0.e_2("Filled.Videocam", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int fillType = H_2.a;
                    M_2 fill3 = new M_2(s_2.b);
                    F4.n_2 path2 = new F4.n_2(1);
                    path2.k(17.0f, 10.5f);
                    ArrayList pathNodes2 = path2.b;
                    pathNodes2.add(new A_2(7.0f));
                    path2.g(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                    pathNodes2.add(new H0.l_2(4.0f));
                    path2.g(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                    path2.n(10.0f);
                    path2.g(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                    path2.h(12.0f);
                    path2.g(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                    path2.n(-3.5f);
                    path2.j(4.0f, 4.0f);
                    path2.n(-11.0f);
                    path2.j(-4.0f, 4.0f);
                    path2.f();
                    H0.e_2.a(builder2, pathNodes2, fill3);
                    icon = builder2.b();
                    VideoIconKt.videoIcon = icon;
                }
            }
            // The description uses the same PHOTO test as the icon choice, so icon and text always
            // agree.
            u_2.a(icon, captureMode2 == captureMode ? "Capture" : "Record", androidx.compose.foundation.layout.c_2.g(x0.i_2.a, 40), this.isRecording ? s_2.c : s_2.b, composer, 384, 0);
        }
        return a4.l_2.a;
    }
}
