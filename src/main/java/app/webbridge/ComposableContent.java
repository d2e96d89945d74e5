package app.webbridge;

import android.os.Build;

import a4.l_2;
import app.backhandler.BackHandlerKt;
import app.placeholder.PlaceholderKt;
import app.theme.ContentSlot;
import l0.P_2;
import l0.k_2;
import l0.o_2;
import m4.a_2;
import m4.e_2;

public final class ComposableContent implements e_2 {
    public static final ComposableContent typeZero;
    public static final ComposableContent typeOne;
    public static final ComposableContent typeTwo;
    public static final ComposableContent typeThree;
    public static final ComposableContent typeFour;
    public static final ComposableContent typeFive;

    public final int type;

    static {
        typeZero = new ComposableContent(0);
        typeOne = new ComposableContent(1);
        typeTwo = new ComposableContent(2);
        typeThree = new ComposableContent(3);
        typeFour = new ComposableContent(4);
        typeFive = new ComposableContent(5);
    }

    public ComposableContent(int typeCode) {
        this.type = typeCode;
    }

    @Override // m4.e_2
    public final Object j(Object obj, Object changed) {
        switch (this.type) {
            case 0:
                o_2 composer = (o_2) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer.y()) {
                    composer.K();
                } else {
                    PlaceholderKt.placeholder(0, composer);
                }
                return l_2.a;
            case 1:
                o_2 composer2 = (o_2) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.y()) {
                    composer2.K();
                } else {
                    ContentSlot.wrap(false, false, ComposableLambdasA.lambdaA, composer2, 384);
                }
                return l_2.a;
            case 2:
                o_2 composer3 = (o_2) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer3.y()) {
                    composer3.K();
                }
                return l_2.a;
            case 3:
                o_2 composer4 = (o_2) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer4.y()) {
                    composer4.K();
                } else {
                    ContentSlot.wrap(false, false, ComposableLambdasB.lambdaA, composer4, 384);
                }
                return l_2.a;
            case 4:
                o_2 composer5 = (o_2) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer5.y()) {
                    composer5.K();
                } else if (Build.VERSION.SDK_INT > 30) {
                    composer5.P(-2002135292);
                    Object remembered = composer5.G();
                    P_2 emptyValue = k_2.a;
                    if (remembered == emptyValue) {
                        remembered = new CacheClearAction(0);
                        composer5.Z(remembered);
                    }
                    a_2 onBack = (a_2) remembered;
                    composer5.r(false);
                    BackHandlerKt.backHandler(onBack, composer5, 6);
                }
                return l_2.a;
            default:
                o_2 composer6 = (o_2) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer6.y()) {
                    composer6.K();
                } else {
                    ContentSlot.wrap(false, false, ComposableLambdasC.lambdaA, composer6, 384);
                }
                return l_2.a;
        }
    }
}
