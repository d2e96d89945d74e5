package app.webbridge;

import t0.b_2;

public abstract class ComposableLambdasC {
    public static final b_2 lambdaA;
    public static final b_2 lambdaB;

    static {
        ComposableContent composableInstance = ComposableContent.typeFour;
        lambdaA = new b_2(1120711145, composableInstance, false);
        ComposableContent composableInstance2 = ComposableContent.typeFive;
        lambdaB = new b_2(-23510989, composableInstance2, false);
    }
}
