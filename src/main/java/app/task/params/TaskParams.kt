/*
 * Sealed Parcelable base for task parameters, in which every variant exposes a project id.
 */
package app.task.params

import android.os.Parcelable

sealed class TaskParams : Parcelable {
    abstract fun getProjectId(): String
}
