/*
 * Builds and transforms immutable TimeSheetState snapshots, then maps them to header and title
 * view states. loadState groups one user's entries by date into one TimeEntryDay per date of the
 * range. addTimeEntry, removeTimeEntry and updateTimeEntry each return a new state and share
 * replaceTimeEntryDay, which swaps a single day by identity. toViewState and createTitleState read
 * a finished state and resolve labels through ResourceProvider.
 */
@file:JvmName("TimeSheetStateKt")

package timesheet2

import app.datetime.checkState
import app.dates.isInRange
import app.projects3.SuggestedEntriesUseCase
import app.selection.UserSelection
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import app.helpers.TimeEntryHelper.formatMinutesAsClock
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import platform.ResourceProvider

internal fun initialState(selectedDate: LocalDate) = TimeSheetState(selectedDate = selectedDate)

/**
 * The exception is set both on the single not-loading day for selectedDate and on the state
 * itself.
 */
internal fun errorState(selectedDate: LocalDate, exception: Throwable)
      = TimeSheetState(selectedDate = selectedDate, timeEntryDays = arrayListOf(TimeEntryDay(date = selectedDate, exception = exception, isLoading = false)), exception = exception)

internal fun loadState(user: UserSelection, timeEntries: List<TimeEntry>, isLoggedInUser: Boolean, getSuggestedTimeEntriesUseCase: SuggestedEntriesUseCase, selectedDate: LocalDate, startDate: LocalDate, endDate: LocalDate): TimeSheetState {
    // The selected date must lie within startDate..endDate; the result of isInRange is handed to
    // checkState.
    checkState(selectedDate.isInRange(startDate, endDate))

    // Keeps only this user's entries inside the range, keyed by date so each day below is a map
    // lookup; an entry with a null date throws at the !! assertion.
    val entriesInRange = timeEntries
            .filter { it.date!!.isInRange(startDate, endDate) }
            .filter { it.userId == user.userId }
            .groupBy { it.date }

    // One entry per day from startDate to endDate, both inclusive
    val timeEntryDays = (0..ChronoUnit.DAYS.between(startDate, endDate)).map { offset ->
        val date = startDate.plusDays(offset)
        val summaries = entriesInRange[date] ?: listOf()
        // Suggestions are fetched only for the logged-in user, one request per day, and
        // blockingFirst blocks the calling thread until the first emission, so a seven-day range
        // makes seven blocking calls.
        val suggestions = if(isLoggedInUser) {
            getSuggestedTimeEntriesUseCase.getSuggestedEntries(SuggestedEntriesUseCase.Params.byDate(date)).blockingFirst().toMutableList()
        } else {
            mutableListOf()
        }
        TimeEntryDay(date = date, timeEntries = summaries, suggestedTimeEntries = suggestions)
    }

    return TimeSheetState(user = user,
            selectedDate = selectedDate,
            rangeStart = startDate,
            rangeEnd = endDate,
            timeEntryDays = timeEntryDays)
}

internal fun selectPosition(state: TimeSheetState, position: Int) = state.copy(selectedDate = state.dateAt(position))

internal fun addTimeEntry(originalState: TimeSheetState, newTimeEntry: TimeEntry): TimeSheetState {
    val newTimeEntryDate = newTimeEntry.date!!
    // With no range set every entry is accepted; otherwise an entry dated outside
    // rangeStart..rangeEnd returns the original state unchanged.
    if(originalState.rangeStart == null || originalState.rangeEnd == null || newTimeEntryDate.isInRange(originalState.rangeStart, originalState.rangeEnd)) {
        val existingTimeEntryDay = originalState.dayFor(newTimeEntryDate)
        val newTimeEntryDay = addEntryToDay(originalTimeEntryDay = existingTimeEntryDay, newTimeEntry = newTimeEntry, newDate = newTimeEntryDate)
        return replaceTimeEntryDay(originalState, existingTimeEntryDay, newTimeEntryDay)
    } else {
        return originalState
    }
}

internal fun removeTimeEntry(originalState: TimeSheetState, deletedTimeEntry: TimeEntry): TimeSheetState {
    val deletedTimeEntryDate = deletedTimeEntry.date!!
    if(originalState.rangeStart == null || originalState.rangeEnd == null || deletedTimeEntryDate.isInRange(originalState.rangeStart, originalState.rangeEnd)) {
        val existingTimeEntryDay = originalState.dayFor(deletedTimeEntryDate)
        val newTimeEntryDay = removeEntryFromDay(originalTimeEntryDay = existingTimeEntryDay, deletedTimeEntry = deletedTimeEntry, newDate = deletedTimeEntryDate)
        // removeEntryFromDay hands back the same instance when the entry was absent, so this
        // identity check returns the original state object rather than an equal copy.
        if(newTimeEntryDay === existingTimeEntryDay)
            return originalState
        else
            return replaceTimeEntryDay(originalState, existingTimeEntryDay, newTimeEntryDay)
    } else {
        return originalState
    }
}

