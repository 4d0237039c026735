/*
 * Displays one estimated expense of a project and the expenses tracked against it, with a view
 * model driving the screen. onCreate reads both ids from the intent and wires the layout, then
 * observes state, one-off effects and errors. render copies each state into the header texts, the
 * list adapter and the options menu, and the menu is rebuilt from state.menuItems after every
 * render. Menu taps and dialog answers go back to the view model, whose effects open the edit
 * screen, show a confirmation or close the screen. A successful edit result makes the view model
 * reload.
 */
package com.obvedex.projects.ui.feature.viewestimatedexpense.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.android.ContextResources
import app.databinding.ProjectDetailBinding2
import app.estimate.EditDravoTixParams
import app.helpers.ExpenseFormatter
import app.helpers.NumberFormatter
import base.BaseViewModelActivity
import com.google.android.material.snackbar.Snackbar
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.ui.feature.allexpenses.adapter.AllExpensesRecyclerViewAdapter
import com.obvedex.projects.ui.feature.belsadex.activities.BelsaDexActivity
import com.obvedex.projects.ui.feature.modifyestimatedexpenses.activities.ModifyDravoTixActivity
import com.obvedex.projects.ui.feature.viewexpense.activity.ViewExpenseActivity
import expense.ViewExpenseParams
import expenses.params.AddExpenseParams
import loadresult.LoadResult
import loadresult.contentOrNull
import menu.ProjectAction
import recycler.ItemDecorator

/**
 * Shows one estimated expense with its totals, and offers editing, deleting and marking its
 * tracked expenses as invoiced, as the view model allows.
 */
class ViewDravoTixActivity : BaseViewModelActivity() {

    /**
     * Obtained through the activity-scoped viewModels delegate with viewModelFactory, so the
     * instance and its loaded state survive configuration changes.
     */
    private val viewModel: ViewDravoTixViewModel by viewModels<DravoTixViewModel> { viewModelFactory }

    private lateinit var binding: ProjectDetailBinding2
    private lateinit var projectId: String
    private lateinit var dravoTixId: String
    /**
     * Built lazily so the activity is first used as a Context inside onCreate rather than during
     * construction; tapping a row goes to openExpense.
     */
    private val expensesAdapter by lazy {
        val resources = ContextResources(this)
        AllExpensesRecyclerViewAdapter(::openExpense, resources, ExpenseFormatter(resources))
    }
    /**
     * Decorates the same adapter it is built from; render resets it before every data update so
     * the headers are recomputed for the new rows.
     */
    private val expenseHeaders by lazy { ItemDecorator(expensesAdapter) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras are required, and a missing one crashes at launch instead of loading with no
        // id; createIntent always sets both.
        projectId = intent.getStringExtra(EXTRA_PROJECT_ID) ?: throw IllegalStateException("project id is required")
        dravoTixId = intent.getStringExtra(EXTRA_DRAVOTIX_ID) ?: throw IllegalStateException("estimated expense id is required")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_estimated_expense)
        setSupportActionBar(binding.toolbarTitle)
        // The toolbar's own title is hidden because render writes the estimate's name into
        // titleText.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The spinner stops only when a later state arrives with refreshing set to false.
        binding.refreshLayout.setOnRefreshListener { viewModel.onRefresh() }
        binding.toolbarContent.recyclerView.adapter = expensesAdapter
        binding.toolbarContent.recyclerView.addItemDecoration(expenseHeaders)
        // The add-expense form takes only the project; the estimate is picked in its estimated expense field.
        binding.addFab.setOnClickListener { startActivity(BelsaDexActivity.createIntent(this, AddExpenseParams(projectId))) }

        // Observers are bound to this activity's lifecycle, so after recreation the latest state
        // is delivered again and re-rendered.
        viewModel.state.observe(this) { render(it) }
        viewModel.effects.observe(this) { onEffect(it) }
        viewModel.errors.observe(this) { Snackbar.make(binding.root, R.string.error_view_estimated_expense_reload_estimated_expense_snackbar, Snackbar.LENGTH_LONG).show() }

