@file:JvmName("ContextExtensionsKt")

package app.ui.binding

import android.content.Context
import android.graphics.PorterDuff
import android.view.MenuItem

/**
 * Retrieves a color value from the current theme based on the provided attribute resource ID.
 *
 * @param attrId The resource ID of the theme attribute for which the color should be retrieved.
 *               For example, use `android.R.attr.textColorPrimary` or `R.attr.colorAccent`.
 *
 * @return The integer color value associated with the provided theme attribute.
 *         If the attribute is not defined in the current theme, it returns 0 as a default value.
 *
 * @see Context.obtainStyledAttributes
 */
fun Context.getThemeColor(attrId: Int): Int {
    // The typed array must be recycled after reading, so the color is copied out first.
    val array = obtainStyledAttributes(intArrayOf(attrId))
    val color = array.getColor(0, 0)
    array.recycle()
    return color
}

/**
 * Tints the menu icon with the theme's primary text color, or its tertiary text color when
 * isPrimary is false.
 */
fun MenuItem.tintMenuIcon(context: Context, isPrimary: Boolean) {
    val icon = this.icon

    val colorAttr = if (isPrimary) {
        android.R.attr.textColorPrimary
    } else {
        android.R.attr.textColorTertiary
    }

    // The icon is mutated first so the tint does not affect other users of the same drawable.
    icon?.mutate()?.setColorFilter(context.getThemeColor(colorAttr), PorterDuff.Mode.SRC_IN)

    // The icon is set again so the menu picks up the tinted drawable.
    this.setIcon(icon)
}
