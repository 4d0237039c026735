/*
 * Holds the time-entry form's values as an immutable, parcelable snapshot. Each with* method
 * returns a copy with one or two fields replaced and leaves this object unchanged. Setters that
 * take a ValidatableField also replace the form-wide isValid with ValidatableField(false, false)
 * when the incoming field's isValid is false. A valid field leaves isValid as it was, so
 * withIsValid is the only way to turn it back on.
 */
package app.timeentry

import android.os.Parcelable
import app.selection.UserSelection
import app.ui.common.ValidatableField
import kotlinx.parcelize.Parcelize
import app.overview2.TimeDisplayMode
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * The endTime default reads the startTime parameter, not a second now() call, so a new state
 * starts with a zero-length span.
 */
@Parcelize
data class TimeEntryState(
    val isValid: ValidatableField<Boolean> = ValidatableField(false, false),
    val projectId: ValidatableField<String> = ValidatableField("", false),
    val user: UserSelection? = null,
    val loggedInUserId: String? = null,
    val taskId: ValidatableField<String> = ValidatableField("", false),
    val taskName: String? = null,
    val projectName: String? = null,
    val date: ValidatableField<LocalDate>? = ValidatableField(LocalDate.now()),
    val description: ValidatableField<String> = ValidatableField("", false),
    val timeEntryType: TimeDisplayMode? = null,
    val startTime: LocalTime = LocalTime.now(),
    val endTime: LocalTime = startTime,
    val durationHours: ValidatableField<Int> = ValidatableField(0, false),
    val durationStartEnd: ValidatableField<Int> = ValidatableField(0, false)
) : Parcelable {

    fun withIsValid(isValid: ValidatableField<Boolean>) = copy(isValid = isValid)
    /**
     * For example, if isValid was true and the new projectId has isValid false, the copy holds the
     * new projectId and isValid becomes false; a valid projectId keeps the earlier isValid, true
     * or false.
     */
    fun withProjectId(projectId: ValidatableField<String>) =
        if (!projectId.isValid)
            copy(projectId = projectId, isValid = ValidatableField(false, false))
        else
            copy(projectId = projectId)

    fun withUser(user: UserSelection?) = copy(user = user)
    fun withTaskId(taskId: ValidatableField<String>) =
        if (!taskId.isValid)
            copy(taskId = taskId, isValid = ValidatableField(false, false))
        else
            copy(taskId = taskId)

    /**
     * Replaces name and id in one copy so they stay together; only the id's validity decides the
     * reset, and taskName is never checked.
     */
    fun withTask(taskName: String?, taskId: ValidatableField<String>) =
        if (!taskId.isValid)
            copy(taskId = taskId, taskName = taskName, isValid = ValidatableField(false, false))
        else
            copy(taskId = taskId, taskName = taskName)

    fun withProjectName(projectName: String?) = copy(projectName = projectName)
    fun withDate(date: ValidatableField<LocalDate>) =
        if (!date.isValid)
            copy(date = date, isValid = ValidatableField(false, false))
        else
            copy(date = date)

    fun withDescription(description: ValidatableField<String>) =
        if (!description.isValid)
            copy(description = description, isValid = ValidatableField(false, false))
        else
            copy(description = description)

    fun withTimeEntryType(type: TimeDisplayMode) = copy(timeEntryType = type)
    /**
     * Start and end times are plain values, so changing them never resets isValid, and this class
     * does not compare them.
     */
    fun withStartTime(startTime: LocalTime) = copy(startTime = startTime)
    fun withEndTime(endTime: LocalTime) = copy(endTime = endTime)
    fun withDurationHours(duration: ValidatableField<Int>) =
        if (!duration.isValid)
            copy(durationHours = duration, isValid = ValidatableField(false, false))
        else
            copy(durationHours = duration)

    /**
     * Kept apart from durationHours and follows the same reset rule, so an invalid value in either
     * field clears form validity.
     */
    fun withDurationStartEnd(duration: ValidatableField<Int>) =
        if (!duration.isValid)
            copy(durationStartEnd = duration, isValid = ValidatableField(false, false))
        else
            copy(durationStartEnd = duration)
}
