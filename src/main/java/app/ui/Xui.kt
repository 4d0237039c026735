/*
 * Exposes the active Xui colors, typography and styles through composition locals, and provides
 * them with Theme. Theme resolves light or dark mode and installs the chosen colors and the
 * typography. It then derives the Material theme from them and provides styles, full content alpha
 * and the ripple configuration, and draws content on a background Surface. Styles swaps only the
 * styles for a subtree. The three accessors throw unless they are read beneath a Theme call.
 */
package app.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import theme.XuiColorPresets
import theme.XuiColors
import theme.XuiStyles
import theme.XuiTypography
import theme.XuiTypographyPresets
import theme.getDefaultXuiStyles

object Xui {

    enum class ThemeMode {
        LIGHT,
        DARK,
        SYSTEM
    }

    val colors: XuiColors
        @Composable
        get() = colorsLocal.current
    val typography: XuiTypography
        @Composable
        get() = typographyLocal.current
    val styles: XuiStyles
        @Composable
        get() = stylesLocal.current

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun Theme(
        themeMode: ThemeMode = ThemeMode.SYSTEM,
        lightColors: XuiColors = XuiColorPresets.lightColors,
        darkColors: XuiColors = XuiColorPresets.darkColors,
        typography: XuiTypography = XuiTypographyPresets.typography,
        content: @Composable () -> Unit
    ) {
        // SYSTEM follows the device setting and is re-read on recomposition, so the palette can
        // flip while running.
        val isDarkMode = when (themeMode) {
            ThemeMode.LIGHT -> false
            ThemeMode.DARK -> true
            ThemeMode.SYSTEM -> isSystemInDarkTheme()
        }
        val appColors = if (isDarkMode) darkColors else lightColors
        CompositionLocalProvider(
            colorsLocal provides (appColors),
            typographyLocal provides (typography)
        ) {
            // Here colors is the Xui accessor, which reads the palette provided just above. The
            // parameter typography shadows the accessor, so the argument is used directly.
            MaterialTheme(
                colors = colors.materialPalette,
                typography = typography.material
            ) {
                // The ripple configuration reads MaterialTheme.colors.isLight, so it must be
                // provided inside MaterialTheme.
                CompositionLocalProvider(
                    stylesLocal provides (getDefaultXuiStyles()),
                    LocalContentAlpha provides 1f,
                    LocalRippleConfiguration provides XuiRippleTheme.configuration
                ) {
                    Surface(color = colors.background.primary) {
                        content()
                    }
                }
            }
        }
    }

    /**
     * Colors and typography remain whatever an enclosing Theme provided.
     */
    @Composable
    fun Styles(styles: XuiStyles, content: @Composable () -> Unit) {
        CompositionLocalProvider(stylesLocal provides (styles)) {
            content()
        }
    }

}
