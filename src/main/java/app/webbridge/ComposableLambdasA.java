package app.webbridge;

import t0.b_2;

public abstract class ComposableLambdasA {
    public static final b_2 lambdaA;
    public static final b_2 lambdaB;

    static {
        ComposableContent composableInstance = ComposableContent.typeZero;
        lambdaA = new b_2(-1489330719, composableInstance, false);
        ComposableContent composableInstance2 = ComposableContent.typeOne;
        lambdaB = new b_2(-1575173717, composableInstance2, false);
    }
}
