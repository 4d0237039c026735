/*
 * Lifecycle-scoped holder of the edit screen's observable fields. These are display texts, numbers
 * and a styled summary, invoice and lock flags, and the set of EditTimeEntryAction values
 * currently chosen. The holder has no data source of its own, so something else must fill these
 * fields. validateDescription checks only the description and reports failure through a separate
 * event stream.
 */
package timeentry.edit

import android.text.Spannable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.support.SingleLiveEvent

class EditTimeEntryViewModel() : ViewModel() {

    // -- Display fields
    val title = MutableLiveData<String>()
    val formattedSummary = MutableLiveData<Spannable>()
    val notes = MutableLiveData<String>()
    val durationMinutes = MutableLiveData<Int>()
    val client = MutableLiveData<String>()
    val projectName = MutableLiveData<String>()
    val invoiceNumber = MutableLiveData<String>()
    val description = MutableLiveData<String>()
    val startDate = MutableLiveData<String>()
    val startTime = MutableLiveData<String>()
    val endTime = MutableLiveData<String>()
    val billable = MutableLiveData<Boolean>()
    val rate = MutableLiveData<String>()
    val totalMinutes = MutableLiveData<Int>()

    // -- Invoice Status Fields
    val invoiced = MutableLiveData<Boolean>()
    val locked = MutableLiveData<Boolean>()

    val selectedActions = MutableLiveData<Set<EditTimeEntryAction>>()

    val validationErrorEvent = SingleLiveEvent<Boolean>()

    // Emits the event only when no description has been entered
    fun validateDescription() {
        // Null and blank descriptions both trigger the event; a valid description sends nothing,
        // not even a false value.
        if (description.value.isNullOrBlank()) {
            validationErrorEvent.value = true
        }
    }
}
