/*
 * Checks the time entry form's validation through StateStore. reduce answers the checked
 * TimeEntryState, whose isValid and per-field error message resources the tests read. publish does
 * the same and also hands the result to each added listener. Every case is a copy of the one
 * filled form, so only the changed fields differ from a valid state.
 */
package forms

import app.overview2.TimeDisplayMode
import app.timeentry.TimeEntryState
import app.ui.common.ValidatableField
import com.obvedex.projects.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TimeEntryReducersTest {

    /**
     * A form that passes: a project, a task and 90 in durationHours, with the entry type left at
     * its default. The START_END case below shows that the default type is the one that checks
     * durationHours.
     */
    private val filled = TimeEntryState(
        projectId = ValidatableField("project-1"),
        taskId = ValidatableField("task-1"),
        durationHours = ValidatableField(90)
    )

    @Test
    fun aFilledFormIsValidAndTheListenerHearsOfIt() {
        val store = StateStore()
        val heard = mutableListOf<TimeEntryState>()
        store.addListener(object : BaseStateReducer.Listener<TimeEntryState> {
            override fun onStateValidated(validatedState: TimeEntryState) {
                heard.add(validatedState)
            }
        })

        val reduced = store.publish(filled)

        assertTrue(reduced.isValid.value)
        // Equality, not identity: the listener was called exactly once, with a state equal to the
        // one publish answered.
        assertEquals(listOf(reduced), heard)
    }

    @Test
    fun missingChoicesAreFlaggedWithTheirMessages() {
        // A single space counts as no choice, just as an empty string does.
        val reduced = StateStore().reduce(filled.copy(projectId = ValidatableField(""), taskId = ValidatableField(" ")))

        assertFalse(reduced.isValid.value)
        assertEquals(R.string.error_time_entry_no_project, reduced.projectId.errorMessageResId)
        assertEquals(R.string.error_time_entry_no_task, reduced.taskId.errorMessageResId)
    }

    @Test
    fun onlyTheDurationOfTheActiveTypeCounts() {
        val startEnd = filled.copy(timeEntryType = TimeDisplayMode.START_END)
        assertFalse(StateStore().reduce(startEnd).isValid.value)
        assertEquals(R.string.error_time_entry_no_duration, StateStore().reduce(startEnd).durationStartEnd.errorMessageResId)

        // durationHours is zeroed to show that it no longer counts once START_END is the active
        // type.
        val withStartEnd = startEnd.copy(durationHours = ValidatableField(0), durationStartEnd = ValidatableField(45))
        assertTrue(StateStore().reduce(withStartEnd).isValid.value)
    }

    @Test
    fun aRemovedListenerIsNoLongerTold() {
        val store = StateStore()
        var calls = 0
        val listener = object : BaseStateReducer.Listener<TimeEntryState> {
            override fun onStateValidated(validatedState: TimeEntryState) {
                calls++
            }
        }
        store.addListener(listener)
        store.removeListener(listener)

        store.publish(filled)

        assertEquals(0, calls)
    }
}
