package app.icons

import androidx.compose.ui.graphics.vector.ImageVector

// The capture button's photo icon, built on first use (ModeIconButton).
@JvmField var photoIcon: ImageVector? = null
