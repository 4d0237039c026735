/*
 * Immutable snapshot of the timer: elapsed time, a numeric state code, and the chosen project and
 * task, each defaulting to zero or null. Parcelable is written by hand, so writeToParcel and
 * createFromParcel must keep the same field order and types.
 */
package com.obvedex.projects.presentation.ui.features.timer

import android.os.Parcel
import android.os.Parcelable
import com.obvedex.projects.infrastructure.data.model.project.Project

data class TimerState(
    val time: Long = 0,
    val timerState: Int = 0,
    val selectedProject: Project? = null,
    val selectedTaskId: String? = null,
    val selectedTaskName: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "TimerState(time=$time, timerState=$timerState, selectedProject=$selectedProject, " +
            "selectedTaskId=$selectedTaskId, selectedTaskName=$selectedTaskName)"
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeLong(time)
        out.writeInt(timerState)
        // Project goes through Java serialization, so it must be Serializable; a null project is
        // written and read back as null.
        out.writeSerializable(selectedProject)
        out.writeString(selectedTaskId)
        out.writeString(selectedTaskName)
    }

    companion object CREATOR : Parcelable.Creator<TimerState> {
        override fun createFromParcel(parcel: Parcel): TimerState {
            // Reads in exactly the write order (long, int, serializable, string, string); a
            // mismatch on either side shifts every field after it.
            return TimerState(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readSerializable() as Project?,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TimerState?> {
            return arrayOfNulls(size)
        }
    }
}
