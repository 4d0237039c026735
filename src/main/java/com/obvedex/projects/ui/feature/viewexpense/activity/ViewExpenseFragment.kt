/*
 * Displays one expense as an MVP view. Once the view exists, the injected ExpensePresenter is
 * attached with the project and expense ids and loads the expense. It then pushes each part back
 * through the ExpenseView callbacks, which mostly write into LiveData fields of a
 * QuareTixViewModel bound to the layout. The options menu is built from the action list the
 * presenter last sent, and each item maps back to a presenter call. The edit and track flows run
 * in activities started for a result; on success the fragment tells the presenter and sets the
 * host's result to RESULT_OK. The presenter is detached together with the view.
 */
package com.obvedex.projects.ui.feature.viewexpense.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.ToolbarScreenBinding
import app.helpers.ExpenseFormatter
import app.quaretix.ExpenseAction
import app.quaretix.ExpenseDetailPresenter
import app.quaretix.ExpensePresenter
import app.quaretix.ExpenseKey
import app.quaretix.ExpenseView
import app.quaretix.QuareTixViewModel
import app.datetime.parseDate
import app.projectdetails.DravoTixSelection
import app.ui.binding.SnackbarHandler
import com.google.android.material.snackbar.Snackbar
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.ui.feature.belsadex.activities.BelsaDexActivity
import com.obvedex.projects.ui.feature.invoices.InvoiceActivity
import com.obvedex.projects.ui.feature.picker.trackexpensepicker.TrackExpensePickerActivity
import datetime.DateFormatter
import dagger.android.support.AndroidSupportInjection
import expense.ViewExpenseParams
import expenses.params.UpdateExpenseParams
import javax.inject.Inject
import platform.ResourceProvider
import ui.fabmenu.ItemAdapter

/**
 * Shows one expense through [ExpensePresenter]: its details, the invoice it is on, and the edit,
 * delete, tracking and invoiced actions the presenter allows.
 */
class ViewExpenseFragment : Fragment(), ExpenseView {

    /**
     * Filled by AndroidSupportInjection in onAttach, before any other lifecycle method uses it.
     */
    @Inject
    lateinit var presenter: ExpensePresenter

    @Inject
    lateinit var appResources: ResourceProvider

    private lateinit var binding: ToolbarScreenBinding
    private lateinit var viewModel: QuareTixViewModel
    /**
     * Empty until showActions, so the menu has no items before the presenter reports any.
     */
    private var actions: List<ExpenseAction> = emptyList()
    private var navigator: ItemAdapter? = null

    private val params: ViewExpenseParams
        get() = requireArguments().getParcelable(ARG_PARAMS)!!

    override fun onAttach(context: android.content.Context) {
        // Injection comes before super.onAttach so the injected fields exist before any lifecycle
        // code that may use them runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_view_expense, container, false)
        // A new view model is made for each view and is not kept across configuration changes; the
        // presenter fills it again through loadExpense in onViewCreated.
        viewModel = QuareTixViewModel(appResources)
        binding.setViewModel(viewModel)
        // The view lifecycle owner lets the bound LiveData update the layout and stops those
        // updates when the view is destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbarTitle)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        viewModel.openQuareTixEvent.observe(viewLifecycleOwner) { presenter.openUrl() }
        viewModel.linkEvent.observe(viewLifecycleOwner) { presenter.onAddRequested() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attachView must come before loadExpense, because the presenter reports its results to
        // the attached view.
        presenter.attachView(this, ExpenseKey(params.projectId, params.expenseId))
        presenter.loadExpense()
    }

    override fun onDestroyView() {
        // Detached before the view goes away so the presenter no longer calls into a stale
        // binding.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Each item's id is the action's actionId, which onOptionsItemSelected matches back.
        for (action in actions) {
            menu.add(Menu.NONE, action.actionId, Menu.NONE, titleOf(action))
        }
    }

    private fun titleOf(action: ExpenseAction): Int = when (action) {
        ExpenseAction.Edit -> R.string.view_expense_action_edit
        ExpenseAction.Untrack -> R.string.view_expense_action_untrack
        ExpenseAction.MarkAsInvoiced -> R.string.view_expense_action_mark_as_invoiced
        ExpenseAction.UnmarkAsInvoiced -> R.string.view_expense_action_unmark_as_invoiced
        ExpenseAction.Delete -> R.string.view_expense_action_delete
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> requireActivity().finish()
            ExpenseAction.Edit.actionId -> presenter.onEditRequested()
            ExpenseAction.Untrack.actionId -> presenter.toggleTracking()
            ExpenseAction.MarkAsInvoiced.actionId, ExpenseAction.UnmarkAsInvoiced.actionId -> presenter.markAsInvoiced()
            ExpenseAction.Delete.actionId -> presenter.onDeleteRequested()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The host result is set before reloading, so the caller refreshes even if the user leaves
        // right away.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            requireActivity().setResult(Activity.RESULT_OK)
            presenter.onExpenseUpdated()
            presenter.loadExpense()
        }
        // The picker's answer carries the estimated-expense selection, which must be present or
        // the !! throws, and a charge-type flag that defaults to false when absent.
        if (requestCode == REQUEST_TRACK && resultCode == Activity.RESULT_OK && data != null) {
            presenter.saveExpense(data.getParcelableExtra<DravoTixSelection>("estimated-expense-selection")!!,
                data.getBooleanExtra("apply-chargetype-selection", false))
        }
    }

