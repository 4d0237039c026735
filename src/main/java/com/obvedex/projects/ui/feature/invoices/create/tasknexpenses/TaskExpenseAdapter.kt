/*
 * Lays out the invoice line-item picker as one flat RecyclerView list. It shows three tappable
 * field rows (options, group, time period), then time tasks, fixed tasks, estimated expenses,
 * untracked expenses and an optional deposit row. Callers push each section through its setter,
 * which copies the list and redraws everything. getItemViewType, getItemCount and the bind helpers
 * all rebuild row positions from the current list sizes with the same offsets, so a change to one
 * must be matched in the others. Empty time-task, estimated-expense and expense sections still
 * take one placeholder row each, and section headers come through the DecoratorSource methods.
 */
package com.obvedex.projects.ui.feature.invoices.create.tasknexpenses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obvedex.projects.R
import app.ui.common.CheckableItem
import app.databinding.EmptyBaseBinding
import kotlin.math.max
import app.list.HeaderViewHolder
import picker.LineItemDetailsType
import platform.ResourceProvider
import recycler.DecoratorSource
import app.invoice.timetasks.EstimateTypeViewModel
import app.invoice.timetasks.InvoiceDravoTixViewModel
import app.invoice.timetasks.InvoiceExpenseViewModel
import app.invoice.timetasks.InvoiceFixedTaskViewModel
import app.invoice.timetasks.InvoiceTimeTaskViewModel
import app.invoice.timetasks.LineItemDetailsPickerItem
import app.invoice.timetasks.ListenerAwareViewModel
import app.projects.viewholders.CheckableIndeterminateViewHolder
import app.projects.viewholders.CheckableViewHolder
import app.projects.viewholders.ClickableFieldViewHolder

/**
 * The three field view models supply the text of rows 0 to 2, and the listener receives taps on
 * those rows only.
 */
