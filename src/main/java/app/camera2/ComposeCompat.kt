/*
 * Java-callable wrappers, exposed to Java under the names icon and size. icon forwards to Material
 * 3 Icon with the same defaults, and size turns a plain float into dp.
 */
@file:JvmName("ComposeCompat")

package app.camera2

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

// Java cannot call Compose functions that take value classes (their names are mangled): these carry them.

@Composable
@JvmName("icon")
fun iconJ(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    Icon(imageVector, contentDescription, modifier, tint)

/**
 * Example: size(modifier, 24f) gives modifier.size(24.dp), with equal width and height.
 */
@JvmName("size")
fun sizeJ(modifier: Modifier, dp: Float): Modifier = modifier.size(dp.dp)
