/*
 * Displays one task as an MVP view driven by TaskDetailPresenter. onCreate builds the TaskKey from
 * the intent and wires the list, swipe-to-refresh and button to the presenter, then attaches this
 * view and loads the task. The presenter calls back the TaskDetailView methods, which fill the
 * texts, keep the last task and action set, and refresh the menu. Menu taps and activity results
 * go back to the presenter. Any change sets RESULT_OK so the caller reloads, and close also flags
 * the task as deleted in the result. The presenter is detached in onDestroy.
 */
package com.obvedex.projects.ui.feature.viewtask.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.android.ContextResources
import app.helpers.TimeEntryHelper
import app.task.params.UpdateTaskParams
import app.timeentry.params.AddTimeEntryParams
import app.taskdetail.TaskAction
import app.taskdetail.TaskDetailPresenter
import app.taskdetail.TaskDetailView
import app.taskdetail.TaskKey
import app.ui.binding.SnackbarHandler
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManager
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import com.obvedex.projects.ui.feature.invoices.InvoiceActivity
import com.obvedex.projects.ui.feature.modifytimeentry.activities.ModifyTimeEntryActivity
import com.obvedex.projects.ui.feature.modifytask.activities.ModifyTaskActivity
import injection.InjectingActivity
import task.charge.chargeTypeOf
import ui.fabmenu.ItemAdapter
import javax.inject.Inject

/**
 * Shows one task of a project: its name, charge, status, invoice and time entries, with the actions
 * [app.taskdetail.TaskDetailPresenterImpl] allows (edit, delete, mark as invoiced). Editing opens
 * the task form (ModifyTaskActivity). Its button adds time to the task (ModifyTimeEntryActivity); a saved
 * entry is announced and may ask for the in-app review.
 */
class ViewTaskActivity : InjectingActivity(), TaskDetailView {

    @Inject lateinit var presenter: TaskDetailPresenter
    @Inject lateinit var reviewManager: ReviewManager

