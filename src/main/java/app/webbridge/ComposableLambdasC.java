package app.webbridge;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdasC {
    public static final Function2 lambdaA;
    public static final Function2 lambdaB;

    static {
        ComposableContent composableInstance = ComposableContent.typeFour;
        lambdaA = ComposableLambdaKt.composableLambdaInstance(1120711145, false, composableInstance);
        ComposableContent composableInstance2 = ComposableContent.typeFive;
        lambdaB = ComposableLambdaKt.composableLambdaInstance(-23510989, false, composableInstance2);
    }
}
