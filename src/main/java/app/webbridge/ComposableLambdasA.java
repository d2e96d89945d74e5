package app.webbridge;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** DomainActivity's composable singletons: the screen, and the screen in the app theme. */
public abstract class ComposableLambdasA {
    public static final Function2 screen;
    public static final Function2 themedScreen;

    static {
        ComposableContent composableInstance = ComposableContent.domainScreen;
        screen = ComposableLambdaKt.composableLambdaInstance(-1489330719, false, composableInstance);
        ComposableContent composableInstance2 = ComposableContent.domainThemedScreen;
        themedScreen = ComposableLambdaKt.composableLambdaInstance(-1575173717, false, composableInstance2);
    }
}
