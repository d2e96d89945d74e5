package app.icons

import androidx.compose.ui.graphics.vector.ImageVector

// The capture button's video icon, built on first use (ModeIconButton).
@JvmField var videoIcon: ImageVector? = null
