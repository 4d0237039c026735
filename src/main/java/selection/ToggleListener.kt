/*
 * Extends ModifyTaskPresenterContract with setChecked, which receives a Boolean checked state.
 */
package selection

import app.task.state.ModifyTaskPresenterContract

interface ToggleListener: ModifyTaskPresenterContract {
    fun setChecked(isChecked: Boolean)
}
