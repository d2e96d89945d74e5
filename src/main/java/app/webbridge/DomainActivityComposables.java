/*
 * Builds DomainActivity's two composable lambda singletons once, when the class loads, around
 * ComposableContent's domainScreen and domainThemedScreen; each gets its own fixed key and is
 * created untracked.
 */
package app.webbridge;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** DomainActivity's composable singletons: the screen, and the screen in the app theme. */
public abstract class DomainActivityComposables {
    public static final Function2 screen;
    public static final Function2 themedScreen;

    static {
        screen = ComposableLambdaKt.composableLambdaInstance(-1489330719, false, ComposableContent.domainScreen);
        themedScreen = ComposableLambdaKt.composableLambdaInstance(-1575173717, false, ComposableContent.domainThemedScreen);
    }
}