    override fun showSnackbar(message: SnackbarHandler.SnackbarMessage?) {
        // A null message is ignored.
        message ?: return
        Snackbar.make(binding.root, message.messageStringRes, Snackbar.LENGTH_LONG).show()
    }

    override fun showExpenseStatus(expense: Expense) {
        viewModel.statusText.value = ExpenseFormatter.resolveSourceInvoiceStatus(expense.sourceInvoiceStatus, appResources)
    }

    override fun setEditable(isEditable: Boolean) {
        requireActivity().invalidateOptionsMenu()
    }

    override fun setInvoiced(isInvoiced: Boolean) {
        // Billable is shown as the inverse of invoiced.
        viewModel.isBillable.value = !isInvoiced
    }

    override fun notifyAction(actionId: String) {
        requireActivity().setResult(Activity.RESULT_OK)
        // Any reported action marks the host result as changed; only deletion also closes the
        // screen, since the expense is gone.
        if (actionId == ExpenseDetailPresenter.DELETE_KEY) requireActivity().finish()
    }

    override fun setEditEnabled(estimateExpenseExists: Boolean?) {
        // A null flag counts as false and hides the button.
        binding.fab.visibility = if (estimateExpenseExists == true) View.VISIBLE else View.GONE
        requireActivity().invalidateOptionsMenu()
    }

    override fun setLocked(isLocked: Boolean?) {
        // A null flag counts as not locked.
        viewModel.isLoading.value = isLocked == true
    }

    override fun showProjectName(projectId: String) {
        viewModel.projectName.value = projectId
    }

    override fun showExpenseDate(expense: Expense) {
        // A missing date shows as empty text; otherwise the stored string is parsed and formatted
        // again for display.
        viewModel.expenseDate.value = expense.costIncurredDate?.let { DateFormatter.format(parseDate(it)) }.orEmpty()
    }

    override fun showInvoice(invoice: Invoice) {
        viewModel.invoice.value = invoice
    }

    override fun showEditDialog() {
        startActivityForResult(
            BelsaDexActivity.createIntent(requireContext(), UpdateExpenseParams(params.projectId, params.expenseId)),
            REQUEST_EDIT
        )
    }

    override fun setNavigator(navigator: ItemAdapter?) {
        this.navigator = navigator
        // The content view passed is null, so only the refresh layout and the progress bar follow
        // loading.
        navigator?.bindLoadingViews(binding.refreshLayout, binding.progressBar, null)
    }

    override fun showActions(actions: List<ExpenseAction>) {
        this.actions = actions
        // The list is stored first because the rebuilt menu reads it in onCreateOptionsMenu.
        requireActivity().invalidateOptionsMenu()
    }

    override fun showDeleteConfirmation() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.view_expense_delete_confirmation)
            .setPositiveButton(R.string.view_expense_action_delete) { _, _ -> presenter.onDeleteConfirmed() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun showAddDialog() {
        // The picker's answer is handled under REQUEST_TRACK in onActivityResult.
        startActivityForResult(TrackExpensePickerActivity.createIntent(requireContext(), params.projectId, null), REQUEST_TRACK)
    }

    override fun showExpenseHeader(expense: Expense) {
        viewModel.expenseTitle.value = expense.name
        viewModel.expenseSubtitle.value = ExpenseFormatter.describeExpense(expense, appResources)
    }

    override fun showExpenseAmount(expense: Expense) {
        val formatter = ExpenseFormatter(appResources)
        // The unit price and the quantity are shown alone and again joined in linkLabel through
        // format_string_expense_detail.
        viewModel.currency.value = formatter.formatUnitPrice(expense.unitPrice?.value)
        viewModel.reference.value = formatter.formatQuantity(expense.quantity)
        viewModel.linkLabel.value = appResources.getFormattedString(R.string.format_string_expense_detail,
            formatter.formatQuantity(expense.quantity), formatter.formatUnitPrice(expense.unitPrice?.value))
        // A missing total shows as empty text.
        viewModel.accountCode.value = formatter.formatTotalAmount(expense.totalAmount?.value).orEmpty()
    }

    override fun openInvoice(projectId: String, invoiceId: String) {
        startActivity(InvoiceActivity.createIntent(requireContext(), projectId, invoiceId))
    }

    override fun showExpenseContact(expense: Expense) {
        viewModel.merchantName.value = expense.contactName
    }

    override fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    companion object {
        private const val ARG_PARAMS = "arg-params"
        /**
         * The two request codes must differ so onActivityResult can tell the edit and track
         * answers apart.
         */
        private const val REQUEST_EDIT = 329
        private const val REQUEST_TRACK = 330

        fun newInstance(params: ViewExpenseParams) = ViewExpenseFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_PARAMS, params) }
        }
    }
}
