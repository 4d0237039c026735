/*
 * Exposes drawable ids as static fields that Java code can read directly.
 */
package app

import com.obvedex.projects.R

/**
 * Drawable ids under the names the views use.
 */
object Drawables {
    @JvmField
    val ic_bp_check: Int = R.drawable.ic_bp_check

    @JvmField
    val ic_error: Int = R.drawable.ic_error
}
