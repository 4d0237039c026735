/*
 * Parcelable holder pairing a task id with its time entry ids, so the pair can travel in a Bundle
 * or Intent.
 */
package tasktime.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds the list of time entry ids for a given task
 */
class TaskTimeEntryIds(val taskId: String,
                       val timeEntryIds: List<String>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads the same fields in the same order, so any change to this order
        // must be made in both places.
        out.writeString(taskId)
        out.writeStringList(timeEntryIds)
    }

    class TaskTimeEntryIdsCreator : Parcelable.Creator<TaskTimeEntryIds> {

        override fun createFromParcel(parcel: Parcel): TaskTimeEntryIds {
            return TaskTimeEntryIds(
                    taskId = parcel.readString(),
                    timeEntryIds = parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<TaskTimeEntryIds?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskTimeEntryIds> = TaskTimeEntryIdsCreator()
    }

}
