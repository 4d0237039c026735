/*
 * Models one invoice row for a task and its time entries, with a three-state check box. The bound
 * `date` property and `setSelectedEntryIds` both update `selectedEntryIds` and push a `CheckState`
 * into the shared relay. `selectedEntries` filters the entries by those ids. `calculateAmount`
 * prices them, and `subtitle` shows that amount. `clear` does not touch the selection; it only
 * emits on `checkSignal`.
 */
package app.invoice.timetasks

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.datetime.cost
import app.helpers.NumberFormatter.Companion.TWO_DECIMALS
import app.list.ListItem
import app.ui.common.EditableContent
import state.CheckState
import com.jakewharton.rxrelay2.BehaviorRelay
import com.obvedex.projects.BR
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsSelection
import io.reactivex.subjects.PublishSubject
import picker.LineItemDetailsType
import platform.ResourceProvider

data class InvoiceTimeTaskViewModel(
        private val task: Task,
        private val timeEntries: List<TimeEntry>,
        private val lineItemDetailsSelection: LineItemDetailsSelection,
        private val checkState: BehaviorRelay<CheckState> = BehaviorRelay.createDefault(CheckState.UNCHECKED),
        private val appResources: ResourceProvider
) : BaseObservable(), EditableContent, ListItem {

    private val enabled = true

    /**
     * The id depends only on the localized heading, not on the task. The getter reads `heading` at
     * call time, so declaring it later still works.
     */
    override val id: Long get() = heading.hashCode().toLong()

    private val heading: String = appResources.getString(R.string.create_invoice_time_tasks_heading)

    // The row shows the task's name; the heading is the adapter's.
    override val title: String get() = task.name

    fun getTitle2(): String? = task.name
    /**
     * Falls back to "0.00" when the formatter yields null.
     */
    override val subtitle: String get() = TWO_DECIMALS.format(calculateAmount()) ?: "0.00"

    @get:Bindable
    override var date: CheckState
        get() = checkState.value ?: CheckState.UNCHECKED

    set(value) {
        when (value) {
            CheckState.CHECKED -> setSelectedEntryIds(timeEntries.map { it.timeEntryId })
            // INDETERMINATE keeps the current selection and only updates the relay and bindings.
            CheckState.UNCHECKED -> setSelectedEntryIds(emptyList())
            else -> {}
        }
        notifyPropertyChanged(BR.date)
        notifyPropertyChanged(BR.primaryAction)
        checkState.accept(value)
    }

    override val showDivider: Boolean get() = enabled

    private var selectedEntryIds: List<String> = emptyList()

    val checkStateRelay: BehaviorRelay<CheckState>
        get() = checkState

    override fun clear() {
        // Emits a signal for observers; the selection and check state are left as they are.
        checkSignal.onNext(true)
    }

    val checkSignal = PublishSubject.create<Any>()

    /**
     * Keeps the order of `timeEntries`. Ids with no matching entry are ignored, and duplicate ids
     * never duplicate an entry.
     */
    val selectedEntries: List<TimeEntry>
        get() = timeEntries.filter { selectedEntryIds.contains(it.timeEntryId) }

    /**
     * TASK prices the summed duration once; other types price each entry and add the results,
     * which can differ if cost rounds per call. A task with no rate counts as 0.0.
     */
    fun calculateAmount(): Double {
        return if (lineItemDetailsSelection.type == LineItemDetailsType.TASK) {

            val totalDuration = selectedEntries.sumBy { it.duration }
            cost(task.rate?.value ?: 0.0, totalDuration)
        } else {
            val rate = task.rate?.value ?: 0.0
            val costs = selectedEntries.fold(0.0) { acc, entry -> acc + cost(rate, entry.duration) }
            costs
        }
    }

    /**
     * The state follows the id count alone. Zero ids gives UNCHECKED, as many ids as entries gives
     * CHECKED, and anything else gives INDETERMINATE. For example, 2 of 5 entries gives
     * INDETERMINATE.
     */
    fun setSelectedEntryIds(ids: List<String>) {
        selectedEntryIds = ids
        when {
            ids.isEmpty() -> checkState.accept(CheckState.UNCHECKED)
            selectedEntryIds.size == timeEntries.size -> checkState.accept(CheckState.CHECKED)
            else -> checkState.accept(CheckState.INDETERMINATE)
        }
    }
}
