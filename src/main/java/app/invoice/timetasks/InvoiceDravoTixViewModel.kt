/*
 * Backs a tri-state group row that owns a list of expense rows and tracks which of them are
 * selected by expense id. Assigning date to CHECKED or UNCHECKED rewrites the selection,
 * updateSelection derives the check state from how many ids it holds, and both push into the
 * checkState relay that observers share. The subtitle shows the summed total of the selected
 * expenses, and clear only emits on selectionSubject for listeners to act on.
 */
package app.invoice.timetasks

import androidx.databinding.BaseObservable
import app.helpers.NumberFormatter
import app.list.ListItem
import app.ui.common.EditableContent
import state.CheckState
import com.jakewharton.rxrelay2.BehaviorRelay
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import io.reactivex.subjects.PublishSubject
import platform.ResourceProvider

data class InvoiceDravoTixViewModel(
    private val dravoTix: DravoTix,
    private val expenses: List<InvoiceExpenseViewModel>,
    val checkState: BehaviorRelay<CheckState> = BehaviorRelay.createDefault(CheckState.UNCHECKED),
    private val appResources: ResourceProvider
) : BaseObservable(), EditableContent, ListItem {

    private val heading: String = appResources.getString(R.string.create_invoice_expenses_heading)
    private val enabled = true
    /**
     * Holds expense ids, not names; only updateSelection writes it.
     */
    var selectedNames: List<String> = emptyList()
        private set
    val selectionSubject = PublishSubject.create<Any>()
    override val id: Long get() {
        return heading.hashCode().toLong()
    }

    /**
     * Reads the relay and falls back to UNCHECKED before it holds any value. Setting INDETERMINATE
     * leaves the selection as it is; the final accept makes the relay end on the assigned value
     * even after updateSelection has pushed its own derived state.
     */
    override var date: CheckState
        get() {
        return checkState.value ?: CheckState.UNCHECKED
    }

    set(value) {
        when (value) {
            CheckState.CHECKED -> {
                updateSelection(expenses.map { it.expense.expenseId })
            }
            CheckState.UNCHECKED -> {
                updateSelection(emptyList())
            }
            else -> {
            }
        }

        // generated data-binding property ids
        notifyPropertyChanged(14)
        notifyPropertyChanged(112)
        checkState.accept(value)
    }

    override val showDivider: Boolean get() {
        return enabled
    }

    // The row shows the estimate's name; the heading is the adapter's.
    override val title: String get() {
        return getTitle2()
    }

    fun getTitle2(): String {
        return dravoTix.name
    }

    override val subtitle: String get() {
        return NumberFormatter.TWO_DECIMALS.format(totalAmount) ?: "0.00"
    }

    val selectedExpenses: List<InvoiceExpenseViewModel>
        get() = expenses.filter { selectedNames.contains(it.expense.expenseId) }

    /**
     * Missing amounts count as zero, so selected totals of 10.5 and null sum to 10.5.
     */
    val totalAmount: Double
        get() = selectedExpenses.sumByDouble { it.expense.totalAmount?.value ?: 0.0 }

    /**
     * Chooses the state by count: with three expenses, zero ids gives UNCHECKED, two gives
     * INDETERMINATE and three gives CHECKED.
     */
    fun updateSelection(value: List<String>) {
        selectedNames = value
        when {
            selectedNames.isEmpty() -> checkState.accept(CheckState.UNCHECKED)
            selectedNames.size == expenses.size -> checkState.accept(CheckState.CHECKED)
            else -> checkState.accept(CheckState.INDETERMINATE)
        }
    }

    override fun clear() {
        selectionSubject.onNext(true)
    }
}
