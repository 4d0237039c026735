/*
 * Parameters for adding a task. They hold only the project id, which is written to and read back
 * from a Parcel as a single string.
 */
package app.task.params

import android.os.Parcel
import android.os.Parcelable

data class AddTaskParams(
    private val projectId: String
) : TaskParams(), Parcelable {
    override fun getProjectId(): String = projectId

    companion object CREATOR : Parcelable.Creator<AddTaskParams> {
        /**
         * The non-null assertion throws if the parcel holds a null string at this position.
         */
        override fun createFromParcel(parcel: Parcel): AddTaskParams =
            AddTaskParams(parcel.readString()!!)

        override fun newArray(size: Int): Array<AddTaskParams?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(projectId)
    }
}
