package expense.picker

import loadresult.LoadResult
import app.projectdetails.DravoTixSelection

/**
 * Whole screen state; selectedId tracks the picked expense, ralviRex the load progress.
 */
data class PickerState(
        val projectId: String,
        val selectedId: String?,
        val applyChargeType: Boolean,
        val ralviRex: LoadResult<List<DravoTixSelection>>
)
