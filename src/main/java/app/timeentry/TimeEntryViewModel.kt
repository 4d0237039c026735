/*
 * Holds observable state for the time-entry screen: an error text for each field, flags for save,
 * loading and validity, and the display texts and row visibility. It contains no logic, and each
 * holder starts empty until a value is posted.
 */
package app.timeentry

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TimeEntryViewModel : ViewModel() {
    /**
     * Private, unlike the other error holders, so code outside this class can neither post nor
     * observe it.
     */
    private val projectIdError = MutableLiveData<String>()
    val descriptionError = MutableLiveData<String>()
    val dateError = MutableLiveData<String>()
    val taskIdError = MutableLiveData<String>()
    val taskNameError = MutableLiveData<String>()
    val projectNameError = MutableLiveData<String>()
    val userError = MutableLiveData<String>()
    val isSaveEnabled = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    /**
     * Separate from isSaveEnabled, and nothing here keeps the two in step.
     */
    val isValid = MutableLiveData<Boolean>()
    val startTimeError = MutableLiveData<String>()
    val endTimeError = MutableLiveData<String>()

    // The form's texts and row visibility, bound by the form's layout binding.
    val notesVisible = MutableLiveData<Boolean>()
    val hoursRowVisible = MutableLiveData<Boolean>()
    val startEndRowVisible = MutableLiveData<Boolean>()
    val startTime = MutableLiveData<String>()
    val endTime = MutableLiveData<String>()
    val notes = MutableLiveData<String>()
    val breakText = MutableLiveData<String>()
    val date = MutableLiveData<String>()
    val startEndFirstText = MutableLiveData<String>()
    val startEndSecondText = MutableLiveData<String>()
    val startEndThirdText = MutableLiveData<String>()
}