    private lateinit var key: TaskKey
    private lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * Replaces its whole list on each update; see the items setter.
     */
    private val entries = TimeEntriesAdapter()
    /**
     * Empty until showAvailableActions, so every action item starts hidden.
     */
    private var actions: Set<TaskAction> = emptySet()
    /**
     * The last task sent to showTaskStatus; showInvoiceDialog needs it and does nothing while it
     * is null.
     */
    private var task: Task? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_task)
        // Both extras are required and the !! crashes without them; newIntent always sets both.
        key = TaskKey(intent.getStringExtra(EXTRA_PROJECT_ID)!!, intent.getStringExtra(EXTRA_TASK_ID)!!)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        swipeRefresh = findViewById(R.id.swipe_refresh_container)
        // The presenter itself serves as the refresh listener.
        swipeRefresh.setOnRefreshListener(presenter)
        val list: RecyclerView = findViewById(R.id.time_entries_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = entries
        findViewById<View>(R.id.fab_extended).setOnClickListener { presenter.onInvoiceTapped() }
        // attachView must come before loadTask, because the presenter reports to the attached
        // view.
        presenter.attachView(this, key)
        presenter.loadTask()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated once, and its items are shown or hidden in onPrepareOptionsMenu
        // each time it is prepared.
        menuInflater.inflate(R.menu.view_task, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Each item is visible only when its action is in the current set; an id missing from the
        // menu resource is skipped by the safe call.
        menu.findItem(R.id.action_edit_task)?.isVisible = TaskAction.EDIT_DETAILS in actions
        menu.findItem(R.id.action_delete_task)?.isVisible = TaskAction.DELETE in actions
        menu.findItem(R.id.action_mark_invoiced)?.isVisible = TaskAction.MARK_AS_INVOICED in actions
        menu.findItem(R.id.action_unmark_invoiced)?.isVisible = TaskAction.UNMARK_AS_INVOICED in actions
        menu.findItem(R.id.action_mark_all_time_invoiced)?.isVisible = TaskAction.MARK_ALL_TIME_AS_INVOICED in actions
        menu.findItem(R.id.action_unmark_all_time_invoiced)?.isVisible = TaskAction.UNMARK_ALL_TIME_AS_INVOICED in actions
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_edit_task -> startActivityForResult(
                ModifyTaskActivity.createIntent(this, UpdateTaskParams(key.projectId, key.taskId)), REQUEST_EDIT)
            // The presenter deletes the task through onViewVisible (when the user may do so).
            R.id.action_delete_task -> presenter.onViewVisible()
            R.id.action_mark_invoiced -> presenter.setTaskInvoiced(true)
            R.id.action_unmark_invoiced -> presenter.setTaskInvoiced(false)
            R.id.action_mark_all_time_invoiced -> presenter.setAllTimeInvoiced(true)
            R.id.action_unmark_all_time_invoiced -> presenter.setAllTimeInvoiced(false)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            // RESULT_OK is passed on so the caller reloads its list.
            setResult(Activity.RESULT_OK)
            presenter.onRefresh()
        } else if (requestCode == REQUEST_ADD_TIME && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            // The presenter hears of the new time and checks the entries before the reload starts.
            presenter.onTimeAdded()
            presenter.checkTimeEntries()
            presenter.onRefresh()
        }
    }

    private fun text(id: Int): TextView = findViewById(id)

    override fun setTitle(name: String) {
        // Sets the activity title as well as the name text.
        title = name
        text(R.id.task_name).text = name
    }

    override fun showTaskStatus(task: Task) {
        this.task = task
        // As the task list tags it: an invoiced task says so, an active one shows no status.
        text(R.id.task_status).text = if (task.status == "INVOICED") getString(R.string.tasks_list_item_invoiced_tag) else ""
    }

    override fun showTaskRates(task: Task) {
        // No rate gives an empty string; otherwise a value of 45.5 in EUR becomes "45.50 EUR" in
        // an English locale.
        val rate = task.rate?.let { "%.2f %s".format(it.value, it.currency) } ?: ""
        text(R.id.task_charge).text = getString(R.string.view_task_charge, getString(chargeTypeOf(task).labelResId), rate)
    }

    override fun showTaskDescription(task: Task) {
        text(R.id.task_hours).text = getString(R.string.view_task_hours,
            task.totalActualMinutes / 60.0, (task.estimateMinutes ?: 0) / 60.0)
    }

    override fun showAvailableActions(actions: Set<TaskAction>) {
        this.actions = actions
        invalidateOptionsMenu()
    }

    override fun setInvoiceable(invoiceable: Boolean) {
        // The button shows only while the task can be invoiced.
        findViewById<View>(R.id.fab_extended).visibility = if (invoiceable) View.VISIBLE else View.GONE
    }

    override fun hideRefreshing() {
        // Only stops the spinner; the swipe gesture or a bound ItemAdapter starts it.
        swipeRefresh.isRefreshing = false
    }

    override fun showInvoice(invoice: Invoice) {
        val view = text(R.id.task_invoice)
        // A missing invoice number leaves that part of the text empty; tapping the line goes back
        // to the presenter with this invoice.
        view.text = getString(R.string.view_task_invoice, invoice.number ?: "")
        view.visibility = View.VISIBLE
        view.setOnClickListener { presenter.onInvoiceSelected(invoice) }
    }

    override fun clearInvoice() {
        text(R.id.task_invoice).visibility = View.GONE
    }

    override fun showInvoiceDialog() {
        // The new entry's answer is handled under REQUEST_ADD_TIME in onActivityResult.
        task?.let { startActivityForResult(ModifyTimeEntryActivity.newIntent(this, AddTimeEntryParams(it)), REQUEST_ADD_TIME) }
    }

    /** The in-app review, as project details asks for it. */
    override fun showInvoiceHint() {
        // First requests the review info; the flow is launched only if that request succeeded, and
        // a failure is dropped without a message.
        reviewManager.requestReviewFlow().addOnCompleteListener {
            if (it.isSuccessful) reviewManager.launchReviewFlow(this, it.result)
        }
    }

    override fun showPaymentLink(projectId: String, invoiceId: String) {
        startActivity(InvoiceActivity.createIntent(this, projectId, invoiceId))
    }

    override fun showTimeAdded() {
        showMessageRes(R.string.view_task_time_added)
    }

    override fun showTaskInvoiced(invoiced: Boolean) {
        showMessageRes(if (invoiced) R.string.view_task_marked_invoiced else R.string.view_task_unmarked_invoiced)
        // Any invoiced change also marks the result and reloads the task.
        setResult(Activity.RESULT_OK)
        presenter.onRefresh()
    }

    /**
     * Shares the messages, result and reload of the task-level change.
     */
    override fun showAllTimeInvoiced(allTimeInvoiced: Boolean) = showTaskInvoiced(allTimeInvoiced)

    override fun showTimeEntries(timeEntries: List<TimeEntry>) {
        entries.items = timeEntries
    }

    override fun setTasksAdapter(itemAdapter: ItemAdapter) {
        // The task adapter drives the spinner, progress bar and content view, while the time
        // entries adapter drives only the spinner.
        itemAdapter.bindLoadingViews(swipeRefresh, findViewById(R.id.progress_bar), findViewById(R.id.task_content))
    }

    override fun setTimeEntriesAdapter(timeEntriesAdapter: ItemAdapter) {
        timeEntriesAdapter.bindLoadingViews(swipeRefresh, null, null)
    }

    override fun showMessageRes(message: Int) {
        // The snackbar is anchored to the swipe-refresh container.
        Snackbar.make(swipeRefresh, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showSnackbar(message: SnackbarHandler.SnackbarMessage?) {
        message?.let { showMessageRes(it.messageStringRes) }
    }

    override fun close() {
        // The extra tells the caller that the task was deleted, not only changed.
        setResult(Activity.RESULT_OK, Intent().putExtra(TASK_DELETED_EXTRA_KEY, true))
        finish()
    }

    private class TimeEntriesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<TimeEntry> = emptyList()
            set(value) {
                // Every assignment redraws the whole list.
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_picker_two_line, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entry = items[position]
            holder.itemView.findViewById<TextView>(R.id.text1).text = entry.userName
            holder.itemView.findViewById<TextView>(R.id.text2).text =
                "${TimeEntryHelper.fullDateLabel(entry.date, ContextResources(holder.itemView.context))} · ${TimeEntryHelper.formatMinutesAsClock(entry.duration.toLong())}"
        }
    }

    companion object {
        private const val EXTRA_PROJECT_ID = "extra-project-id"
        private const val EXTRA_TASK_ID = "extra-task-id"
        private const val TASK_DELETED_EXTRA_KEY = "task-deleted-extra-key"
        /**
         * The two request codes must differ so onActivityResult can tell the edit and add-time
         * answers apart.
         */
        private const val REQUEST_EDIT = 327
        private const val REQUEST_ADD_TIME = 328

        @JvmStatic
        fun newIntent(context: Context?, projectId: String, taskId: String): Intent =
            Intent(context, ViewTaskActivity::class.java)
                .putExtra(EXTRA_PROJECT_ID, projectId)
                .putExtra(EXTRA_TASK_ID, taskId)
    }
}
