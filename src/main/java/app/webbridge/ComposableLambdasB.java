package app.webbridge;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdasB {
    public static final Function2 lambdaA;
    public static final Function2 lambdaB;

    static {
        ComposableContent composableInstance = ComposableContent.typeTwo;
        lambdaA = ComposableLambdaKt.composableLambdaInstance(-1073332785, false, composableInstance);
        ComposableContent composableInstance2 = ComposableContent.typeThree;
        lambdaB = ComposableLambdaKt.composableLambdaInstance(2077412377, false, composableInstance2);
    }
}
