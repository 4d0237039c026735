/*
 * Builds an invoice from a project's tasks and expenses. It shows time tasks, fixed tasks,
 * expenses, ralviRex entries and an optional deposit-credit row in one RecyclerView with sticky
 * headers. Data flows from TaskExpenseViewModel LiveData, through observers registered in
 * onViewCreated, into the adapter or into three helper view models that back the picker rows. Taps
 * on those rows launch picker activities. Their results return through onActivityResult, keyed by
 * request code, and are written back into the main view model. The project id must arrive through
 * newInstance arguments before the screen resumes.
 */
package com.obvedex.projects.ui.feature.invoices.create.tasknexpenses

import analytics.AnalyticsEvent
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.presentation.ui.features.invoices.expensesbyestimated.ExpensesByEstimatedActivity
import com.obvedex.projects.presentation.ui.features.invoices.groupingpicker.GroupingPickerActivity
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsPickerActivity
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsSelection
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.period.TimePeriodPickerActivity
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.timeentrypicker.TimeEntryPickerActivity
import app.databinding.TaskExpensesBaseBinding
import app.ui.common.CheckableItem
import decoration.StickyHeaderDecoration
import app.expenses.selection.DravoTixSelection
import app.grouping.GroupingPickerParameters
import app.grouping.GroupingType
import app.helpers.toLiveData
import stickyheaders.StickyHeaderAdapter
import javax.inject.Inject
import app.list.HeaderViewHolder
import picker.LineItemPickerParameters
import platform.ResourceProvider
import app.support.Event
import tasktime.ui.TaskTimeEntryIds
import tasktime.ui.TimeEntryPickerParameters
import app.invoice.timetasks.EstimateTypeItemViewModel
import app.invoice.timetasks.EstimateTypeViewModel
import app.invoice.timetasks.InvoiceDravoTixViewModel
import app.invoice.timetasks.InvoiceExpenseViewModel
import app.invoice.timetasks.InvoiceFixedTaskViewModel
import app.invoice.timetasks.InvoiceTimeTaskViewModel
import app.invoice.timetasks.LineItemDetailsPickerItem
import app.invoice.timetasks.LineItemDetailsPickerViewModel
import app.invoice.timetasks.ListenerAwareViewModel
import app.invoice.timetasks.TimePeriodSelectorViewModel
import app.invoice.timetasks.TimePeriodToInvoice
import ui.binding.BaseInvoiceFragment

/**
 * Implements the adapter's ItemActionListener, so taps on the time period, grouping and options
 * rows call back into onTimePeriodTapped, onGroupTapped and onOptionsTapped here.
 */
