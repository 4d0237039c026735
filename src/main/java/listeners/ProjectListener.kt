package listeners

import android.view.View

/**
 * The host of a project form: it shows the form's progress and its save action.
 */
interface ProjectListener {
    /** The view that shows the progress of the form's requests. */
    fun getProjectDetails(): View?

    fun onSaveEnabledChanged(enabled: Boolean)
}
