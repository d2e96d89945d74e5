/*
 * Holds two composable lambdas that the static initializer builds once, each wrapping a
 * ComposableContent body under a fixed key, so every read of either field returns the same
 * instance.
 */
package app.webbridge;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * StartActivity's composable singletons: the screen, and the screen in the app theme. Unused:
 * StartActivity sets its content in Kotlin.
 */
public abstract class StartActivityComposables {
    public static final Function2 screen;
    public static final Function2 themedScreen;

    static {
        screen = ComposableLambdaKt.composableLambdaInstance(1120711145, false, ComposableContent.startScreen);
        themedScreen = ComposableLambdaKt.composableLambdaInstance(-23510989, false, ComposableContent.startThemedScreen);
    }
}
