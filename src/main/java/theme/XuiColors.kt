/*
 * Holds a theme's colors as immutable groups plus a light flag, and derives from them the Compose
 * Material Colors that Material components read. Only the material group and isLight feed
 * materialPalette. A few top-level getters forward to group fields, so callers can use
 * Material-style names without reaching into the groups.
 */
package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

data class XuiColors(
    val isLight: Boolean,
    val brand: Brand,
    val action: Action,
    val sentiment: Sentiment,
    val content: Content,
    val background: Background,
    val border: Border,
    val disabled: Disabled,
    val material: MaterialColors,
    val text: Text,
) {

    /**
     * This is built in the class body, so it is fixed per instance and ignored by equals and
     * hashCode. copy() runs the constructor again, so a copy with a changed material group or
     * isLight gets a matching palette.
     */
    val materialPalette = Colors(
        primary = material.primary,
        primaryVariant = material.primaryVariant,
        secondary = material.secondary,
        secondaryVariant = material.secondaryVariant,
        background = material.background,
        surface = material.surface,
        error = material.error,
        onPrimary = material.onPrimary,
        onSecondary = material.onSecondary,
        onBackground = material.onBackground,
        onSurface = material.onSurface,
        onError = material.onError,
        isLight = isLight
    )

    // Material-style names that the identity and PIN screens read.
    val primary: Color get() = material.primary
    val onSurface: Color get() = material.onSurface
    /**
     * Unlike the getters above it, this one reads the content group rather than material, so
     * changing content.secondary also changes it.
     */
    val onSurfaceVariant: Color get() = content.secondary
    /**
     * Derived from isLight, so the two can never disagree.
     */
    val isDark: Boolean get() = !isLight

    data class Brand(
        val primary: Color,
        val secondary: Color,
    )
    data class Action(
        val primary: Color,
        val secondary: Color,
        val tertiary: Color,
        val quaternary: Color,
        val primaryAction: Color,
        val secondaryAction: Color,
        val inactiveAction: Color,
    )

    data class Sentiment(
        val positive: Color,
        val warning: Color,
        val negative: Color,
    )

    data class Content(
        val primary: Color,
        val secondary: Color,
        val tertiary: Color,
        val inversePrimary: Color,
        val inverseSecondary: Color,
    )

    data class Background(
        val primary: Color,
        val secondary: Color,
        val tertiary: Color,
        val quaternary: Color,
        val inversePrimary: Color,
        val inverseSecondary: Color,
        val surface: Color,
        val elevation: Color,
        val secondElevation: Color,
    )

    data class Border(
        val primary: Color,
        val secondary: Color,
        val tertiary: Color,
    )

    /**
     * Neither preset passes alpha, so both themes get 0.4f.
     */
    data class Disabled(
        val primary: Color,
        val secondary: Color,
        val alpha: Float = 0.4f,
    )

    data class MaterialColors(
        val primary: Color,
        val primaryVariant: Color,
        val secondary: Color,
        val secondaryVariant: Color,
        val background: Color,
        val surface: Color,
        val error: Color,
        val onPrimary: Color,
        val onSecondary: Color,
        val onBackground: Color,
        val onSurface: Color,
        val onError: Color,
    )

    data class Text(
        val primaryText: Color,
        val secondaryText: Color,
        val tertiaryText: Color,
        val interactiveText: Color,
    ) {
        // These are short aliases for the three ranked text colors; interactiveText has no alias.
        val primary: Color get() = primaryText
        val secondary: Color get() = secondaryText
        val tertiary: Color get() = tertiaryText
    }
}
