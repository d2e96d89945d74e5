/*
 * Fills the content slot of a Compose Button with a 40-unit capture icon: a photo camera for
 * CaptureMode.PHOTO and a video camera for any other mode. Each icon is assembled from vector path
 * nodes on first use and kept in a static field of PhotoIconKt or VideoIconKt, so later
 * compositions only look it up. The icon's label, Capture or Record, follows the same mode test.
 */
package app.camera2;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import app.cache.IconCache;

import app.camera.model.CaptureMode;
import app.icons.PhotoIconKt;
import app.icons.VideoIconKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function3;

/**
 * Draws the photo icon or the video icon for a capture button. The tint switches between white and
 * black based on isRecording.
 */
public final class ModeIconButton implements Function3 {
    /**
     * Only PHOTO is tested, so every other CaptureMode gets the video icon and the Record label.
     */
    public final CaptureMode mode;
    /**
     * true tints the icon white and false tints it black.
     */
    public final boolean isRecording;

    public ModeIconButton(CaptureMode mode, boolean isRecording) {
        this.mode = mode;
        this.isRecording = isRecording;
    }

    @Override
    public final Object invoke(Object rowScopeArg, Object composerArg, Object changedArg) {
        RowScope rowScope = (RowScope) rowScopeArg;
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // A null RowScope fails here with this parameter name, before anything is drawn.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowScope, "$this$Button");
        // Bit 4 set with bit 0 clear (for example 16 or 48), together with getSkipping(), takes the
        // skipToGroupEnd() branch and draws nothing. Values 17 and 0 always draw.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ImageVector icon;
            CaptureMode mode = this.mode;
            if (mode == CaptureMode.PHOTO) {
                icon = PhotoIconKt.photoIcon;
                // Built on the first call and stored in PhotoIconKt.photoIcon; later calls reuse
                // the stored icon.
                if (icon == null) {
                    ImageVector.Builder builder = IconCache.builder("Filled.PhotoCamera");
                    Brush fill = IconCache.blackFill();
                    // Lens circle as a raw node list: start at (12,12), move left 3.2 to (8.8,12),
                    // then two arcs of radius 3.2, +6.4 and then -6.4 in x, ending back at
                    // (8.8,12).
                    ArrayList nodes = new ArrayList(32);
                    nodes.add(new PathNode.MoveTo(12.0f, 12.0f));
                    nodes.add(new PathNode.RelativeMoveTo(-3.2f, 0.0f));
                    nodes.add(new PathNode.RelativeArcTo(3.2f, 3.2f, 0.0f, true, true, 6.4f, 0.0f));
                    nodes.add(new PathNode.RelativeArcTo(3.2f, 3.2f, 0.0f, true, true, -6.4f, 0.0f));
                    // The lens is added as its own path before the body path, and each path uses
                    // its own black fill brush.
                    IconCache.addPath(builder, nodes, fill);
                    Brush bodyFill = IconCache.blackFill();
                    PathBuilder path = new PathBuilder();
                    // Body outline from (9,2): to (7.17,4) and (4,4), corner to (2,6), down 12 to
                    // (2,18), corner to (4,20), right 16 to (20,20), corner to (22,18), up to
                    // (22,6), corner to (20,4), left 3.17 to (16.83,4), then to (15,2) and back to
                    // (9,2).
                    path.moveTo(9.0f, 2.0f);
                    path.lineTo(7.17f, 4.0f);
                    path.lineTo(4.0f, 4.0f);
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                    path.verticalLineToRelative(12.0f);
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                    path.horizontalLineToRelative(16.0f);
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                    path.lineTo(22.0f, 6.0f);
                    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                    path.horizontalLineToRelative(-3.17f);
                    path.lineTo(15.0f, 2.0f);
                    path.lineTo(9.0f, 2.0f);
                    path.close();
                    // Inner ring: from (12,17) a curve to (7,12), then reflective curves of
                    // (+5,-5), (+5,+5) and (-5,+5) pass through (12,7) and (17,12) and return to
                    // (12,17).
                    path.moveTo(12.0f, 17.0f);
                    path.curveToRelative(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f);
                    // These nodes are appended to path.getNodes() itself. They follow the path calls above
                    // in the same list and are drawn with bodyFill.
                    List pathNodes = path.getNodes();
                    pathNodes.add(new PathNode.RelativeReflectiveCurveTo(2.24f, -5.0f, 5.0f, -5.0f));
                    pathNodes.add(new PathNode.RelativeReflectiveCurveTo(5.0f, 2.24f, 5.0f, 5.0f));
                    pathNodes.add(new PathNode.RelativeReflectiveCurveTo(-2.24f, 5.0f, -5.0f, 5.0f));
                    path.close();
                    IconCache.addPath(builder, pathNodes, bodyFill);
                    ImageVector built = builder.build();
                    PhotoIconKt.photoIcon = built;
                    icon = built;
                }
            } else {
                icon = VideoIconKt.videoIcon;
                // Built on first use and kept in VideoIconKt.videoIcon, the same way as the photo
                // icon.
                if (icon == null) {
                    ImageVector.Builder videoBuilder = IconCache.builder("Filled.Videocam");
                    Brush videoFill = IconCache.blackFill();
                    PathBuilder videoPath = new PathBuilder();
                    // Outline from (17,10.5): VerticalTo(7) to (17,7), corner to (16,6),
                    // HorizontalTo(4), corner to (3,7), down 10 to (3,17), corner to (4,18), right
                    // 12 to (16,18), corner to (17,17), up 3.5 to (17,13.5), out to (21,17.5), up
                    // 11 to (21,6.5), then back to (17,10.5).
                    videoPath.moveTo(17.0f, 10.5f);
                    List videoNodes = videoPath.getNodes();
                    videoNodes.add(new PathNode.VerticalTo(7.0f));
                    videoPath.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                    videoNodes.add(new PathNode.HorizontalTo(4.0f));
                    videoPath.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                    videoPath.verticalLineToRelative(10.0f);
                    videoPath.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                    videoPath.horizontalLineToRelative(12.0f);
                    videoPath.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                    videoPath.verticalLineToRelative(-3.5f);
                    videoPath.lineToRelative(4.0f, 4.0f);
                    videoPath.verticalLineToRelative(-11.0f);
                    videoPath.lineToRelative(-4.0f, 4.0f);
                    videoPath.close();
                    IconCache.addPath(videoBuilder, videoNodes, videoFill);
                    icon = videoBuilder.build();
                    VideoIconKt.videoIcon = icon;
                }
            }
            // The label and tint are chosen at draw time from mode and isRecording, not taken from
            // the cached icon.
            ComposeCompat.icon(icon, mode == CaptureMode.PHOTO ? "Capture" : "Record", ComposeCompat.size(Modifier.Companion, 40), this.isRecording ? ColorKt.Color(0xFFFFFFFFL) : ColorKt.Color(0xFF000000L), composer, 384, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
