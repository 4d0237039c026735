/*
 * Wraps one Task as a checkable list row that starts checked, keeping its state in a public
 * Boolean relay that other code can observe. The title is the task name and the subtitle its
 * formatted rate.
 */
package app.invoice.timetasks

import androidx.databinding.BaseObservable
import app.helpers.NumberFormatter
import app.list.ListItem
import app.ui.common.CheckableItem
import com.jakewharton.rxrelay2.BehaviorRelay
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import platform.ResourceProvider

data class InvoiceFixedTaskViewModel(val task: Task, val checkState: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true), private val appResources: ResourceProvider) : BaseObservable(), CheckableItem, ListItem {

    private val enabled = true
    private val heading : String = appResources.getString(R.string.create_invoice_fixed_tasks_heading)
    override val id: Long get() {
        return heading.hashCode().toLong()
    }

    /**
     * Falls back to false if the relay holds nothing; the setter pushes to the relay before
     * notifying bindings.
     */
    override var isChecked: Boolean
        get() = checkState.value ?: false
        set(value) {
        checkState.accept(value)
        // generated data-binding property id
        notifyPropertyChanged(14)
    }

    override val showDivider: Boolean get() {
        return enabled
    }

    // The row shows the task's name; the heading is the adapter's.
    override val title: String get() {
            return getTitle3()
    }

    fun getTitle3(): String {
        return task.name
    }

    override val subtitle: String get() {
        // A missing rate is formatted as zero, and a null formatter result shows "0.00".
        return NumberFormatter.TWO_DECIMALS.format(task.rate?.value ?: 0.00) ?: "0.00"
    }
}
