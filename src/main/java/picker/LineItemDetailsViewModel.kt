/*
 * Backs the line item details picker. setParameters stores the counts and the current selection,
 * sets the radio, and builds one checkable row per PickerField. Each radio change rewrites the
 * footer through an observer that is detached in onCleared. confirmSelection turns the radio and
 * the checked rows into a LineItemDetailsSelection.
 */
package picker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ui.common.ObservableViewModel
import app.ui.support.ObservableBindingProperty
import app.ui.support.SingleLiveEvent
import com.obvedex.projects.R
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsSelection
import platform.ResourceProvider

class LineItemDetailsViewModel(
    private val appResources: ResourceProvider
) : ObservableViewModel(), LineItemDetailsPicker {
    override val rows: MutableLiveData<List<LineItemDetailsRow>> = MutableLiveData()
    private val radioListener = Observer<Int> { updateFooter(it) }
    override val selectedRadio: MutableLiveData<Int> = MutableLiveData<Int>()
    override val selectionResult: SingleLiveEvent<LineItemDetailsSelection> = SingleLiveEvent()

    override var footerText: String by ObservableBindingProperty("")

    private var parameters: LineItemPickerParameters? = null

    init {
        selectedRadio.observeForever(radioListener)
    }

    private fun populateRows(defaultSelectedFields: List<PickerField>) {
        // Rows follow PickerField declaration order. A row is checked only if its field is in
        // defaultSelectedFields, which overrides the relay's default of true.
        val rows = PickerField.values().asList().map {

            LineItemDetailsRow(it, appResources = appResources).apply {
                checkState.accept(defaultSelectedFields.contains(it))
            }
        }

        this.rows.value = rows
    }

    override fun confirmSelection() {

        val selection: LineItemDetailsSelection? =
            when (selectedRadio.value ?: return) {
                R.id.task_radio -> LineItemDetailsSelection(LineItemDetailsType.TASK, emptyList())
                R.id.time_radio -> {
                    val selectedFields =
                        rows.value?.filter { it.checkState.value == true }?.map { it.attribute } ?: emptyList()
                    LineItemDetailsSelection(LineItemDetailsType.TIMEENTRY, selectedFields)
                }
                else -> null
            }
        // An unrecognised radio id gives null, so nothing is emitted.
        selection?.let { selectionResult.value = selection }
    }

    override fun setParameters(parameters: LineItemPickerParameters) {
        // This is stored before the radio is set because setValue notifies the forever observer at
        // once, and updateFooter needs parameters to be non-null.
        this.parameters = parameters

        selectedRadio.setValue(
            if (parameters.currentSelection.type == LineItemDetailsType.TASK)
                R.id.task_radio else R.id.time_radio
        )
        // This is true only when the current selection has a non-empty field list; null and empty
        // both take the else branch. For example, fields [STAFFNAME] checks only the staff row,
        // while an empty list checks all five.
        val selectedTab = this.parameters?.currentSelection?.let {
            it.fields?.isNotEmpty() == true
        }

        val defaultSelectedFields = if (selectedTab == true) {
            parameters.currentSelection.fields.orEmpty()
        } else {
            PickerField.values().toList()
        }
        populateRows(defaultSelectedFields)
    }

    override fun onCleared() {
        super.onCleared()
        selectedRadio.removeObserver(radioListener)
    }

    private fun updateFooter(id: Int) {
        // The task radio uses the task plural with selectedTaskCount, and any other id uses the
        // time entry plural. The count both picks the plural form and fills it, e.g. 3 time
        // entries.
        parameters?.let { parameters ->
            val quantityPart =
                if (id == R.id.task_radio) appResources.getQuantityString(
                    R.plurals.tasks,
                    parameters.selectedTaskCount,
                    parameters.selectedTaskCount
                )
                else appResources.getQuantityString(
                    R.plurals.time_entries,
                    parameters.selectedTimeEntryCount,
                    parameters.selectedTimeEntryCount
                )
            footerText =
                appResources.getFormattedString(R.string.invoice_line_item_details_picker_footer_text_format, quantityPart)
        }
    }

}
