/*
 * Carries the inputs for adding a time entry between Android components as a Parcelable. Values
 * come from a Task, from explicit fields, or back from a Parcel through the creator, which must
 * read fields in exactly the order writeToParcel writes them. Each optional integer and the user
 * is written as a 0/1 presence flag followed by the value. Start and end clock times are derived
 * from their hour and minute pairs.
 */
package app.timeentry.params

import android.os.Parcel
import android.os.Parcelable
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import app.selection.UserSelection

/**
 * Every field is optional except date, which defaults to LocalDate.now() when omitted.
 */
data class AddTimeEntryParams(
    val projectId: String? = null,
    val date: LocalDate = LocalDate.now(),
    val taskName: String? = null,
    val taskId: String?,
    val time: Int?,
    val startHours: Int?,
    val startMinutes: Int?,
    val endHours: Int?,
    val endMinutes: Int?,
    val user: UserSelection?,
) : TimeEntryParams() {

    /**
     * Prefills project, task name and task id from the task, dated today, with every time field
     * and the user left null.
     */
    constructor(task: Task) : this(projectId = task.projectId,
        taskName = task.name,
        taskId = task.taskId,
        date = LocalDate.now(),
        time = null,
        startHours = null,
        startMinutes = null,
        endHours = null,
        endMinutes = null,
        user = null)

    /**
     * Same as the primary constructor with taskName set to null, for callers that only have the
     * task id.
     */
    constructor(
        projectId: String?,
        date: LocalDate,
        taskId: String?,
        time: Int?,
        startHours: Int?,
        startMinutes: Int?,
        endHours: Int?,
        endMinutes: Int?,
        user: UserSelection?,
    ) : this(projectId = projectId,
        date = date,
        taskId = taskId,
        time = time,
        startHours = startHours,
        startMinutes = startMinutes,
        endHours = endHours,
        endMinutes = endMinutes,
        user = user,
        taskName = null)

    /**
     * Yields a time only when both parts are set: startHours 9 and startMinutes 30 give 09:30,
     * while 9 with null minutes gives null; LocalTime.of throws for out-of-range parts such as
     * hour 24.
     */
    val startTime: LocalTime?
        get() = if (startHours != null && startMinutes != null) LocalTime.of(startHours, startMinutes) else null
    /**
     * Same rule as startTime, applied to the end hour and minute pair.
     */
    val endTime: LocalTime?
        get() = if (endHours != null && endMinutes != null) LocalTime.of(endHours, endMinutes) else null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(projectId)
        out.writeSerializable(date)
        out.writeString(taskName)
        out.writeString(taskId)

        // A null is written as a single 0, and a value as 1 followed by the value, so time 90
        // becomes the ints 1, 90.
        if (time == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(time)
        }

        if (startHours == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(startHours)
        }

        if (startMinutes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(startMinutes)
        }

        if (endHours == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(endHours)
        }

        if (endMinutes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(endMinutes)
        }

        // The user is written inline without a class name, so the reader must call
        // UserSelection.CREATOR directly.
        if (user == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            user.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddTimeEntryParams> = AddTimeEntryParamsCreator()
    }

    class AddTimeEntryParamsCreator : Parcelable.Creator<AddTimeEntryParams> {
        override fun createFromParcel(parcel: Parcel): AddTimeEntryParams {
            // Positional arguments reach the primary constructor and must follow the write order:
            // project, date, task name, task id, then the five flagged integers and the user.
            return AddTimeEntryParams(
                parcel.readString(),
                parcel.readSerializable() as LocalDate,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().run { if (this == 0) null else parcel.readInt() },
                parcel.readInt().run { if (this == 0) null else parcel.readInt() },
                parcel.readInt().run { if (this == 0) null else parcel.readInt() },
                parcel.readInt().run { if (this == 0) null else parcel.readInt() },
                parcel.readInt().run { if (this == 0) null else parcel.readInt() },
                parcel.readInt().run { if (this == 0) null else UserSelection.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<AddTimeEntryParams?> {
            return arrayOfNulls(size)
        }
    }
}