class TasksExpensesInvoiceFragment : BaseInvoiceFragment<TaskExpenseViewModel>(),
TaskExpenseAdapter.ItemActionListener {

  private lateinit var binding: TaskExpensesBaseBinding
  @Inject lateinit var appResources: ResourceProvider

  /**
   * Created by the factory as TasksExpensesInvoiceViewModelImpl but used only through the
   * TaskExpenseViewModel type.
   */
  override val viewModel: TaskExpenseViewModel by viewModels<TasksExpensesInvoiceViewModelImpl> {
    viewModelFactory
  }

  /**
   * Holds the line item row's selection and the two counts that onOptionsTapped later copies into
   * LineItemPickerParameters.
   */
  private val lineItemViewModel: LineItemDetailsPickerItem by viewModels<LineItemDetailsPickerViewModel> {
    viewModelFactory
  }

  private val timePeriodViewModel: ListenerAwareViewModel by viewModels<TimePeriodSelectorViewModel> {
    viewModelFactory
  }

  /**
   * Receives the grouping type and two counts from observers; onGroupTapped reads the counts back
   * into GroupingPickerParameters.
   */
  private val groupingViewModel: EstimateTypeViewModel by viewModels<EstimateTypeItemViewModel> {
    viewModelFactory
  }

  /**
   * Lazy, so the injected appResources and the helper view models are only read on first use,
   * which happens in onViewCreated.
   */
  private val adapter: TaskExpenseAdapter by lazy {
    TaskExpenseAdapter(lineItemViewModel, timePeriodViewModel, groupingViewModel, appResources,
        this)
  }

  /**
   * Header ids, header views and header binding are all delegated to the adapter, so headers
   * follow whatever lists the adapter currently holds.
   */
  private val itemDecoration: StickyHeaderDecoration<HeaderViewHolder> by lazy {
    StickyHeaderDecoration<HeaderViewHolder>(object : StickyHeaderAdapter<HeaderViewHolder> {
      override fun getHeaderId(position: Int) = adapter.getHeaderId(position)
      override fun createHeaderViewHolder(parent: ViewGroup) = adapter.onCreateHeaderViewHolder(parent)
      override fun bindHeader(holder: HeaderViewHolder, position: Int) = adapter.bindHeader(holder, position)
    })
  }

  /**
   * The deposit row: the amount it credits, ticked while it is credited; a tap flips the flag.
   */
  private val depositItem = object : BaseObservable(), CheckableItem {
    override val title: String get() = getString(R.string.create_invoice_credit_deposit_label)
    // The deposit value is shown with a leading minus sign, because crediting it lowers the total.
    override val subtitle: String get() = "-" + viewModel.deposit
    // The setter toggles only when the requested value differs. Example: with creditDeposit false,
    // setting true toggles once; setting true again does nothing.
    override var isChecked: Boolean
      get() = viewModel.creditDeposit
      set(value) { if (value != viewModel.creditDeposit) viewModel.toggleUseDeposit() }
  }

  /**
   * Returns null on a first start, or when no state was saved, so the restore step in
   * onViewCreated is skipped.
   */
  private fun restoreViewState(savedInstanceState: Bundle?): TaskExpenseViewModel.InstanceState? {
    return savedInstanceState?.getParcelable(BUNDLE_INSTANCE_STATE)
  }

  private fun onExpensesChanged(list: List<InvoiceFixedTaskViewModel>?) {
    updateLists()
  }

  private fun onBillsChanged(list: List<InvoiceExpenseViewModel>?) {
    updateLists()
  }

  /**
   * Shows the error message through the navigator; a null from getContentIfNotHandled ends the
   * call without showing anything.
   */
  private fun onProjectNameChanged(s: Event<String>) {
    val message = s.getContentIfNotHandled() ?: return
    navigator.showError(message)
  }

  /**
   * Every list observer funnels here, so a change to any one list resends all four lists and the
   * deposit row. A null LiveData value is sent as an empty list.
   */
  private fun updateLists() {
    adapter.setTimeTasks(viewModel.timeTasks.value ?: emptyList())
    adapter.setFixedTasks(viewModel.fixedTasks.value ?: emptyList())
    adapter.setExpenses(viewModel.expenses.value ?: emptyList())
    adapter.setRalviRex(viewModel.ralviRex.value ?: emptyList())
    // The deposit row is passed only while canCreditDeposit is true; otherwise null is passed.
    adapter.setDeposit(depositItem.takeIf { viewModel.canCreditDeposit })
    // Header ids are looked up by position, and positions shift after the lists are replaced, so
    // cached headers are dropped.
    itemDecoration.clearHeaderCache()
  }

  /**
   * Stores the time task count; onOptionsTapped reads it back as the selected task count.
   */
  private fun onLineItemCountChanged(selectedTaskCount: Int) {
    lineItemViewModel.primaryTextColor = selectedTaskCount
  }

  private fun onLineItemTotalChanged(selectedTimeEntryCount: Int) {
    lineItemViewModel.helpTextColor = selectedTimeEntryCount
  }

  private fun onInvoiceChanged(invoice: Event<Invoice>) {
    val actualContent = invoice.getContentIfNotHandled() ?: return
    // The navigator opens the created invoice by its id, at most once per non-null event content.
    navigator.openInvoice(actualContent.invoiceId)
  }

  private fun openTimeEntryPicker(params: TimeEntryPickerParameters) {
    // When the fragment has no context, for example while detached, no picker is launched.
    val context = context ?: return
    startActivityForResult(TimeEntryPickerActivity.newIntent(context, params),
        REQUEST_CODE_SELECT_TIME_ENTRIES)
  }

  private fun onLineItemSelected(selection: LineItemDetailsSelection) {
    lineItemViewModel.selection = selection
  }

  private fun onTimePeriodSelected(timePeriod: TimePeriodToInvoice) {
    timePeriodViewModel.setListener(timePeriod)
  }

  private fun onTimeEntriesChanged(list: List<InvoiceTimeTaskViewModel>?) {
    updateLists()
  }

  /**
   * Runs on each resume and sets groupName from the project id argument. It throws
   * RuntimeException if the fragment was created without newInstance.
   */
  override fun onScreenResumed() {
    viewModel.groupName.value = arguments?.getString(ARG_PROJECT_ID)
        ?: throw RuntimeException("Required arg-project-id is missing")
  }

  override val screenName: String?
    get() = null

  /**
   * The analytics event is tracked before the picker opens, whether or not a picker is actually
   * launched.
   */
  override fun onTimePeriodTapped() {
    analyticsTracker.track(AnalyticsEvent("invoice-time-period"))
    openTimePeriodPicker()
  }

  /**
   * The base update runs first, then the adapter lists are refreshed.
   */
  override fun updateUI() {
    super.updateUI()
    updateLists()
  }

  /**
   * Returns silently without a context or without a selected grouping. The two counts come from
   * the dravoTixCount and expenseCount observers.
   */
  override fun onGroupTapped() {
    val context = context ?: return
    val groupingType = viewModel.selectedGroup.value ?: return
    val selectedTaskCount = groupingViewModel.primaryTextColor
    val selectedExpenseCount = groupingViewModel.helpTextColor
    val params = GroupingPickerParameters(selectedTaskCount, selectedExpenseCount, groupingType)
    val intent = Intent(context, GroupingPickerActivity::class.java)
    intent.putExtra("extra-parameters", params)
    startActivityForResult(intent, REQUEST_CODE_SELECT_GROUPING)
  }

  /**
   * Needs groupName, which onScreenResumed sets. The current period may be null and is passed
   * along as it is.
   */
  private fun openTimePeriodPicker() {
    val context = context ?: return
    val projectId = viewModel.groupName.value ?: return
    startActivityForResult(
        TimePeriodPickerActivity.newIntent(context, projectId, viewModel.selectedTimePeriod.value),
        REQUEST_CODE_SELECT_TIME_PERIOD)
  }

  /**
   * Returns silently without a context or without current options. The counts come from the
   * timeTaskCount and fixedTaskCount observers.
   */
  override fun onOptionsTapped() {
    val context = context ?: return
    val selection = viewModel.selectedOptions.value ?: return
    val selectedTaskCount = lineItemViewModel.primaryTextColor
    val selectedTimeEntryCount = lineItemViewModel.helpTextColor
    val params = LineItemPickerParameters(selectedTaskCount, selectedTimeEntryCount,
        selection)
    startActivityForResult(
        LineItemDetailsPickerActivity.newIntent(context, params),
        REQUEST_CODE_SELECT_LINE_ITEM)
  }

  /**
   * In every branch, a result other than RESULT_OK or a missing extra is ignored. Request codes
   * not listed here go to the base class.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      REQUEST_CODE_SELECT_TIME_ENTRIES -> {
        if (resultCode == Activity.RESULT_OK) {
          val ids = data?.getParcelableExtra<TaskTimeEntryIds>(
              "extra-time-entry-selection") ?: return
          viewModel.selectTimeEntries(ids.taskId, ids.timeEntryIds)
        }
      }
      REQUEST_CODE_SELECT_TIME_PERIOD -> {
        if (resultCode == Activity.RESULT_OK) {
          val timePeriod =
              data?.getParcelableExtra<TimePeriodToInvoice>("extra-selected-period")
                  ?: return
          analyticsTracker.track(AnalyticsEvent("invoice-pick-time-period",
              mapOf(Pair("period", timePeriod.period.analyticsKey))))
          (viewModel.selectedTimePeriod as MutableLiveData<TimePeriodToInvoice>).value = timePeriod
        }
      }
      REQUEST_CODE_SELECT_LINE_ITEM -> {
        if (resultCode == Activity.RESULT_OK) {
          val selection =
              data?.getParcelableExtra<LineItemDetailsSelection>(
                  "extra-line-item-details-selection") ?: return
          (viewModel.selectedOptions as MutableLiveData<LineItemDetailsSelection>).value = selection
        }
      }
      REQUEST_CODE_SELECT_GROUPING -> {
        if (resultCode == Activity.RESULT_OK) {
          // A missing extra yields null through the nullable cast and ends the call.
          val groupingType = data?.getSerializableExtra(
              "extra-group") as GroupingType? ?: return
          viewModel.selectedGroup.value = groupingType
        }
      }
      REQUEST_CODE_SELECT_ESTIMATE_ITEM -> {
        if (resultCode == Activity.RESULT_OK) {
          val selection: DravoTixSelection =
              data?.getParcelableExtra(
                  "extra-estimated-expense-selection") ?: return
          // Forwards the estimated item's id together with both its selected and unselected
          // expense ids.
          viewModel.selectTaskEntries(selection.dravoTixId,
              selection.selectedExpensesIds, selection.unselectedExpensesIds)
        }
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    binding = DataBindingUtil.inflate<TaskExpensesBaseBinding>(inflater,
        R.layout.fragment_tasks_expenses_invoice,
        container, false)
    // Lets LiveData expressions in the layout update with this fragment's lifecycle.
    binding.lifecycleOwner = this
    return binding.root
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saved under BUNDLE_INSTANCE_STATE; restoreViewState reads it back with the same key.
    outState.putParcelable(BUNDLE_INSTANCE_STATE, viewModel.getInstanceState())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.setViewModel(viewModel)
    // Restores view model state only when saved state is present.
    restoreViewState(savedInstanceState)?.let {
      viewModel.restoreInstanceState(it)
    }
    binding.list.isNestedScrollingEnabled = false
    binding.list.adapter = adapter
    binding.list.addItemDecoration(itemDecoration)

    // Time and fixed task counts feed the line item helper; the dravoTix and expense counts below
    // feed the grouping helper.
    viewModel.timeTaskCount.observe(viewLifecycleOwner,
        Observer<Int> { this.onLineItemCountChanged(it) })
    viewModel.fixedTaskCount.observe(viewLifecycleOwner,
        Observer<Int> { this.onLineItemTotalChanged(it) })
    viewModel.selectedOptions.observe(viewLifecycleOwner,
        Observer<LineItemDetailsSelection> { this.onLineItemSelected(it) })
    viewModel.selectedTimePeriod.observe(viewLifecycleOwner,
        Observer<TimePeriodToInvoice> { this.onTimePeriodSelected(it) })
    viewModel.selectedGroup.observe(viewLifecycleOwner,
        Observer<GroupingType> { this.groupingViewModel.setEstimateType(it) })
    viewModel.dravoTixCount.observe(viewLifecycleOwner,
        Observer<Int> { this.groupingViewModel.primaryTextColor = it })
    viewModel.expenseCount.observe(viewLifecycleOwner,
        Observer<Int> { this.groupingViewModel.helpTextColor = it })
    viewModel.timeTasks.observe(viewLifecycleOwner,
        Observer<List<InvoiceTimeTaskViewModel>> { this.onTimeEntriesChanged(it) })
    viewModel.fixedTasks.observe(viewLifecycleOwner,
        Observer<List<InvoiceFixedTaskViewModel>> { this.onExpensesChanged(it) })
    viewModel.expenses.observe(viewLifecycleOwner,
        Observer<List<InvoiceExpenseViewModel>> { this.onBillsChanged(it) })
    viewModel.ralviRex.observe(viewLifecycleOwner,
        Observer<List<InvoiceDravoTixViewModel>> { this.updateLists() })
    viewModel.errorMessage.observe(viewLifecycleOwner,
        Observer<Event<String>> { this.onProjectNameChanged(it) })
    viewModel.invoiceResult.observe(viewLifecycleOwner,
        Observer<Event<Invoice>> { this.onInvoiceChanged(it) })
    // Each summary value launches the time entry picker with that value as its parameters.
    viewModel.summary.observe(viewLifecycleOwner,
        Observer<TimeEntryPickerParameters> { this.openTimeEntryPicker(it) })
    // Each currencyInfo value is sent as extra-parameters to ExpensesByEstimatedActivity. Its
    // result returns under REQUEST_CODE_SELECT_ESTIMATE_ITEM.
    viewModel.currencyInfo.observe(viewLifecycleOwner, Observer { params ->
      val context = context ?: return@Observer
      val intent = Intent(context, ExpensesByEstimatedActivity::class.java)
      intent.putExtra("extra-parameters", params)
      startActivityForResult(intent, REQUEST_CODE_SELECT_ESTIMATE_ITEM)
    })
    // The first three adapter rows show the line item, grouping and time period pickers.
    lineItemViewModel.toLiveData().observe(viewLifecycleOwner, Observer {
      adapter.notifyItemChanged(0)
    })
    groupingViewModel.toLiveData().observe(viewLifecycleOwner, Observer {
      adapter.notifyItemChanged(1)
    })
    timePeriodViewModel.toLiveData().observe(viewLifecycleOwner, Observer {
      adapter.notifyItemChanged(2)
    })

    // Fills the adapter once at setup, with empty lists for any LiveData that has no value yet.
    updateLists()
  }

  companion object {

    /**
     * Bundle key shared by onSaveInstanceState and restoreViewState.
     */
    private val BUNDLE_INSTANCE_STATE = "bundle_instance_state"

    /**
     * Argument key written by newInstance and read in onScreenResumed.
     */
    private val ARG_PROJECT_ID = "arg-project-id"

    /**
     * Request codes 1001 to 1005 must stay distinct, because onActivityResult chooses its branch
     * by comparing against them.
     */
    private val REQUEST_CODE_SELECT_TIME_ENTRIES = 1001

    private val REQUEST_CODE_SELECT_TIME_PERIOD = 1002

    private val REQUEST_CODE_SELECT_LINE_ITEM = 1003

    private val REQUEST_CODE_SELECT_GROUPING = 1004

    private val REQUEST_CODE_SELECT_ESTIMATE_ITEM = 1005

    /**
     * The only place that sets ARG_PROJECT_ID; any other way of creating the fragment makes
     * onScreenResumed throw.
     */
    fun newInstance(projectId: String): TasksExpensesInvoiceFragment {
      val fragment = TasksExpensesInvoiceFragment()
      val bundle = Bundle()
      bundle.putString(ARG_PROJECT_ID, projectId)
      fragment.arguments = bundle
      return fragment
    }
  }
}
