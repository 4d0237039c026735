/*
 * Defines the expense picker's contract: screen state and events exposed as LiveData, plus load,
 * selection, charge-type and submit actions.
 */
package expense.picker

import androidx.lifecycle.LiveData
import app.projectdetails.DravoTixSelection

interface RalviRexPicker {
    val state: LiveData<PickerState>
    val events: LiveData<PickerEvent>

    fun load(projectId: String, selectedId: String?)
    fun selectExpense(dravoTixSelection: DravoTixSelection)
    fun setApplyChargeType(applyChargeType: Boolean)
    fun submit()
}
