/*
 * Defines the theme's default type scale as one shared value of fixed text styles, all on the
 * platform's default font family.
 */
package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Default text styles of the Xui theme, the typography that Xui.Theme uses unless given another. */
object XuiTypographyPresets {
    /**
     * Sizes run from 34sp for display down to 10sp for overline. Each text style pairs its size
     * with a line height 4 to 8sp larger, for example display at 34sp over 40sp. The button, small
     * button and overline styles set letter spacing instead of a line height, and avatar sets only
     * size and weight.
     */
    val typography = XuiTypography(
        defaultFontFamily = FontFamily.Default,
        display = TextStyle(fontSize = 34.sp, fontWeight = FontWeight.Normal, lineHeight = 40.sp),
        headingOne = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Medium, lineHeight = 32.sp),
        headingTwo = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium, lineHeight = 28.sp),
        subheading = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, lineHeight = 24.sp),
        bodyOne = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp),
        bodyTwo = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp),
        footnote = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp),
        label = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp),
        button = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.5.sp),
        smallButton = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.5.sp),
        overline = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Medium, letterSpacing = 1.5.sp),
        avatar = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
    )
}
