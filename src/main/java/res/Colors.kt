/*
 * TITLE holds the id of the ic_close drawable.
 */
package res

import com.obvedex.projects.R

/**
 * Drawable resource ids the add location screen shows in its toolbar.
 */
object Colors {
    const val TITLE = R.drawable.ic_close
}
