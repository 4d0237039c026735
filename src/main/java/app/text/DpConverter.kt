@file:JvmName("DpConverter")

package app.text

import android.content.res.Resources

/**
 * Converts DPs to pixels using the system display density.
 */
fun dpToPx(dp: Int): Int {
    // Uses the system density rather than any per-context override. For example, 16 dp at density
    // 2.75 gives 44 px.
    val density = Resources.getSystem().displayMetrics.density
    return Math.round(dp * density)
}
