/*
 * Holds two Compose lambda instances created once, when the class loads, from ComposableContent's
 * scanKitScreen and scanKitThemedScreen, so every reader shares the same two objects.
 */
package app.webbridge;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** ScanKitActivity's composable singletons: the screen, and the screen in the app theme. */
public abstract class ScanKitActivityComposables {
    public static final Function2 screen;
    public static final Function2 themedScreen;

    static {
        screen = ComposableLambdaKt.composableLambdaInstance(-1073332785, false, ComposableContent.scanKitScreen);
        themedScreen = ComposableLambdaKt.composableLambdaInstance(2077412377, false, ComposableContent.scanKitThemedScreen);
    }
}