/**
 * Removing first and adding second moves the entry to another day when its date changed; if the
 * new date lies outside the range the entry is only removed.
 */
internal fun updateTimeEntry(originalState: TimeSheetState, newTimeEntry: TimeEntry, originalTimeEntry: TimeEntry) =
        addTimeEntry(removeTimeEntry(originalState, originalTimeEntry), newTimeEntry)

internal fun markAllDaysSubmitted(originalState: TimeSheetState)
        = originalState.copy(timeEntryDays = originalState.timeEntryDays.map { it.copy(isLoading = true) })

/**
 * Only date and timeEntries are passed, so the original day's suggestions, loading flag and
 * exception are not carried into the new day.
 */
private fun addEntryToDay(originalTimeEntryDay: TimeEntryDay, newTimeEntry: TimeEntry, newDate: LocalDate)
    = TimeEntryDay(date = newDate, timeEntries = originalTimeEntryDay.timeEntries + newTimeEntry)

private fun removeEntryFromDay(originalTimeEntryDay: TimeEntryDay, deletedTimeEntry: TimeEntry, newDate: LocalDate): TimeEntryDay {
    val newTimeEntries = originalTimeEntryDay.timeEntries.toMutableList()
    // remove drops only the first element equal to deletedTimeEntry.
    if(newTimeEntries.remove(deletedTimeEntry)) {
        return TimeEntryDay(date = newDate, timeEntries = newTimeEntries)
    } else {
        return originalTimeEntryDay
    }
}

/**
 * The new state gets only user, selectedDate, range and the updated days, so fields such as
 * exception are not copied from originalState.
 */
private fun replaceTimeEntryDay(originalState: TimeSheetState, originalTimeEntryDay: TimeEntryDay, newTimeEntryDay: TimeEntryDay): TimeSheetState {
    val newTimeEntryDays = originalState.timeEntryDays.toMutableList()
    // Matches by identity, replacing only the first occurrence. An empty list gets the new day
    // added; a day missing from a non-empty list is not, as it would break the run of dates.
    var replaced = false
    for(index in 0..newTimeEntryDays.lastIndex) {
        if(newTimeEntryDays[index] === originalTimeEntryDay) {
            newTimeEntryDays[index] = newTimeEntryDay
            replaced = true
            break
        }
    }
    if(!replaced && newTimeEntryDays.isEmpty()) newTimeEntryDays.add(newTimeEntryDay)
    return TimeSheetState(
            user = originalState.user,
            selectedDate = originalState.selectedDate,
            rangeStart = originalState.rangeStart,
            rangeEnd = originalState.rangeEnd,
            timeEntryDays = newTimeEntryDays
    )
}

/**
 * Day total comes from the selected day and week total from the state's totalMinutes, both as
 * clock text; the empty state shows only when totalMinutes is zero.
 */
internal fun TimeSheetState.toViewState(resources: ResourceProvider) = TimeSheetHeaderState(
    currentDayLabel = formatDayHeader(selectedDate, resources),
    currentDayTotal = formatMinutesAsClock(selectedDay.totalMinutes.toLong()),
    currentWeekLabel = formatWeekHeader(selectedDate, resources),
    currentWeekTotal = formatMinutesAsClock(totalMinutes.toLong()),
    isEmptyState = totalMinutes == 0
)

/**
 * Without permission the title is the time tab string whatever the user; with it, resolveTitle
 * picks the text.
 */
internal fun createTitleState(hasPermission: Boolean, loggedInUser: Boolean, user: UserSelection?, resources: ResourceProvider ) = TimeSheetTitleState(
        hasPermission= hasPermission,
        titleText = if(hasPermission) resolveTitle(isLoggedInUser = loggedInUser, user = user, appResources = resources) else resources.getString(R.string.tab_time))

/**
 * The logged-in user, or no user at all, gets the fixed logged-in filter label; any other user is
 * shown by name.
 */
private fun resolveTitle(isLoggedInUser: Boolean, user: UserSelection?, appResources: ResourceProvider): String = if(isLoggedInUser || user == null) {
    appResources.getString(R.string.timesheet_filter_logged_in_user)
} else {
    user.name
}
