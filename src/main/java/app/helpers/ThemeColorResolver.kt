/*
 * Reads colours from a theme's attributes, exposing colorPrimary as the range minimum and
 * colorAccent as the maximum.
 */
package app.helpers

import android.content.res.Resources
import androidx.annotation.ColorInt
import com.obvedex.projects.R

class ThemeColorResolver(private val theme: Resources.Theme): MinMaxRange {
    @ColorInt
    fun getTextColorPrimary(): Int {
        return resolveColor(android.R.attr.textColorPrimary)
    }

    @get:ColorInt
    override val minValue: Int
        get() = resolveColor(android.R.attr.colorPrimary)

    @get:ColorInt
    override val maxValue: Int
        get() = resolveColor(R.attr.colorAccent)

    @ColorInt
    private fun resolveColor(attr: Int): Int {
        // A one-attribute array is read at index 0, falling back to 0 if the attribute is
        // unresolved, and it is recycled in finally even if getColor throws.
        val typedArray = theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            return typedArray.getColor(0, 0)
        } finally {
            typedArray.recycle()
        }
    }
}
