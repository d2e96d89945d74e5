package app.webbridge;

import t0.b_2;

public abstract class ComposableLambdasB {
    public static final b_2 lambdaA;
    public static final b_2 lambdaB;

    static {
        ComposableContent composableInstance = ComposableContent.typeTwo;
        lambdaA = new b_2(-1073332785, composableInstance, false);
        ComposableContent composableInstance2 = ComposableContent.typeThree;
        lambdaB = new b_2(2077412377, composableInstance2, false);
    }
}
