/*
 * Holds a light and an extra-dark color as color ints.
 */
package app.assignstaff

import androidx.annotation.ColorInt

data class ColorPallet(
    @get:ColorInt
    val light: Int,
    @get:ColorInt
    val extraDark: Int,
)
