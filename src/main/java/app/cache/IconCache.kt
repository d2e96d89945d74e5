/*
 * Holds the camera screen's icons, plus helpers that let Java build ImageVectors. The fields start
 * null and are filled by their callers. builder, blackFill and addPath let Java assemble a vector
 * path by hand, and buildFlashOn builds a new flash icon on every call.
 */
package app.cache

import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** The camera screen's icons (Material "Filled" set, 24 by 24 viewport), built once and kept here. */
object IconCache {
    @JvmField var flashOffIcon: ImageVector? = null
    @JvmField var flashAutoIcon: ImageVector? = null

    // Java cannot call ImageVector.Builder's and SolidColor's constructors (value-class parameters) nor
    // addPath's defaults: these carry them, with the values materialIcon and materialPath use.
    @JvmStatic fun builder(name: String) = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)

    @JvmStatic fun blackFill(): Brush = SolidColor(Color.Black)

    @JvmStatic fun addPath(builder: ImageVector.Builder, nodes: List<PathNode>, fill: Brush) = builder.addPath(nodes, fill = fill)

    @JvmStatic fun buildFlashOn() = materialIcon("Filled.FlashOn") {
        materialPath {
            // The outline runs from (7,2) down to (7,13), right to (10,13), down to (10,22),
            // diagonally to (17,10), left to (13,10), up to (17,2), and closes back to (7,2).
            moveTo(7.0f, 2.0f); verticalLineToRelative(11.0f); horizontalLineToRelative(3.0f); verticalLineToRelative(9.0f)
            lineToRelative(7.0f, -12.0f); horizontalLineToRelative(-4.0f); lineToRelative(4.0f, -8.0f); close()
        }
    }
}
