/*
 * Parcelable state holding the ids of the project and time entry being edited.
 */
package timeentry.edit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditTimeEntryState(val projectId: String, val timeEntryId: String) : Parcelable {

    override fun toString(): String = "State(projectId=$projectId, timeEntryId=$timeEntryId)"
}
