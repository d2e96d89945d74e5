package app.cache

import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

/** The camera screen's icons (Material "Filled" set, 24 by 24 viewport), built once and kept here. */
object IconCache {
    @JvmField var flashOffIcon: ImageVector? = null
    @JvmField var flashAutoIcon: ImageVector? = null

    @JvmStatic fun buildFlashOff() = materialIcon("Filled.FlashOff") {
        materialPath {
            moveTo(3.27f, 3.0f); lineTo(2.0f, 4.27f); lineToRelative(5.0f, 5.0f); verticalLineTo(13.0f)
            horizontalLineToRelative(3.0f); verticalLineToRelative(9.0f); lineToRelative(3.58f, -6.14f)
            lineTo(17.73f, 20.0f); lineTo(19.0f, 18.73f); lineTo(3.27f, 3.0f); close()
            moveTo(17.0f, 10.0f); horizontalLineToRelative(-4.0f); lineToRelative(4.0f, -8.0f); horizontalLineTo(7.0f)
            verticalLineToRelative(2.18f); lineToRelative(8.46f, 8.46f); lineTo(17.0f, 10.0f); close()
        }
    }

    @JvmStatic fun buildFlashAuto() = materialIcon("Filled.FlashAuto") {
        materialPath {
            moveTo(3.0f, 2.0f); verticalLineToRelative(12.0f); horizontalLineToRelative(3.0f); verticalLineToRelative(9.0f)
            lineToRelative(7.0f, -12.0f); lineTo(9.0f, 11.0f); lineToRelative(4.0f, -9.0f); lineTo(3.0f, 2.0f); close()
            moveTo(19.0f, 2.0f); horizontalLineToRelative(-2.0f); lineToRelative(-3.2f, 9.0f); horizontalLineToRelative(1.9f)
            lineToRelative(0.7f, -2.0f); horizontalLineToRelative(3.2f); lineToRelative(0.7f, 2.0f); horizontalLineToRelative(1.9f)
            lineTo(19.0f, 2.0f); close()
            moveTo(16.85f, 7.65f); lineTo(18.0f, 4.0f); lineToRelative(1.15f, 3.65f); horizontalLineToRelative(-2.3f); close()
        }
    }

    @JvmStatic fun buildFlashOn() = materialIcon("Filled.FlashOn") {
        materialPath {
            moveTo(7.0f, 2.0f); verticalLineToRelative(11.0f); horizontalLineToRelative(3.0f); verticalLineToRelative(9.0f)
            lineToRelative(7.0f, -12.0f); horizontalLineToRelative(-4.0f); lineToRelative(4.0f, -8.0f); close()
        }
    }

    @JvmStatic fun buildPhoto() = materialIcon("Filled.PhotoCamera") {
        materialPath {
            moveTo(12.0f, 12.0f); moveToRelative(-3.2f, 0.0f)
            arcToRelative(3.2f, 3.2f, 0.0f, true, true, 6.4f, 0.0f)
            arcToRelative(3.2f, 3.2f, 0.0f, true, true, -6.4f, 0.0f)
        }
        materialPath {
            moveTo(9.0f, 2.0f); lineTo(7.17f, 4.0f); lineTo(4.0f, 4.0f); curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            verticalLineToRelative(12.0f); curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f); horizontalLineToRelative(16.0f)
            curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f); lineTo(22.0f, 6.0f); curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            horizontalLineToRelative(-3.17f); lineTo(15.0f, 2.0f); lineTo(9.0f, 2.0f); close()
            moveTo(12.0f, 17.0f); curveToRelative(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
            reflectiveCurveToRelative(2.24f, -5.0f, 5.0f, -5.0f); reflectiveCurveToRelative(5.0f, 2.24f, 5.0f, 5.0f)
            reflectiveCurveToRelative(-2.24f, 5.0f, -5.0f, 5.0f); close()
        }
    }

    @JvmStatic fun buildVideo() = materialIcon("Filled.Videocam") {
        materialPath {
            moveTo(17.0f, 10.5f); verticalLineTo(7.0f); curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f); horizontalLineTo(4.0f)
            curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f); verticalLineToRelative(10.0f)
            curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f); horizontalLineToRelative(12.0f)
            curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f); verticalLineToRelative(-3.5f); lineToRelative(4.0f, 4.0f)
            verticalLineToRelative(-11.0f); lineToRelative(-4.0f, 4.0f); close()
        }
    }
}
