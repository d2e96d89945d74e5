package app.webbridge;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** ScanKitActivity's composable singletons: the screen, and the screen in the app theme. */
public abstract class ComposableLambdasB {
    public static final Function2 screen;
    public static final Function2 themedScreen;

    static {
        ComposableContent composableInstance = ComposableContent.scanKitScreen;
        screen = ComposableLambdaKt.composableLambdaInstance(-1073332785, false, composableInstance);
        ComposableContent composableInstance2 = ComposableContent.scanKitThemedScreen;
        themedScreen = ComposableLambdaKt.composableLambdaInstance(2077412377, false, composableInstance2);
    }
}
