package app.webbridge;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * StartActivity's composable singletons: the screen, and the screen in the app theme. Unused:
 * StartActivity sets its content in Kotlin.
 */
public abstract class ComposableLambdasC {
    public static final Function2 screen;
    public static final Function2 themedScreen;

    static {
        ComposableContent composableInstance = ComposableContent.startScreen;
        screen = ComposableLambdaKt.composableLambdaInstance(1120711145, false, composableInstance);
        ComposableContent composableInstance2 = ComposableContent.startThemedScreen;
        themedScreen = ComposableLambdaKt.composableLambdaInstance(-23510989, false, composableInstance2);
    }
}
