/*
 * Holds the twelve text styles of the theme and exposes them under extra names. The secondary
 * constructor fills in a default font family for any style that lacks one. `material` is derived
 * once per instance from the stored styles, and the getters return those same style objects under
 * Material-like names. `label`, `smallButton` and `avatar` appear only under their own names.
 */
package theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * Text styles of the Xui theme.
 *
 * [material] maps these styles onto a Material [Typography].
 */

data  class XuiTypography(
     val display: TextStyle,
     val headingOne: TextStyle,
     val headingTwo: TextStyle,
     val subheading: TextStyle,
     val bodyOne: TextStyle,
     val bodyTwo: TextStyle,
     val footnote: TextStyle,
     val label: TextStyle,
     val button: TextStyle,
     val smallButton: TextStyle,
     val overline: TextStyle,
     val avatar: TextStyle
)
{
    /**
     * Each style keeps its own `fontFamily` if it has one; otherwise it becomes a copy carrying
     * `defaultFontFamily`. For example, a `bodyOne` with a null family gets the default, while a
     * `display` with its own family stays as it is. The primary constructor, which `copy()` also
     * uses, stores styles without filling anything in.
     */
    constructor(
        defaultFontFamily: FontFamily,
         display: TextStyle,
         headingOne: TextStyle,
         headingTwo: TextStyle,
         subheading: TextStyle,
         bodyOne: TextStyle,
         bodyTwo: TextStyle,
         footnote: TextStyle,
         label: TextStyle,
         button: TextStyle,
         smallButton: TextStyle,
         overline: TextStyle,
         avatar: TextStyle
    ):this(
        withFontFamily(display, defaultFontFamily),
        withFontFamily(headingOne, defaultFontFamily),
        withFontFamily(headingTwo, defaultFontFamily),
        withFontFamily(subheading, defaultFontFamily),
        withFontFamily(bodyOne, defaultFontFamily),
        withFontFamily(bodyTwo, defaultFontFamily),
        withFontFamily(footnote, defaultFontFamily),
        withFontFamily(label, defaultFontFamily),
        withFontFamily(button, defaultFontFamily),
        withFontFamily(smallButton, defaultFontFamily),
        withFontFamily(overline, defaultFontFamily),
        withFontFamily(avatar, defaultFontFamily),
    )

    /**
     * This is computed in the class body, so it is built once from the values the primary
     * constructor received. It is not part of the data class's `equals`, `hashCode` or `copy`
     * parameters, but `copy()` rebuilds it. Four Material slots share `display`, and both
     * subtitles share `subheading`.
     */
    val material: Typography = Typography(
        h1 = display,
        h2 = display,
        h3 = display,
        h4 = display,
        h5 = headingOne,
        h6 = headingTwo,
        subtitle1 = subheading,
        subtitle2 = subheading,
        body1 = bodyOne,
        body2 = bodyTwo,
        button = button,
        caption = footnote,
        overline = overline,
    )

    // Material names that screens read, mapped as in [material] above.
    val headline: TextStyle get() = headingOne
    val title: TextStyle get() = headingTwo
    val subtitle: TextStyle get() = subheading
    /**
     * `titleMedium` and `subtitle` both return `subheading`, the same style Material's `subtitle1`
     * and `subtitle2` use.
     */
    val titleMedium: TextStyle get() = subheading
    val body: TextStyle get() = bodyOne
    val bodyMedium: TextStyle get() = bodyTwo
    val caption: TextStyle get() = footnote
    /**
     * `h4` and `h5` return the same styles as `material.h4` and `material.h5`; changing one
     * mapping without the other makes the two views disagree.
     */
    val h4: TextStyle get() = display
    val h5: TextStyle get() = headingOne
    /**
     * `body` and `body1` both return `bodyOne`, which is also Material's `body1`.
     */
    val body1: TextStyle get() = bodyOne
}

/** Gives the style the default family unless it names its own. */
private fun withFontFamily(style: TextStyle, defaultFontFamily: FontFamily): TextStyle =
    if (style.fontFamily != null) style else style.copy(fontFamily = defaultFontFamily)
