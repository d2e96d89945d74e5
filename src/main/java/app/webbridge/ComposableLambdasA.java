package app.webbridge;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdasA {
    public static final Function2 lambdaA;
    public static final Function2 lambdaB;

    static {
        ComposableContent composableInstance = ComposableContent.typeZero;
        lambdaA = ComposableLambdaKt.composableLambdaInstance(-1489330719, false, composableInstance);
        ComposableContent composableInstance2 = ComposableContent.typeOne;
        lambdaB = ComposableLambdaKt.composableLambdaInstance(-1575173717, false, composableInstance2);
    }
}
