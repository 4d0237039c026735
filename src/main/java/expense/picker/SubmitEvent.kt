/*
 * Carries the chosen expense and the charge-type flag when the user submits.
 */
package expense.picker

import app.projectdetails.DravoTixSelection

data class SubmitEvent(val dravoTixSelection: DravoTixSelection,
                       val applyChargeType: Boolean) : PickerEvent()
