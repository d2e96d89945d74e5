/*
 * Provides six shared composable lambdas, each a singleton built when the class loads, whose
 * integer code picks what invoke draws. Codes 1, 3 and 5 wrap another screen lambda in AppTheme,
 * code 0 draws the domain screen directly, code 4 installs a back handler, and code 2 only honours
 * the skip check and draws nothing. Every branch first checks whether the composer may skip, and
 * every branch returns Unit.
 */
package app.webbridge;

import android.os.Build;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.Composer;
import app.domain.DomainScreenKt;
import app.theme.AppTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableContent implements Function2 {
    public static final ComposableContent domainScreen;
    public static final ComposableContent domainThemedScreen;
    public static final ComposableContent scanKitScreen;
    public static final ComposableContent scanKitThemedScreen;
    public static final ComposableContent startScreen;
    public static final ComposableContent startThemedScreen;

    /**
     * Fixed at construction; codes 0 to 4 each select their own branch, and any other value,
     * including 5, falls through to the themed start screen.
     */
    public final int type;

    static {
        // Callers share these instances instead of allocating a new lambda each time a screen is
        // set.
        domainScreen = new ComposableContent(0);
        domainThemedScreen = new ComposableContent(1);
        scanKitScreen = new ComposableContent(2);
        scanKitThemedScreen = new ComposableContent(3);
        startScreen = new ComposableContent(4);
        startThemedScreen = new ComposableContent(5);
    }

    public ComposableContent(int typeCode) {
        this.type = typeCode;
    }

    @Override // Function2
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.type) {
            case 0:
                Composer composer = (Composer) composerArg;
                // The body is skipped when the low two bits of changed equal 2 and the composer
                // reports skipping, which leaves the previous output in place.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    DomainScreenKt.domainScreen(composer, 0);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    AppTheme.wrap(false, false, DomainActivityComposables.screen, composer2, 384);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                // Unlike the other codes, there is no else branch, so when not skipping this code
                // emits nothing.
                if ((((Number) changed).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerArg;
                if ((((Number) changed).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    AppTheme.wrap(false, false, ScanKitActivityComposables.screen, composer4, 384);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) composerArg;
                if ((((Number) changed).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    // Only API levels above R, that is 31 and up, reach this block; earlier levels
                    // compose nothing for this code.
                    composer5.startReplaceGroup(-2002135292);
                    Object remembered = composer5.rememberedValue();
                    Object emptyValue = Composer.Companion.getEmpty();
                    // The no-op callback is remembered without keys, so it is created once and
                    // reused across recompositions.
                    if (remembered == emptyValue) {
                        remembered = new CacheClearAction(0);
                        composer5.updateRememberedValue(remembered);
                    }
                    Function0 onBack = (Function0) remembered;
                    composer5.endReplaceGroup();
                    // BackHandler's first argument is enabled; with false it does not intercept
                    // back presses, so onBack is not called.
                    BackHandlerKt.BackHandler(false, onBack, composer5, 48, 1);
                }
                return Unit.INSTANCE;
            default:
                Composer composer6 = (Composer) composerArg;
                if ((((Number) changed).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    AppTheme.wrap(false, false, StartActivityComposables.screen, composer6, 384);
                }
                return Unit.INSTANCE;
        }
    }
}
