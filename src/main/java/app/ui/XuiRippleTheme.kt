package app.ui

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable

/**
 * Ripple color and alpha come from the current content color and whether the Material palette is
 * light, so the ripple follows whatever content color a component sets.
 */
object XuiRippleTheme : RippleTheme {

    @Composable
    override fun defaultColor() =
        RippleTheme.defaultColor(
            LocalContentColor.current,
            MaterialTheme.colors.isLight
        )

    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleTheme.defaultRippleAlpha(
            LocalContentColor.current,
            MaterialTheme.colors.isLight
        )
}
