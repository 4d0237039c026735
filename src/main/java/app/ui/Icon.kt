/*
 * Wraps Material Icon for painters and vector images, appending a size modifier and defaulting the
 * tint to the current content color with the current content alpha applied.
 */
package app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

@Composable
fun PainterIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
) {
    // The size is fixed to Xui.styles.icon.size here, whereas VectorIcon lets callers pass their
    // own size.
    Icon(painter, contentDescription, modifier.size(Xui.styles.icon.size), tint)
}

@Composable
fun VectorIcon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    size: Dp = Xui.styles.icon.size,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
) {
    // The size is chained after the caller's modifier.
    Icon(imageVector, contentDescription, modifier.size(size), tint)
}