        // Loads only on a fresh start, because after recreation the view model still holds its
        // state and loading again would repeat the request.
        if (savedInstanceState == null) {
            viewModel.loadDravoTix(projectId, dravoTixId)
        }
    }

    private fun render(state: ViewDravoTixViewModel.ViewDravoTixState) {
        binding.refreshLayout.isRefreshing = state.refreshing
        // The bar shows while an action blocks the screen, or before the header load has begun
        // (Idle); in every other header state only isBlocking keeps it visible.
        binding.loadingBar.visibility = if (state.isBlocking || state.header is LoadResult.Idle) View.VISIBLE else View.GONE
        val header = (state.header as? LoadResult.Content)?.content
        // When the header is not Content, the previous texts stay as they were, so a reload or
        // failure keeps the old values on screen.
        if (header != null) {
            binding.titleText.text = header.name
            binding.subtitleText.text = NumberFormatter.TWO_DECIMALS.format(header.totalEstimated)
            binding.statusText.text = NumberFormatter.TWO_DECIMALS.format(header.totalRemaining)
            // The same three totals are shown twice, in the toolbar texts and again in
            // referenceForm, which also gets the tracked total.
            binding.toolbarContent.referenceForm.setTitle(NumberFormatter.TWO_DECIMALS.format(header.totalEstimated))
            binding.toolbarContent.referenceForm.setSubtitle(NumberFormatter.TWO_DECIMALS.format(header.totalRemaining))
            binding.toolbarContent.referenceForm.setTrackedValue(NumberFormatter.TWO_DECIMALS.format(header.totalAmount))
        }
        // contentOrNull skips a list that is not loaded, leaving the previous rows in place;
        // emptyText shows only for a loaded list whose isEmpty is true.
        state.trackedExpenses.contentOrNull()?.let {
            expenseHeaders.reset()
            expensesAdapter.updateData(it.chargeable, it.nonChargeable, it.expenseInvoices)
            binding.toolbarContent.emptyText.visibility = if (it.isEmpty) View.VISIBLE else View.GONE
        }
        // Rebuilds the options menu after every render, because onCreateOptionsMenu reads
        // menuItems from the latest state.
        invalidateOptionsMenu()
    }

    private fun openExpense(expense: Expense) {
        // isLinkedToInvoice is passed along with the ids so the expense screen receives it at
        // launch.
        startActivity(ViewExpenseActivity.newIntent(this, ViewExpenseParams(projectId, expense.expenseId, expense.isLinkedToInvoice)))
    }

    private fun onEffect(effect: ViewDravoTixViewModel.ViewEffect) {
        when (effect) {
            is ViewDravoTixViewModel.ViewEffect.Message ->
                Snackbar.make(binding.root, effect.value, Snackbar.LENGTH_LONG).show()
            is ViewDravoTixViewModel.ViewEffect.DeleteDravoTixSuccess -> {
                // RESULT_OK tells the caller that its data changed, so it can reload after the
                // deletion.
                setResult(Activity.RESULT_OK)
                finish()
            }
            ViewDravoTixViewModel.ViewEffect.NavigateBack -> finish()
            // Started for a result so onActivityResult can refresh the screen after a save.
            ViewDravoTixViewModel.ViewEffect.OpenEdit -> startActivityForResult(
                ModifyDravoTixActivity.createIntent(this, EditDravoTixParams(projectId, dravoTixId)), REQUEST_EDIT)
            ViewDravoTixViewModel.ViewEffect.ShowDeleteConfirmation -> AlertDialog.Builder(this)
                .setMessage(R.string.view_estimated_expense_delete_confirmation)
                .setPositiveButton(R.string.view_estimated_expense_delete) { _, _ -> viewModel.onDeleteConfirmed() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            ViewDravoTixViewModel.ViewEffect.ShowInvoiceConfirmation -> Unit
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Before the first state arrives, value is null and the menu stays empty; the
        // invalidateOptionsMenu in render calls this again once items exist.
        val items = viewModel.state.value?.menuItems.orEmpty()
        for (action in items) {
            // The action's actionId doubles as the menu item id, which onOptionsItemSelected
            // matches back to the action.
            menu.add(Menu.NONE, action.actionId, Menu.NONE, titleOf(action))
        }
        return true
    }

    /**
     * Used as an expression, this when must cover every ProjectAction, so a new action without a
     * title here fails to compile.
     */
    private fun titleOf(action: ProjectAction): Int = when (action) {
        ProjectAction.Edit -> R.string.view_estimated_expense_edit
        ProjectAction.Delete -> R.string.view_estimated_expense_delete
        ProjectAction.MarkAllAsInvoiced -> R.string.view_estimated_expense_mark_all_as_invoiced
        ProjectAction.UnmarkAllAsInvoiced -> R.string.view_estimated_expense_unmark_all_as_invoiced
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up finishes without setting a result.
            android.R.id.home -> finish()
            ProjectAction.Edit.actionId -> viewModel.onEditClicked()
            ProjectAction.Delete.actionId -> viewModel.onDeleteClicked()
            ProjectAction.MarkAllAsInvoiced.actionId -> viewModel.onMarkInvoicedClicked()
            ProjectAction.UnmarkAllAsInvoiced.actionId -> viewModel.onUnmarkInvoicedClicked()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other results change nothing.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            viewModel.onEdited()
            viewModel.onRefresh()
        }
    }

    companion object {
        private const val EXTRA_PROJECT_ID = "extra-project-id"
        private const val EXTRA_DRAVOTIX_ID = "extra-estimated-expense-id"
        /**
         * Matched in onActivityResult to recognise the edit screen's answer.
         */
        private const val REQUEST_EDIT = 332

        @JvmStatic
        fun createIntent(context: Context, projectId: String, dravoTixId: String): Intent =
            Intent(context, ViewDravoTixActivity::class.java)
                .putExtra(EXTRA_PROJECT_ID, projectId)
                .putExtra(EXTRA_DRAVOTIX_ID, dravoTixId)
    }
}
