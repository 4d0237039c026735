/*
 * Lays out a two-section list, with tasks first and then expenses, where an empty section still
 * takes one row holding a message. getItemCount, getItemViewType and bindItem must agree on that
 * layout: each section counts as max(1, size) rows. getHeaderId and bindHeader give every row of a
 * section the same heading id and title. setTasks and setExpenses replace one section's contents
 * and redraw the whole list.
 */
package quote

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EmptyBaseBinding
import app.list.HeaderViewHolder
import app.projects.viewholders.CheckableViewHolder
import com.obvedex.projects.R
import kotlin.math.max
import recycler.DecoratorSource

class QuoteListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DecoratorSource<HeaderViewHolder> {

    private val tasks = mutableListOf<QuoteTaskViewModel>()
    private val expenses = mutableListOf<QuoteDravoTixViewModel>()

    private fun bindItem(viewHolder: CheckableViewHolder, position: Int) {
        // An empty task section still takes one placeholder row, so expense rows start one
        // position later. Example: with no tasks and 3 expenses, position 1 gives taskPosition 0,
        // skips the task branch and binds expenses[0].
        val taskOffset = if (tasks.size == 0) 1 else 0

        val taskPosition = position - taskOffset
        if (taskPosition < tasks.size) {
            // When tasks is nonempty the offset is 0, so position and taskPosition are equal here.
            val model = tasks[position]
            viewHolder.bind(model)
            return
        }
        val expensePosition = taskPosition - tasks.size
        if (expensePosition < expenses.size) {
            val model = expenses[expensePosition]
            viewHolder.bind(model)
            return
        }

    }

    override fun getHeaderId(position: Int): Long {

        // Every task-section row, placeholder included, gets 1 and every expense-section row gets
        // 2, so the id changes only where the two sections meet.
        return when (getItemViewType(position)) {
            VIEW_TYPE_TASK_HEADING -> {
                -1
            }
            VIEW_TYPE_NO_TASKS -> 1
            VIEW_TYPE_TASK -> 1
            VIEW_TYPE_EXPENSE -> 2
            VIEW_TYPE_NO_EXPENSES -> 2
            else -> throw IllegalArgumentException("Unsupported view type at position: $position")
        }
    }

    override fun getItemCount(): Int {
        // An empty section still adds its one message row. Example: 2 tasks and no expenses give 2
        // + 1 = 3 rows.
        val taskItemCount = if (tasks.isEmpty()) 1 else tasks.size
        val expenseItemCount = if (expenses.isEmpty()) 1 else expenses.size
        return taskItemCount + expenseItemCount
    }

    //the heirachy is: can be no items or have items
    override fun getItemViewType(position: Int): Int {
        if (position == 0 && tasks.isEmpty()) {
            return VIEW_TYPE_NO_TASKS
        }
        // With no tasks this is never true, so position 0 is then the only task-section row.
        if (position < tasks.size) {
            return VIEW_TYPE_TASK
        }
        // Skips past the task section, which is one row even when empty. With 2 tasks and no
        // expenses, position 2 gives expensePosition 0 and so VIEW_TYPE_NO_EXPENSES.
        val expensePosition = position - max(1, tasks.size)
        if (expensePosition == 0 && expenses.isEmpty()) {
            return VIEW_TYPE_NO_EXPENSES
        }
        if (expensePosition < expenses.size) {
            return VIEW_TYPE_EXPENSE
        }
        expenses.size
        return VIEW_TYPE_EXPENSE
    }

    override fun bindHeader(viewholder: HeaderViewHolder, i: Int) {
        val res = viewholder.itemView.resources
        // The title is chosen by section; the second bind argument is false for tasks and true for
        // expenses.
        when (getItemViewType(i)) {
            VIEW_TYPE_TASK, VIEW_TYPE_NO_TASKS -> {
                viewholder.bind(res.getString(R.string.quote_tasks_heading), false)
            }
            VIEW_TYPE_EXPENSE, VIEW_TYPE_NO_EXPENSES -> {
                val heading = res.getString(R.string.quote_estimated_expenses_heading)
                viewholder.bind(heading, true)
            }
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder.create(parent)
    }

    /**
     * Copies the given elements into the adapter's own list, then redraws everything because both
     * the row count and the view types can change.
     */
    fun setExpenses(newExpenses: List<QuoteDravoTixViewModel>) {
        expenses.clear()
        expenses.addAll(newExpenses)
        notifyDataSetChanged()
    }

    fun setTasks(newTasks: List<QuoteTaskViewModel>) {
        tasks.clear()
        tasks.addAll(newTasks)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Message rows get their text when they are created, so only checkable rows need binding
        // here.
        if (viewHolder is CheckableViewHolder)
            bindItem(viewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NO_EXPENSES -> {
                NoItemsViewHolder.create(parent, message = R.string.quote_estimated_expenses_empty)
            }
            VIEW_TYPE_NO_TASKS -> {
                NoItemsViewHolder.create(parent, R.string.quote_tasks_empty)
            }
            // Tasks and expenses share one holder type; bindItem decides which model goes into it.
            VIEW_TYPE_EXPENSE, VIEW_TYPE_TASK -> {
                CheckableViewHolder.create(parent)
            }
            else -> {
                throw IllegalArgumentException("Unsupported view type: $viewType")
            }
        }
    }

    // Shows a single message in place of an empty section
    class NoItemsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            fun create(parent: ViewGroup, message: Int): NoItemsViewHolder {
                val binding = DataBindingUtil.inflate<EmptyBaseBinding>(LayoutInflater.from(parent.context), R.layout.list_item_no_items, parent, false)
                (binding.root as TextView).text = parent.resources.getString(message)
                return NoItemsViewHolder(binding.root)
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_NO_EXPENSES = 5
        private const val VIEW_TYPE_EXPENSE = 4
        private const val VIEW_TYPE_TASK_HEADING = 1
        private const val VIEW_TYPE_TASK = 2
        private const val VIEW_TYPE_NO_TASKS = 3
    }

}
