package forms

import dravotix.edit.EditDravoTixViewState
import loadresult.contentOrNull

/**
 * Updates the changed flag on the edit estimated expense view state
 */
fun EditDravoTixViewState.updateChangedFlag(): EditDravoTixViewState {
    // Without loaded original content there is nothing to compare, so this throws.
    val originalExpense = original.contentOrNull()
        ?: throw IllegalStateException("State not initialized with original DravoTix")

    // Copies markup into markupPercentage, treating null as 0.0, so the original compares like the
    // edited expense.
    val changed = originalExpense.copy(markupPercentage = originalExpense.markupPercentage ?: 0.0) != toDravoTix("")
    return copy(valid = changed)
}