class TaskExpenseAdapter(
    private val optionsViewModel: LineItemDetailsPickerItem,
    private val periodViewModel: ListenerAwareViewModel,
    private val groupViewModel: EstimateTypeViewModel,
    private val appResources: ResourceProvider,
    private val listener: ItemActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DecoratorSource<HeaderViewHolder> {

    /**
     * Each section list belongs to the adapter and is only ever replaced whole by its setter.
     */
    private val timeTasks: MutableList<InvoiceTimeTaskViewModel> = mutableListOf()
    private val fixedTasks: MutableList<InvoiceFixedTaskViewModel> = mutableListOf()
    private val expenses: MutableList<InvoiceExpenseViewModel> = mutableListOf()
    /**
     * Holds the rows shown under the estimated-expenses heading, placed between fixed tasks and
     * untracked expenses.
     */
    private val ralviRex: MutableList<InvoiceDravoTixViewModel> = mutableListOf()

    /**
     * While null, getItemCount leaves out the trailing deposit row.
     */
    private var depositSummary: CheckableItem? = null

    /**
     * Copies the elements rather than keeping the caller's list, then redraws everything, because
     * a size change shifts the positions of every later section.
     */
    fun setTimeTasks(newTasks: List<InvoiceTimeTaskViewModel>) {
        timeTasks.clear()
        timeTasks.addAll(newTasks)
        notifyDataSetChanged()
    }

    fun setFixedTasks(newTasks: List<InvoiceFixedTaskViewModel>) {
        fixedTasks.clear()
        fixedTasks.addAll(newTasks)
        notifyDataSetChanged()
    }

    fun setExpenses(newExpenses: List<InvoiceExpenseViewModel>) {
        expenses.clear()
        expenses.addAll(newExpenses)
        notifyDataSetChanged()
    }

    fun setRalviRex(newRalviRex: List<InvoiceDravoTixViewModel>) {
        ralviRex.clear()
        ralviRex.addAll(newRalviRex)
        notifyDataSetChanged()
    }

    /**
     * Passing null removes the last row, and passing a value adds it after the expenses section.
     */
    fun setDeposit(newDeposit: CheckableItem?) {
        depositSummary = newDeposit
        notifyDataSetChanged()
    }

    // Rows: options, group, time period, time tasks, fixed tasks, estimated expenses, expenses, deposit
    override fun getItemViewType(position: Int): Int {
        // Walks the position down section by section, subtracting each section's row count; an
        // empty section still uses one row for its placeholder, hence max(1, size). Example: 2
        // time tasks, 1 fixed task, no estimated expenses, 3 expenses and a deposit give rows 3–4
        // time tasks, 5 fixed task, 6 empty-estimated placeholder, 7–9 expenses and 10 deposit.
        var index = position
        if (index == 0) {
            return VIEW_TYPE_OPTIONS
        }

        index--
        if (index == 0) {
            return VIEW_TYPE_GROUP
        }

        index--
        if (index == 0) {
            return VIEW_TYPE_TIME_PERIOD
        }

        index--
        if (index == 0 && timeTasks.isEmpty()) {
            return VIEW_TYPE_NO_TIME_TASK
        }
        if (index < timeTasks.size) {
            return VIEW_TYPE_TIME_TASK_ITEM
        }

        // Fixed tasks have no placeholder, so an empty list uses no rows here.
        val fixedIndex = index - max(1, timeTasks.size)
        if (fixedIndex < fixedTasks.size) {
            return VIEW_TYPE_FIXED_TASK_ITEM
        }

        index = fixedIndex - fixedTasks.size
        if (index == 0 && ralviRex.isEmpty()) {
            return VIEW_TYPE_NO_ESTIMATED_EXPENSES
        }
        if (index < ralviRex.size) {
            return VIEW_TYPE_ESTIMATED_EXPENSE_ITEM
        }

        // In the example, position 7 gives index 4, fixedIndex 2, index 1 and expenseIndex 0,
        // which is the first expense.
        val expenseIndex = index - max(1, ralviRex.size)
        if (expenseIndex == 0 && expenses.isEmpty()) {
            return VIEW_TYPE_NO_GLOBAL_EXPENSES
        }
        if (expenseIndex < expenses.size) {
            return VIEW_TYPE_EXPENSE_ITEM
        }

        // Every position past the expenses lands here; getItemCount counts such a row only while
        // depositSummary is set.
        return VIEW_TYPE_DEPOSIT_ITEM
    }

    /**
     * Groups rows into header sections 1 to 5 in on-screen order, with the time-period row sharing
     * section 1 with the time tasks; options and group share -1.
     */
    override fun getHeaderId(position: Int): Long {
        return when (getItemViewType(position)) {
            VIEW_TYPE_OPTIONS,
            VIEW_TYPE_GROUP -> -1
            VIEW_TYPE_TIME_PERIOD,
            VIEW_TYPE_TIME_TASK_ITEM,
            VIEW_TYPE_NO_TIME_TASK -> 1
            VIEW_TYPE_FIXED_TASK_ITEM -> 2
            VIEW_TYPE_EXPENSE_ITEM,
            VIEW_TYPE_NO_GLOBAL_EXPENSES -> 4
            VIEW_TYPE_DEPOSIT_ITEM -> 5
            VIEW_TYPE_ESTIMATED_EXPENSE_ITEM,
            VIEW_TYPE_NO_ESTIMATED_EXPENSES -> 3
            else -> throw IllegalArgumentException("Unsupported view type at position: $position")
        }
    }

    /**
     * Uses the same section split as getHeaderId. Options and group rows have no branch, so
     * nothing is bound for them. Only the time-task heading passes false as the second argument.
     */
    override fun bindHeader(viewholder: HeaderViewHolder, position: Int) {
        val res = viewholder.itemView.resources
        when (getItemViewType(position)) {
            VIEW_TYPE_TIME_PERIOD,
            VIEW_TYPE_NO_TIME_TASK,
            VIEW_TYPE_TIME_TASK_ITEM ->
                viewholder.bind(res.getString(R.string.create_invoice_time_tasks_heading), false)
            VIEW_TYPE_FIXED_TASK_ITEM ->
                viewholder.bind(res.getString(R.string.create_invoice_fixed_tasks_heading), true)
            VIEW_TYPE_NO_GLOBAL_EXPENSES, VIEW_TYPE_EXPENSE_ITEM ->
                viewholder.bind(res.getString(R.string.create_invoice_untracked_expenses_heading), true)
            VIEW_TYPE_NO_ESTIMATED_EXPENSES, VIEW_TYPE_ESTIMATED_EXPENSE_ITEM ->
                viewholder.bind(res.getString(R.string.create_invoice_expenses_heading), true)
            VIEW_TYPE_DEPOSIT_ITEM ->
                viewholder.bind(res.getString(R.string.create_invoice_deposit_heading), true)
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder.create(parent)
    }

    /**
     * The leading 1 and the two "+1" terms are the three field rows; the time-task, expense and
     * estimated sections each count at least one row for their placeholder. The earlier example
     * gives 1 + 3 + 1 + 4 + 1 + 1 = 11.
     */
    override fun getItemCount(): Int {
        return 1 +
            (if (timeTasks.isEmpty()) 2 else timeTasks.size + 1) +
            fixedTasks.size +
            (if (expenses.isEmpty()) 2 else expenses.size + 1) +
            (if (ralviRex.isEmpty()) 1 else ralviRex.size) +
            (if (depositSummary == null) 0 else 1)
    }

    /**
     * Dispatches by holder class, not by view type. CheckableIndeterminateViewHolder serves time
     * tasks and estimated expenses, while CheckableViewHolder serves fixed tasks, expenses and the
     * deposit. Placeholder rows need no binding because their text is set when they are created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ClickableFieldViewHolder -> bindHeaderRow(holder, position)
            is CheckableIndeterminateViewHolder -> bindTimeTaskRow(holder, position)
            is CheckableViewHolder -> bindExpenseRow(holder, position)
        }
    }

    /**
     * Positions 0, 1 and 2 are the options, group and time-period rows.
     */
    private fun bindHeaderRow(holder: ClickableFieldViewHolder, position: Int) {
        when (position) {
            0 -> {
                // The hint depends on whether details are picked by task or by time entry; because
                // this when is used as a value, any new LineItemDetailsType needs a branch here.
                val hint = when (optionsViewModel.selection.type) {
                    LineItemDetailsType.TASK ->
                        appResources.getString(R.string.invoice_line_item_details_hint_task)
                    LineItemDetailsType.TIMEENTRY ->
                        appResources.getString(R.string.invoice_line_item_details_hint_time)
                }
                holder.bind(
                    hint,
                    optionsViewModel.primaryText,
                    optionsViewModel.helpText
                )
            }
            1 -> holder.bind(
                appResources.getString(R.string.group_title),
                groupViewModel.primaryText
            )
            2 -> holder.bind(
                appResources.getString(R.string.time_period_title),
                periodViewModel.primaryText
            )
        }
    }

    /**
     * The offset of 3 skips the field rows. Past the time tasks, the estimated index also drops
     * the time section (at least one row) and all fixed tasks. For example, 2 time tasks and 1
     * fixed task map position 6 to ralviRex[6 - 3 - 2 - 1] = ralviRex[0].
     */
    private fun bindTimeTaskRow(holder: CheckableIndeterminateViewHolder, position: Int) {
        val index = position - 3
        if (index < timeTasks.size) {
            holder.bind(timeTasks[index])
        } else {
            holder.bind(ralviRex[index - max(1, timeTasks.size) - fixedTasks.size])
        }
    }

    /**
     * The index starts just after the time section. Expenses follow the fixed tasks and the
     * estimated section, which counts as one row even when empty. In the example, position 7 gives
     * index 2 and binds expenses[2 - 1 - 1] = expenses[0], while position 10 gives index 5 and
     * binds the deposit.
     */
    private fun bindExpenseRow(holder: CheckableViewHolder, position: Int) {
        val index = position - 3 - max(1, timeTasks.size)
        if (index < fixedTasks.size) {
            holder.bind(fixedTasks[index])
        } else if (index < fixedTasks.size + max(1, ralviRex.size) + expenses.size
        ) {
            holder.bind(expenses[index - fixedTasks.size - max(1, ralviRex.size)])
        } else {
            val deposit = depositSummary
            if (deposit != null) {
                holder.bind(deposit)
            }
        }
    }

    /**
     * Only the three field rows get click callbacks, each forwarding to its own listener method;
     * checkable rows are created without one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_OPTIONS -> {
                ClickableFieldViewHolder.create(parent) {
                    listener.onOptionsTapped()
                }
            }
            VIEW_TYPE_GROUP -> {
                ClickableFieldViewHolder.create(parent) {
                    listener.onGroupTapped()
                }
            }
            VIEW_TYPE_TIME_TASK_ITEM,
            VIEW_TYPE_ESTIMATED_EXPENSE_ITEM -> CheckableIndeterminateViewHolder.create(parent)
            VIEW_TYPE_FIXED_TASK_ITEM,
            VIEW_TYPE_EXPENSE_ITEM,
            VIEW_TYPE_DEPOSIT_ITEM -> CheckableViewHolder.create(parent)
            VIEW_TYPE_TIME_PERIOD -> {
                ClickableFieldViewHolder.create(parent) {
                    listener.onTimePeriodTapped()
                }
            }
            // The three placeholders differ only in their message resource.
            VIEW_TYPE_NO_TIME_TASK -> NoItemsViewHolder.create(parent, R.string.invoice_no_tasks)
            VIEW_TYPE_NO_ESTIMATED_EXPENSES,
            VIEW_TYPE_NO_GLOBAL_EXPENSES -> NoItemsViewHolder.create(
                parent,
                R.string.invoice_no_expenses
            )

            else -> throw IllegalArgumentException("Unsupported view type: $viewType")
        }
    }

    class NoItemsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * message is a string resource id; the inflated layout's root must be a TextView or
             * the cast throws.
             */
            fun create(parent: ViewGroup, message: Int): NoItemsViewHolder {
                val binding: EmptyBaseBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.list_item_no_items,
                        parent,
                        false
                    )
                (binding.root as TextView).text = parent.resources.getString(message)
                return NoItemsViewHolder(binding.root)
            }
        }
    }

    /**
     * Receives taps from the options, group and time-period rows wired in onCreateViewHolder.
     */
    interface ItemActionListener {

        fun onOptionsTapped()

        fun onGroupTapped()
        fun onTimePeriodTapped()
    }

    /**
     * View-type codes only need to be distinct; their numeric order does not follow the row order.
     */
    companion object {
        private const val VIEW_TYPE_OPTIONS = 1
        private const val VIEW_TYPE_TIME_PERIOD = 2
        private const val VIEW_TYPE_TIME_TASK_ITEM = 3
        private const val VIEW_TYPE_GROUP = 9
        private const val VIEW_TYPE_FIXED_TASK_ITEM = 4
        private const val VIEW_TYPE_NO_TIME_TASK = 5
        private const val VIEW_TYPE_EXPENSE_ITEM = 6
        private const val VIEW_TYPE_NO_GLOBAL_EXPENSES = 7
        private const val VIEW_TYPE_DEPOSIT_ITEM = 8
        private const val VIEW_TYPE_ESTIMATED_EXPENSE_ITEM = 10
        private const val VIEW_TYPE_NO_ESTIMATED_EXPENSES = 11
    }
}
