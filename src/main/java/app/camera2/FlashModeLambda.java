package app.camera2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.cache.IconCache;
import app.camera.model.FlashMode;
import app.camera.CameraActionTask;
import app.entry.TextEntry;
import app.ui.ActivityTracker;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Variant 0 draws the flash-mode icon for the FlashMode in target. Any other variant renders a
 * text entry bound to the state in target.
 */
public final class FlashModeLambda implements Function2 {
    public final int variant;
    public final Object target;

    public FlashModeLambda(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ImageVector icon;
        ImageVector icon2;
        Unit unit = Unit.INSTANCE;
        Object obj3 = this.target;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // (value & 3) == 2 together with getSkipping() takes the skipToGroupEnd() branch and draws
                // nothing. Values 0, 1 and 3 always draw.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Ordinal 0 uses the cached FlashOff icon, 1 and 3 both use
                    // ActivityTracker.flashOnIcon(), and 2 uses the cached FlashAuto icon. Any
                    // other ordinal throws, so a new FlashMode constant needs a branch here.
                    int ordinal = ((FlashMode) obj3).ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                icon = ActivityTracker.flashOnIcon();
                            } else {
                                icon = IconCache.flashAutoIcon;
                                // Built once into IconCache.flashAutoIcon and reused afterwards.
                                // Coordinates are in a 24 by 24 viewport.
                                if (icon == null) {
                                    icon2 = IconCache.buildFlashAuto();
                                    IconCache.flashAutoIcon = icon2;
                                    icon = icon2;
                                }
                            }
                        } else {
                            icon = ActivityTracker.flashOnIcon();
                        }
                    } else {
                        ImageVector icon3 = IconCache.flashOffIcon;
                        // Same lazy caching, stored in IconCache.flashOffIcon.
                        if (icon3 == null) {
                            icon2 = IconCache.buildFlashOff();
                            IconCache.flashOffIcon = icon2;
                            icon = icon2;
                        } else {
                            icon = icon3;
                        }
                    }
                    // The description is "Flash Mode" for every ordinal; only the icon changes.
                    ComposeCompat.icon(icon, "Flash Mode", null, ColorKt.Color(0xFFFFFFFFL), composer, 3120, 4);
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((3 & intValue) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The text value is read once per call. The CameraActionTask holds the state
                    // itself, not this value.
                    State state = (MutableState) obj3;
                    String value = (String) state.getValue();
                    composer2.startReplaceGroup(-663357174);
                    Object remembered = composer2.rememberedValue();
                    // A new CameraActionTask is built and remembered only when rememberedValue() returns
                    // Composer.Companion.getEmpty(). Otherwise the earlier object is reused.
                    if (remembered == Composer.Companion.getEmpty()) {
                        remembered = new CameraActionTask(12, state);
                        composer2.updateRememberedValue(remembered);
                    }
                    Function0 onChange = (Function0) remembered;
                    composer2.endReplaceGroup();
                    TextEntry.entryField(value, onChange, composer2, 48);
                }
                return unit;
        }
    }
}
