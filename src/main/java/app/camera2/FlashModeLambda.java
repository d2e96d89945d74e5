package app.camera2;

import D0.M_2;
import D0.s_2;

import F4.n_2;

import H0.A_2;
import H0.H_2;

import app.cache.IconCache;
import app.camera.FlashMode;
import app.camera.CameraActionTask;
import app.entry.TextEntry;
import app.ui.ActivityTracker;

import j0.u_2;

import java.util.ArrayList;

import l0.K0_2;
import l0.V_2;
import l0.o_2;

/**
 * Variant 0 draws the flash-mode icon for the FlashMode in target. Any other variant renders a
 * text entry bound to the state in target.
 */
public final class FlashModeLambda implements m4.e_2 {
    public final int variant;
    public final Object target;

    public FlashModeLambda(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        H0.f_2 icon;
        H0.f_2 icon2;
        a4.l_2 unit = a4.l_2.a;
        Object obj3 = this.target;
        switch (this.variant) {
            case 0:
                o_2 composer = (o_2) obj;
                // (value & 3) == 2 together with composer.y() takes the K() branch and draws
                // nothing. Values 0, 1 and 3 always draw.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.y()) {
                    composer.K();
                } else {
                    // Ordinal 0 uses the cached FlashOff icon, 1 and 3 both use
                    // ActivityTracker.flashOnIcon(), and 2 uses the cached FlashAuto icon. Any
                    // other ordinal throws, so a new FlashMode constant needs a branch here.
                    int ordinal = ((FlashMode) obj3).ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    throw new L1.m_2();
                                }
                                icon = ActivityTracker.flashOnIcon();
                            } else {
                                icon = TextEntry.flashAutoIcon;
                                // Built once into TextEntry.flashAutoIcon and reused afterwards.
                                // Coordinates are in a 24 by 24 viewport.
                                if (icon == null) {
                                    H0.e_2 builder = new H0.e_2("Filled.FlashAuto", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                                    int fillType = H_2.a;
                                    M_2 fill = new M_2(s_2.b);
                                    n_2 path = new n_2(1);
                                    path.k(3.0f, 2.0f);
                                    path.n(12.0f);
                                    path.h(3.0f);
                                    path.n(9.0f);
                                    path.j(7.0f, -12.0f);
                                    path.i(9.0f, 11.0f);
                                    path.j(4.0f, -9.0f);
                                    path.i(3.0f, 2.0f);
                                    path.f();
                                    path.k(19.0f, 2.0f);
                                    path.h(-2.0f);
                                    path.j(-3.2f, 9.0f);
                                    path.h(1.9f);
                                    path.j(0.7f, -2.0f);
                                    path.h(3.2f);
                                    path.j(0.7f, 2.0f);
                                    path.h(1.9f);
                                    path.i(19.0f, 2.0f);
                                    path.f();
                                    path.k(16.85f, 7.65f);
                                    path.i(18.0f, 4.0f);
                                    path.j(1.15f, 3.65f);
                                    path.h(-2.3f);
                                    path.f();
                                    // All three subpaths share one node list and one fill.
                                    H0.e_2.a(builder, path.b, fill);
                                    icon2 = builder.b();
                                    TextEntry.flashAutoIcon = icon2;
                                    icon = icon2;
                                }
                            }
                        } else {
                            icon = ActivityTracker.flashOnIcon();
                        }
                    } else {
                        H0.f_2 icon3 = IconCache.flashOffIcon;
                        // Same lazy caching, stored in IconCache.flashOffIcon. nodes is path2.b
                        // itself, so the A_2 and l_2 entries sit among the path calls in call
                        // order.
                        if (icon3 == null) {
                            H0.e_2 builder2 = new H0.e_2("Filled.FlashOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int fillType = H_2.a;
                            M_2 fill2 = new M_2(s_2.b);
                            n_2 path2 = new n_2(1);
                            path2.k(3.27f, 3.0f);
                            path2.i(2.0f, 4.27f);
                            path2.j(5.0f, 5.0f);
                            ArrayList nodes = path2.b;
                            nodes.add(new A_2(13.0f));
                            path2.h(3.0f);
                            path2.n(9.0f);
                            path2.j(3.58f, -6.14f);
                            path2.i(17.73f, 20.0f);
                            path2.i(19.0f, 18.73f);
                            path2.i(3.27f, 3.0f);
                            path2.f();
                            path2.k(17.0f, 10.0f);
                            path2.h(-4.0f);
                            path2.j(4.0f, -8.0f);
                            nodes.add(new H0.l_2(7.0f));
                            path2.n(2.18f);
                            path2.j(8.46f, 8.46f);
                            path2.i(17.0f, 10.0f);
                            path2.f();
                            H0.e_2.a(builder2, nodes, fill2);
                            icon2 = builder2.b();
                            IconCache.flashOffIcon = icon2;
                            icon = icon2;
                        } else {
                            icon = icon3;
                        }
                    }
                    // The description is "Flash Mode" for every ordinal; only the icon changes.
                    u_2.a(icon, "Flash Mode", null, s_2.c, composer, 3120, 4);
                }
                return unit;
            default:
                o_2 composer2 = (o_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((3 & intValue) == 2 && composer2.y()) {
                    composer2.K();
                } else {
                    // The text value is read once per call. The CameraActionTask holds the state
                    // itself, not this value.
                    K0_2 state = (V_2) obj3;
                    String value = (String) state.getValue();
                    composer2.P(-663357174);
                    Object remembered = composer2.G();
                    // A new CameraActionTask is built and passed to Z only when G() returns
                    // l0.k_2.a. Otherwise the earlier object is reused.
                    if (remembered == l0.k_2.a) {
                        remembered = new CameraActionTask(12, state);
                        composer2.Z(remembered);
                    }
                    m4.a_2 onChange = (m4.a_2) remembered;
                    composer2.r(false);
                    TextEntry.entryField(value, onChange, composer2, 48);
                }
                return unit;
        }
    }
}
