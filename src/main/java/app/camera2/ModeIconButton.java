package app.camera2;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.cache.IconCache;

import app.camera.model.CaptureMode;
import app.icons.OtherUtilsKt;
import app.icons.VideoIconKt;

import kotlin.jvm.functions.Function3;

/**
 * Draws the photo icon or the video icon for a capture button. The tint switches between white and
 * black based on isRecording.
 */
public final class ModeIconButton implements Function3 {
    public final CaptureMode mode;
    public final boolean isRecording;

    public ModeIconButton(CaptureMode mode, boolean isRecording) {
        this.mode = mode;
        this.isRecording = isRecording;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RowScope Button = (RowScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(Button, "$this$Button");
        // Bit 4 set with bit 0 clear (for example 16 or 48), together with getSkipping(), takes the
        // skipToGroupEnd() branch and draws nothing. Values 17 and 0 always draw.
        if ((intValue & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ImageVector icon;
            // Any mode other than PHOTO, including null, gets the video icon and the "Record"
            // description.
            CaptureMode captureMode = CaptureMode.PHOTO;
            CaptureMode captureMode2 = this.mode;
            if (captureMode2 == captureMode) {
                icon = OtherUtilsKt.photoIcon;
                // Built on the first call and stored in OtherUtilsKt.photoIcon; later calls reuse
                // the stored icon.
                if (icon == null) {
                    ImageVector built = IconCache.buildPhoto();
                    OtherUtilsKt.photoIcon = built;
                    icon = built;
                }
            } else {
                icon = VideoIconKt.videoIcon;
                // Same lazy build as the photo icon, cached in VideoIconKt.videoIcon.
                if (icon == null) {
                    icon = IconCache.buildVideo();
                    VideoIconKt.videoIcon = icon;
                }
            }
            // The description uses the same PHOTO test as the icon choice, so icon and text always
            // agree.
            ComposeCompat.icon(icon, captureMode2 == captureMode ? "Capture" : "Record", ComposeCompat.size(Modifier.Companion, 40), this.isRecording ? ColorKt.Color(0xFFFFFFFFL) : ColorKt.Color(0xFF000000L), composer, 384, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
