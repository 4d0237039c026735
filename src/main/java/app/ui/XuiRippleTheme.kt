/*
 * Builds the ripple setup that Xui.Theme installs. Ripples take the current content color, with an
 * alpha chosen from that color and whether the Material palette is light.
 */
package app.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.RippleDefaults
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterialApi::class)
object XuiRippleTheme {

    /**
     * It is recomputed on each read, so it follows the content color in effect where it is read.
     */
    val configuration: RippleConfiguration
        @Composable
        get() = RippleConfiguration(
            LocalContentColor.current,
            RippleDefaults.rippleAlpha(LocalContentColor.current, MaterialTheme.colors.isLight)
        )
}
