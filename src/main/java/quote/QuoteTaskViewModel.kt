/*
 * Presents one task as a checkable list row, shaped like the expense row model. The title is the
 * task name and the subtitle is the cost from taskCost. The check state is held in a
 * BehaviorRelay, which setting isChecked updates before notifying data binding.
 */
package quote

import androidx.databinding.BaseObservable
import app.datetime.taskCost
import app.helpers.NumberFormatter
import app.list.ListItem
import app.ui.common.CheckableItem
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import platform.ResourceProvider
import com.jakewharton.rxrelay2.BehaviorRelay

class QuoteTaskViewModel(private val task: Task, val checkState: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true), private val appResources: ResourceProvider) : BaseObservable(), CheckableItem, ListItem {
    private val visible = true

    private val heading: String = appResources.getString(R.string.quote_tasks_heading)


    // The row shows the item's own name; the section heading is the adapter's.
    override val title: String
        get() = task.name

    /**
     * visible never changes, so every task row shows a divider.
     */
    override val showDivider: Boolean get() {
        return visible
    }

    /**
     * Reads false when the relay holds no value; the default relay starts at true.
     */
    override var isChecked: Boolean
        get() = checkState.value ?: false
        set(value) {
            checkState.accept(value)
            notifyPropertyChanged(14)
        }

    /**
     * Depends only on the heading string, not on the task.
     */
    override val id: Long
        get() = heading.hashCode().toLong()

    /**
     * If the formatter returns null, the text falls back to "0.0".
     */
    override val subtitle: String
        get() = NumberFormatter.TWO_DECIMALS.format(taskCost(task)) ?: "0.0"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuoteTaskViewModel) return false

        if (task != other.task) return false
        if (checkState != other.checkState) return false
        if (appResources != other.appResources) return false

        return true
    }

    /**
     * Built from the same three fields that equals compares, so equal models have equal hashes.
     */
    override fun hashCode(): Int {
        var result = task.hashCode()
        result = 31 * result + checkState.hashCode()
        result = 31 * result + appResources.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuoteTaskViewModel(task=$task, checkState=$checkState, appResources=$appResources)"
    }


}
