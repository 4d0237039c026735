/*
 * Shows or hides the view with id progress_bar in this view's tree; when there is none, both calls
 * do nothing.
 */
package views

import android.view.View
import com.obvedex.projects.R

/**
 * Shows the screen's progress bar (the view with id progress_bar), if its layout has one.
 */
fun View.showLoading() {
    findViewById<View>(R.id.progress_bar)?.visibility = View.VISIBLE
}

/**
 * Hides the screen's progress bar (the view with id progress_bar), if its layout has one.
 */
fun View.hideLoading() {
    findViewById<View>(R.id.progress_bar)?.visibility = View.GONE
}
