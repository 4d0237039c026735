/*
 * Holds the editable form state of one time entry as an immutable Parcelable value. Each with*
 * method returns a copy with one field replaced; when the new field is invalid, it also forces the
 * overall isValid flag to invalid. A valid field never sets isValid back to true, which only
 * withIsValid can do, so callers must recompute overall validity themselves. fromTimeEntry seeds a
 * state from a stored TimeEntry, and writeToParcel and TimeEntryStateCreator must use the same
 * field order for a state to round-trip through a Parcel.
 */
package app.timeentry.state

import android.os.Parcel
import android.os.Parcelable
import app.overview2.TimeDisplayMode
import app.selection.UserSelection
import app.ui.common.ValidatableField
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * Defaults are evaluated per construction: date is today, startTime is the current time, and
 * endTime copies startTime, so a fresh state spans zero time. Validatable fields default to empty
 * or zero values marked invalid.
 */
data class TimeEntryState(
    val isValid: ValidatableField<Boolean> = ValidatableField(false, false),
    val originalTimeEntry: TimeEntry? = null,
    val user: UserSelection? = null,
    val loggedInUserId: String? = null,
    val description: ValidatableField<String>? = null,
    val date: ValidatableField<LocalDate> = ValidatableField(LocalDate.now()),
    val userName: String? = null,
    val userId: String? = null,
    val userAvatarColour: String? = null,
    val timeEntryId: String,
    val contactName: String? = null,
    val contactAvatarColour: String? = null,
    val projectId: ValidatableField<String> = ValidatableField("", false),
    val projectName: String? = null,
    val timeEntryType: TimeDisplayMode? = null,
    val startTime: LocalTime = LocalTime.now(),
    val endTime: LocalTime = startTime,
    val durationHours: ValidatableField<Int> = ValidatableField(0, false),
    val durationStartEnd: ValidatableField<Int> = ValidatableField(0, false),
    val taskId: ValidatableField<String> = ValidatableField("", false),
    val taskName: String? = null,
): Parcelable {
    /**
     * Passing originalTimeEntry explicitly makes this call resolve to the primary constructor;
     * with timeEntryId alone it would match this constructor again and form a delegation cycle.
     */
    constructor(timeEntryId: String) : this(
        timeEntryId = timeEntryId,
        originalTimeEntry = null,
    )

    /**
     * If isValid is true and an invalid date arrives, isValid becomes false; a valid date leaves
     * isValid as it was, even if it is false.
     */
    fun withDate(date: ValidatableField<LocalDate>) =
        if (!date.isValid) {
            copy(isValid = ValidatableField(false, false), date = date)
        } else {
            copy(date = date)
        }

    fun withDescription(description: ValidatableField<String>): TimeEntryState {
        return if (!description.isValid) {
            copy(isValid = ValidatableField(false, false), description = description)
        } else {
            copy(description = description)
        }
    }

    fun withDurationHours(duration: ValidatableField<Int>): TimeEntryState {
        return if (!duration.isValid) {
            copy(isValid = ValidatableField(false, false), durationHours = duration)
        } else {
            copy(durationHours = duration)
        }
    }

    fun withDurationStartEnd(duration: ValidatableField<Int>): TimeEntryState {
        return if (!duration.isValid) {
            copy(isValid = ValidatableField(false, false), durationStartEnd = duration)
        } else {
            copy(durationStartEnd = duration)
        }
    }

    fun withIsValid(isValid: ValidatableField<Boolean>) =
        copy(isValid = isValid)

    /**
     * Contact and project display fields are replaced together with the id, so the shown name and
     * colour stay in step with the selected project.
     */
    fun withProject(contactName: String?, contactAvatarColour: String?, projectName: String?, projectId: ValidatableField<String>): TimeEntryState {
        return if (!projectId.isValid) {
            copy(
                isValid = ValidatableField(false, false),
                contactName = contactName,
                contactAvatarColour = contactAvatarColour,
                projectId = projectId,
                projectName = projectName,
            )
        } else {
            copy(
                contactName = contactName,
                contactAvatarColour = contactAvatarColour,
                projectId = projectId,
                projectName = projectName,
            )
        }
    }

    fun withProjectId(projectId: ValidatableField<String>) =
        if (!projectId.isValid) {
            copy(isValid = ValidatableField(false, false), projectId = projectId)
        } else {
            copy(projectId = projectId)
        }

    /**
     * Task name and id change together, under the same invalidation rule as the other setters.
     */
    fun withTask(taskName: String?, taskId: ValidatableField<String>) =
        if (!taskId.isValid) {
            copy(isValid = ValidatableField(false, false), taskId = taskId, taskName = taskName)
        } else {
            copy(taskId = taskId, taskName = taskName)
        }

    fun withTaskId(taskId: ValidatableField<String>) =
        if (!taskId.isValid) {
            copy(isValid = ValidatableField(false, false), taskId = taskId)
        } else {
            copy(taskId = taskId)
        }

    /**
     * Returns 0 because the state holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // writeParcelable records the class name before the object, and the reader needs a class
        // loader to resolve it.
        out.writeParcelable(isValid, flags)
        // TimeEntry goes through Java serialization, so it must be Serializable; the reader casts
        // it back.
        out.writeSerializable(originalTimeEntry)
        out.writeParcelable(user, flags)
        out.writeString(loggedInUserId)
        out.writeParcelable(description, flags)
        out.writeParcelable(date, flags)
        out.writeString(userName)
        out.writeString(userId)
        out.writeString(userAvatarColour)
        out.writeString(timeEntryId)
        out.writeString(contactName)
        out.writeString(contactAvatarColour)
        out.writeParcelable(projectId, flags)
        out.writeString(projectName)
        // Presence flag precedes the enum name
        if (timeEntryType == null) {
            // The reader treats 0 as null and skips the name string.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by name and rebuilt with valueOf, so renaming a constant breaks
            // reading a parcel written earlier.
            out.writeString(timeEntryType.name)
        }
        // threeten LocalTime is Serializable, so the times are written through Java serialization
        // rather than as primitives.
        out.writeSerializable(startTime)
        out.writeSerializable(endTime)
        out.writeParcelable(durationHours, flags)
        out.writeParcelable(durationStartEnd, flags)
        out.writeParcelable(taskId, flags)
        out.writeString(taskName)
    }

    /**
     * Also hosts CREATOR, which Android looks up on a Parcelable class.
     */
    companion object Factory {
        /**
         * A missing description becomes an empty string, and a missing date or time becomes now.
         * Duration goes only into the field that matches displayMode: HOURS with duration 3 gives
         * durationHours 3 and durationStartEnd 0. A null displayMode leaves both at 0. isValid
         * keeps its default of false.
         */
        fun fromTimeEntry(timeEntry: TimeEntry): TimeEntryState {
            return TimeEntryState(
                originalTimeEntry = timeEntry,
                description = ValidatableField(timeEntry.description ?: ""),
                date = ValidatableField(timeEntry.date ?: LocalDate.now()),
                userName = timeEntry.userName,
                userId = timeEntry.userId,
                userAvatarColour = timeEntry.userAvatarColour,
                timeEntryId = timeEntry.timeEntryId,
                contactName = timeEntry.contactName,
                contactAvatarColour = timeEntry.contactAvatarColour,
                projectId = ValidatableField(timeEntry.projectId),
                projectName = timeEntry.projectName,
                timeEntryType = timeEntry.displayMode,
                startTime = timeEntry.startTime ?: LocalTime.now(),
                endTime = timeEntry.endTime ?: LocalTime.now(),
                durationHours = ValidatableField(if (timeEntry.displayMode == TimeDisplayMode.HOURS) timeEntry.duration else 0),
                durationStartEnd = ValidatableField(if (timeEntry.displayMode == TimeDisplayMode.START_END) timeEntry.duration else 0),
                taskId = ValidatableField(timeEntry.taskId),
                taskName = timeEntry.taskName,
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TimeEntryState> = TimeEntryStateCreator()
    }

    class TimeEntryStateCreator: Parcelable.Creator<TimeEntryState> {
        override fun createFromParcel(source: Parcel): TimeEntryState {
            // Reads must match writeToParcel exactly in order and type. The !! calls match the
            // non-null constructor parameters, so a parcel holding null for isValid, date,
            // projectId, either duration or taskId throws here. user and description may
            // legitimately be null.
            return TimeEntryState(
                isValid = source.readParcelable(TimeEntryState::class.java.classLoader)!!,
                originalTimeEntry = source.readSerializable() as TimeEntry?,
                user = source.readParcelable(TimeEntryState::class.java.classLoader),
                loggedInUserId = source.readString(),
                description = source.readParcelable(TimeEntryState::class.java.classLoader),
                date = source.readParcelable(TimeEntryState::class.java.classLoader)!!,
                userName = source.readString(),
                userId = source.readString(),
                userAvatarColour = source.readString(),
                timeEntryId = source.readString()!!,
                contactName = source.readString(),
                contactAvatarColour = source.readString(),
                projectId = source.readParcelable(TimeEntryState::class.java.classLoader)!!,
                projectName = source.readString(),
                timeEntryType = if (source.readInt() == 0) null else TimeDisplayMode.valueOf(source.readString()!!),
                startTime = source.readSerializable() as LocalTime,
                endTime = source.readSerializable() as LocalTime,
                durationHours = source.readParcelable(TimeEntryState::class.java.classLoader)!!,
                durationStartEnd = source.readParcelable(TimeEntryState::class.java.classLoader)!!,
                taskId = source.readParcelable(TimeEntryState::class.java.classLoader)!!,
                taskName = source.readString()
            )
        }

        /**
         * Required by Parcelable.Creator; the slots start out null.
         */
        override fun newArray(size: Int): Array<TimeEntryState?> {
            return arrayOfNulls(size)
        }
    }
}
