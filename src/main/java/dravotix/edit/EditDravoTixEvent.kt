/*
 * Defines the one-shot outcomes the edit screen reports: a validation message, a save failure, a
 * request to show the price type picker with the current type preselected, and a finished save.
 */
package dravotix.edit

import billing.MarkupType

sealed class EditDravoTixEvent {

    data class ValidationError(val message: String) : EditDravoTixEvent()

    data class EditDravoTixError(val throwable: Throwable) : EditDravoTixEvent()

    data class ShowPriceTypePicker(val currentSelection : MarkupType) : EditDravoTixEvent()

    // expense has been updated
    object Saved : EditDravoTixEvent()
}
