/*
 * Parcelable pair holding the id and name of a chosen task.
 */
package selection2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaskSelection(val taskId: String, val taskName: String) : Parcelable
