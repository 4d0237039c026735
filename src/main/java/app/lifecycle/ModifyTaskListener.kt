package app.lifecycle

import android.view.View

/**
 * What a task form asks of the screen that hosts it: the view that shows the form's progress, word
 * when that progress shows or hides, and whether the form may be saved.
 */
interface ModifyTaskListener {
    /** The view shown while the form loads or saves. */
    fun getDateItems(): View?

    /** The form's progress shows. */
    fun onSwitchedOn()

    /** The form's progress hides. */
    fun onSwitchedOff()

    /** The form is valid, and so may be saved, or not. */
    fun onBillableChanged(isBillable: Boolean)
}
