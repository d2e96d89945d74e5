/*
 * Backs two composable slots with one Function2 keyed by variant. The icon branch picks a flash
 * icon by ordinal. It builds any missing vector icon once, caches it in a static IconCache field,
 * and draws it in white labelled Flash Mode. The other branch reads a text MutableState and passes
 * it, together with a remembered CameraActionTask, to TextEntry.clearButton. Both branches follow
 * the Compose skip check on the changed bits, and each call returns Unit.
 */
package app.camera2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import app.cache.IconCache;
import app.camera.model.FlashMode;
import app.camera.CameraActionTask;
import app.entry.TextEntry;
import app.ui.CameraControls;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Variant 0 draws the flash-mode icon for the FlashMode in target. Any other variant renders the
 * clear button of the text state in target.
 */
public final class FlashModeLambda implements Function2 {
    /**
     * 0 selects the icon branch, and every other value falls through to the clear-button branch.
     */
    public final int variant;
    /**
     * Holds a FlashMode for variant 0 and a MutableState of String otherwise. It is cast only
     * inside invoke, so a wrong type fails at draw time.
     */
    public final Object target;

    public FlashModeLambda(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ImageVector icon;
        ImageVector built;
        // Both branches return this same Unit.
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // (value & 3) == 2 together with getSkipping() takes the skipToGroupEnd() branch and draws
                // nothing. Values 0, 1 and 3 always draw.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Ordinal 0 uses the cached FlashOff icon, 1 and 3 both use
                    // CameraControls.flashOnIcon(), and 2 uses the cached FlashAuto icon. Any
                    // other ordinal throws, so a new FlashMode constant needs a branch here.
                    int ordinal = ((FlashMode) target).ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                icon = CameraControls.flashOnIcon();
                            } else {
                                icon = IconCache.flashAutoIcon;
                                // Built once into IconCache.flashAutoIcon and reused afterwards.
                                // Coordinates are in a 24 by 24 viewport.
                                if (icon == null) {
                                    ImageVector.Builder builder = IconCache.builder("Filled.FlashAuto");
                                    Brush fill = IconCache.blackFill();
                                    PathBuilder path = new PathBuilder();
                                    // First outline: from (3,2) down 12 to (3,14), right 3 to
                                    // (6,14), down 9 to (6,23), relative (7,-12) to (13,11), left
                                    // to (9,11), relative (4,-9) to (13,2), then back to (3,2).
                                    path.moveTo(3.0f, 2.0f);
                                    path.verticalLineToRelative(12.0f);
                                    path.horizontalLineToRelative(3.0f);
                                    path.verticalLineToRelative(9.0f);
                                    path.lineToRelative(7.0f, -12.0f);
                                    path.lineTo(9.0f, 11.0f);
                                    path.lineToRelative(4.0f, -9.0f);
                                    path.lineTo(3.0f, 2.0f);
                                    path.close();
                                    // Second outline: from (19,2) left to (17,2), to (13.8,11),
                                    // right to (15.7,11), to (16.4,9), right to (19.6,9), to
                                    // (20.3,11), right to (22.2,11), then back to (19,2).
                                    path.moveTo(19.0f, 2.0f);
                                    path.horizontalLineToRelative(-2.0f);
                                    path.lineToRelative(-3.2f, 9.0f);
                                    path.horizontalLineToRelative(1.9f);
                                    path.lineToRelative(0.7f, -2.0f);
                                    path.horizontalLineToRelative(3.2f);
                                    path.lineToRelative(0.7f, 2.0f);
                                    path.horizontalLineToRelative(1.9f);
                                    path.lineTo(19.0f, 2.0f);
                                    path.close();
                                    // Third outline is a small triangle: (16.85,7.65), (18,4),
                                    // (19.15,7.65), then left 2.3 back to the start.
                                    path.moveTo(16.85f, 7.65f);
                                    path.lineTo(18.0f, 4.0f);
                                    path.lineToRelative(1.15f, 3.65f);
                                    path.horizontalLineToRelative(-2.3f);
                                    path.close();
                                    // All three outlines go into one path with a single fill
                                    // brush.
                                    IconCache.addPath(builder, path.getNodes(), fill);
                                    built = builder.build();
                                    // Storing the icon here sends later calls straight to the
                                    // cached branch.
                                    IconCache.flashAutoIcon = built;
                                    icon = built;
                                }
                            }
                        } else {
                            icon = CameraControls.flashOnIcon();
                        }
                    } else {
                        ImageVector flashOffIcon = IconCache.flashOffIcon;
                        // Same lazy caching, stored in IconCache.flashOffIcon. nodes is offPath.getNodes()
                        // itself, so the VerticalTo and HorizontalTo entries sit among the path calls in call
                        // order.
                        if (flashOffIcon == null) {
                            ImageVector.Builder offBuilder = IconCache.builder("Filled.FlashOff");
                            Brush offFill = IconCache.blackFill();
                            PathBuilder offPath = new PathBuilder();
                            // First outline: (3.27,3) to (2,4.27), relative (5,5) to (7,9.27),
                            // VerticalTo(13) to (7,13), right 3 to (10,13), down 9 to (10,22),
                            // relative to (13.58,15.86), then (17.73,20), (19,18.73) and back to
                            // (3.27,3).
                            offPath.moveTo(3.27f, 3.0f);
                            offPath.lineTo(2.0f, 4.27f);
                            offPath.lineToRelative(5.0f, 5.0f);
                            List nodes = offPath.getNodes();
                            nodes.add(new PathNode.VerticalTo(13.0f));
                            offPath.horizontalLineToRelative(3.0f);
                            offPath.verticalLineToRelative(9.0f);
                            offPath.lineToRelative(3.58f, -6.14f);
                            offPath.lineTo(17.73f, 20.0f);
                            offPath.lineTo(19.0f, 18.73f);
                            offPath.lineTo(3.27f, 3.0f);
                            offPath.close();
                            // Second outline: (17,10) left 4 to (13,10), to (17,2),
                            // HorizontalTo(7) to (7,2), down 2.18 to (7,4.18), diagonal to
                            // (15.46,12.64), then back to (17,10).
                            offPath.moveTo(17.0f, 10.0f);
                            offPath.horizontalLineToRelative(-4.0f);
                            offPath.lineToRelative(4.0f, -8.0f);
                            nodes.add(new PathNode.HorizontalTo(7.0f));
                            offPath.verticalLineToRelative(2.18f);
                            offPath.lineToRelative(8.46f, 8.46f);
                            offPath.lineTo(17.0f, 10.0f);
                            offPath.close();
                            IconCache.addPath(offBuilder, nodes, offFill);
                            built = offBuilder.build();
                            IconCache.flashOffIcon = built;
                            icon = built;
                        } else {
                            icon = flashOffIcon;
                        }
                    }
                    // Whichever icon was chosen, it is tinted opaque white and labelled Flash
                    // Mode, and the modifier slot is passed as null.
                    ComposeCompat.icon(icon, "Flash Mode", null, ColorKt.Color(0xFFFFFFFFL), composer, 3120, 4);
                }
                return unit;
            default:
                Composer clearButtonComposer = (Composer) composerArg;
                // Same skip rule as the icon branch. For example, changed values of 2 or 6 with a
                // skipping composer draw nothing, while 3 always draws.
                int changed = ((Number) changedArg).intValue();
                if ((3 & changed) == 2 && clearButtonComposer.getSkipping()) {
                    clearButtonComposer.skipToGroupEnd();
                } else {
                    // The text is read on every composition that is not skipped, so clearButton
                    // receives the current String.
                    State state = (MutableState) target;
                    String value = (String) state.getValue();
                    // The replace group with this fixed key wraps the remember block, so the
                    // stored callback keeps its own slot.
                    clearButtonComposer.startReplaceGroup(-663357174);
                    Object remembered = clearButtonComposer.rememberedValue();
                    // A new CameraActionTask is built and remembered only when rememberedValue() returns
                    // Composer.Companion.getEmpty(). Otherwise the earlier object is reused.
                    if (remembered == Composer.Companion.getEmpty()) {
                        // The task is remembered without keys, so it keeps the MutableState it was
                        // first built with for as long as this slot lives.
                        remembered = new CameraActionTask(12, state);
                        clearButtonComposer.updateRememberedValue(remembered);
                    }
                    Function0 onChange = (Function0) remembered;
                    clearButtonComposer.endReplaceGroup();
                    TextEntry.clearButton(value, onChange, clearButtonComposer, 48);
                }
                return unit;
        }
    }
}
