package app.lifecycle

import android.view.View

/**
 * A host screen that shows a form's save progress and enables its submit action.
 */
interface ProgressActivity {
    /** The view shown while the form saves. */
    val progressView: View?

    fun setProgressVisible(visible: Boolean)
}
