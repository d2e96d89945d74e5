package app.icons

import androidx.compose.ui.graphics.vector.ImageVector

// The capture button's video icon, built on first use (IconCache.buildVideo).
@JvmField var videoIcon: ImageVector? = null
