/*
 * Parameters for editing an existing task: a project id plus the task id, parcelled as two
 * strings.
 */
package app.task.params

import android.os.Parcel
import android.os.Parcelable

data class UpdateTaskParams(
    private val projectId: String,
    val taskId: String
) : TaskParams(), Parcelable {
    override fun getProjectId(): String = projectId

    companion object CREATOR : Parcelable.Creator<UpdateTaskParams> {
        override fun createFromParcel(parcel: Parcel): UpdateTaskParams =
            UpdateTaskParams(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<UpdateTaskParams?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel, which reads projectId first and taskId second,
     * because swapping either side mixes up the two ids.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(projectId)
        parcel.writeString(taskId)
    }
}
