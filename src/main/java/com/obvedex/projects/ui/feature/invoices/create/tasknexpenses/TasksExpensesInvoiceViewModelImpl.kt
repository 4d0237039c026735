/*
 * Drives a screen that builds an invoice from a project's hourly tasks, fixed-price tasks,
 * expenses and ralviRex rows that group expenses. Setting projectId loads the project's items for
 * the chosen period. Each loaded list becomes row view models whose check-state streams write into
 * shared id collections, and every change reruns recalculateTotals and then updateSummary. The
 * restored flag decides whether loaded items seed the selection (on first load everything is
 * selected) or keep what the user or restoreInstanceState set. onSaveComplete turns the collected
 * ids, deposit choice, line-item details and grouping into one createInvoice call.
 */
package com.obvedex.projects.ui.feature.invoices.create.tasknexpenses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import ui.binding.BaseInvoiceViewModel
import state.CheckState
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsSelection
import picker.LineItemDetailsType
import app.ui.support.SingleLiveEvent
import app.grouping.GroupingType
import app.invoice.timetasks.InvoiceDravoTixViewModel
import app.invoice.timetasks.InvoiceExpenseViewModel
import app.invoice.timetasks.InvoiceFixedTaskViewModel
import app.invoice.timetasks.InvoiceTimeTaskViewModel
import app.invoice.timetasks.TimePeriod
import app.invoice.timetasks.TimePeriodToInvoice
import app.expenses.selection.ExpensesByEstimatedParameters
import app.projects3.OrgStreams
import tasktime.ui.TimeEntryPickerParameters
import platform.AppNavigator
import platform.PackageManagerHelper
import platform.ResourceProvider
import app.projects2.InvoiceRepository
import app.projects2.UserDataSource
import app.projectdetails.DravoTixWithExpenses
import app.projectdetails.LineItemDetailsStore
import app.projectdetails.ProjectDetailsUseCase
import app.projectdetails.SaveGroupKeyUseCase
import app.projectdetails.TaskTimeEntries
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale

class TasksExpensesInvoiceViewModelImpl(
    private val getDataUseCase: ProjectDetailsUseCase,
    private val saveLineItemUseCase: LineItemDetailsStore,
    private val saveGroupUseCase: SaveGroupKeyUseCase,
    private val invoiceService: InvoiceRepository,
    getCurrentOrg: OrgStreams,
    userService: UserDataSource,
    private val appResources: ResourceProvider,
    externalIntentStarter: PackageManagerHelper,
    analyticsTracker: AppNavigator,
    isDemoMode: Boolean
) : BaseInvoiceViewModel(
    getCurrentOrg,
    userService,
    appResources,
    externalIntentStarter,
    analyticsTracker,
    isDemoMode
), TaskExpenseViewModel {
    /**
     * Raised inside the save Single when nothing is selected; it carries a string resource id and
     * reaches onSaveFailed like any other save error.
     */
    class ValidationError(val reasonResId: Int) : Exception()

    // Becomes true once data has been loaded or state restored; a filter change resets it.
    private var restored: Boolean = false
    val projectId = SingleLiveEvent<String>()
    override val groupName get() = projectId
    override val selectedOptions = SingleLiveEvent<LineItemDetailsSelection>()
    val group = SingleLiveEvent<GroupingType>()
    override val selectedGroup get() = group
    val filter = SingleLiveEvent<TimePeriodToInvoice>()
    override val selectedTimePeriod get() = filter
    override val timeTasks = MutableLiveData<List<InvoiceTimeTaskViewModel>>()
    override val fixedTasks = MutableLiveData<List<InvoiceFixedTaskViewModel>>()
    override val timeTaskCount = MutableLiveData<Int>()
    val timeEntryCount = MutableLiveData<Int>()
    override val fixedTaskCount get() = timeEntryCount
    val expenseItemCount = MutableLiveData<Int>()
    override val dravoTixCount get() = expenseItemCount
    val selectedExpenseCount = MutableLiveData<Int>()
    override val expenseCount get() = selectedExpenseCount
    override val expenses = MutableLiveData<List<InvoiceExpenseViewModel>>()
    override val ralviRex = MutableLiveData<List<InvoiceDravoTixViewModel>>()
    val depositInvoiceId: MutableLiveData<String> = MutableLiveData()
    override val headerTitle get() = summaryText
    /**
     * Starts with the empty-state text so the header has a value before the first load finishes.
     */
    val summaryText = MutableLiveData<String>().apply {
        postValue(appResources.getString(R.string.create_invoice_summary_empty_state))
    }
    val taskPickerRequest = SingleLiveEvent<TimeEntryPickerParameters>()
    override val summary get() = taskPickerRequest
    val dravoTixNavigation = SingleLiveEvent<ExpensesByEstimatedParameters>()
    override val currencyInfo get() = dravoTixNavigation
    /**
     * Maps a task id to its chosen time entry ids. A task with an empty list stays in the map but
     * counts as unselected in recalculateTotals and is sent with no entries.
     */
    private val timeEntryIdsByTaskId = mutableMapOf<String, List<String>>()
    /**
     * Ids of checked fixed-price tasks.
     */
    private val selectedTaskIds = mutableListOf<String>()
    /**
     * Holds both standalone expenses and expenses inside ralviRex rows, so counts and the saved
     * invoice include both kinds.
     */
    private val selectedExpenseIds = mutableListOf<String>()
    /**
     * Ids of ralviRex rows with at least one selected expense, kept in step with
     * selectedExpenseIds by selectTaskEntries and the row subscriptions.
     */
    private val selectedDravoTixIds = mutableListOf<String>()
    /**
     * One group per row kind, cleared when that list is rebuilt so the old rows' subscriptions
     * stop editing the selection.
     */
    private val taskDisposables = CompositeDisposable()
    private val fixedPriceDisposables = CompositeDisposable()
    private val expenseDisposables = CompositeDisposable()
    private val dravoTixDisposables = CompositeDisposable()
    /**
     * Both start disposed so the first loadData and onSaveComplete calls are not treated as
     * already running.
     */
    private var loadDisposable: Disposable = Disposables.disposed()
    private var saveDisposable: Disposable = Disposables.disposed()

    /**
     * Observers are kept in fields so onCleared can remove the same instances; observeForever
     * never detaches them by itself.
     */
    private val projectIdObserver = Observer<String> { loadData() }
    private val filterObserver = Observer<TimePeriodToInvoice> { clearSelections() }
    private val lineItemSelectionObserver = Observer<LineItemDetailsSelection> {
        saveLineItemSelection()
    }
    private val groupingTypeObserver = Observer<GroupingType> { saveGroupingType() }

    /**
     * Defaults are set while restored is false, so even if an observer fires with them,
     * clearSelections, saveLineItemSelection and saveGroupingType all return without acting.
     */
    init {
        projectId.observeForever(projectIdObserver)

        filter.setValue(TimePeriodToInvoice(TimePeriod.ALL))
        filter.observeForever(filterObserver)

        selectedOptions.setValue(
            LineItemDetailsSelection(LineItemDetailsType.TASK, emptyList()))
        selectedOptions.observeForever(lineItemSelectionObserver)

        group.setValue(GroupingType.DRAVOTIX)
        group.observeForever(groupingTypeObserver)
    }

    /**
     * Replaces the task's list outright; an empty list leaves the key with zero entries.
     */
    override fun selectTimeEntries(taskId: String, timeEntryIds: List<String>) {
        timeEntryIdsByTaskId[taskId] = timeEntryIds
    }

    /**
     * Merges a picker result for one ralviRex row. Example: selected [a,b], the call passes
     * selected [c] and unselected [b], so the result is [a,c] and the row id is added once; if the
     * selected list is empty the row id is removed again.
     */
    override fun selectTaskEntries(
        dravoTixId: String,
        selectedExpensesIds: List<String>,
        unselectedExpensesIds: List<String>
    ) {
        selectedExpenseIds.removeAll(unselectedExpensesIds)
        selectedExpenseIds.addAll(selectedExpensesIds.filter { !selectedExpenseIds.contains(it) })
        if (!selectedDravoTixIds.contains(dravoTixId))
            selectedDravoTixIds.add(dravoTixId)
        if (selectedExpensesIds.isEmpty())
            selectedDravoTixIds.remove(dravoTixId)
    }

    /**
     * Only the load and save work are disposed here, and the four forever-observers are detached
     * so they no longer call back into this object.
     */
    override fun onCleared() {
        super.onCleared()
        loadDisposable.dispose()
        saveDisposable.dispose()
        projectId.removeObserver(projectIdObserver)
        filter.removeObserver(filterObserver)
        selectedOptions.removeObserver(lineItemSelectionObserver)
        group.removeObserver(groupingTypeObserver)
    }

    /**
     * Skipped until a load or restore has happened, so the initial filter value clears nothing.
     * Otherwise it drops every selection and resets restored, so the reload below selects
     * everything found for the new period again.
     */
    private fun clearSelections() {
        if (restored.not()) return
        timeEntryIdsByTaskId.clear()
        selectedExpenseIds.clear()
        selectedDravoTixIds.clear()
        selectedTaskIds.clear()
        restored = false
        // If a load is still running, loadData returns at once and no second load starts.
        loadData()
    }

    /**
     * Persists the grouping only after data exists, so values set during init or by a load are not
     * written back.
     */
    private fun saveGroupingType() {
        if (restored && group.value != null) {
            saveGroupUseCase.save(group.value!!).subscribe({}, { onGenericError(it) })
        }
    }

    private fun saveLineItemSelection() {
        if (restored && selectedOptions.value != null) {
            saveLineItemUseCase.execute(selectedOptions.value!!)
        }
    }

    /**
     * Each value is set only when it differs, so observers that save choices or clear selections
     * fire only on a real change.
     */
    override fun restoreInstanceState(instanceState: TaskExpenseViewModel.InstanceState) {
        if (selectedOptions.value != instanceState.options) {
            selectedOptions.setValue(instanceState.options)
        }

        if (filter.value != instanceState.selectedTimePeriod) filter.setValue(instanceState.selectedTimePeriod)

        if (group.value != instanceState.group) {
            group.setValue(instanceState.group)
        }

        // The id collections are replaced, not merged, so they hold exactly the saved selection;
        // restored is then set so the next load keeps it instead of selecting everything.
        this.timeEntryIdsByTaskId.clear()
        this.timeEntryIdsByTaskId.putAll(instanceState.checkedTimeEntries)
        this.selectedTaskIds.clear()
        this.selectedTaskIds.addAll(instanceState.checkedFixedTasks)
        this.selectedExpenseIds.clear()
        this.selectedExpenseIds.addAll(instanceState.checkedExpenses)
        this.selectedDravoTixIds.clear()
        this.selectedDravoTixIds.addAll(instanceState.checkedRalviRex)
        depositAmount = instanceState.depositInfo.remainingDeposit
        creditDeposit = instanceState.depositInfo.creditDeposit
        depositInvoiceId.value = instanceState.depositInfo.depositInvoiceNumber
        restored = true
    }

    /**
     * Null values fall back to the same defaults init sets. Collections are copied so later edits
     * don't change the snapshot, and creditDeposit is saved true only when canCreditDeposit also
     * holds.
     */
    override fun getInstanceState(): TaskExpenseViewModel.InstanceState {
        return TaskExpenseViewModel.InstanceState(
            options = selectedOptions.value ?: LineItemDetailsSelection(
                LineItemDetailsType.TASK,
                emptyList()
            ),
            selectedTimePeriod = filter.value ?: TimePeriodToInvoice(TimePeriod.ALL),
            group = group.value ?: GroupingType.DRAVOTIX,
            checkedTimeEntries = timeEntryIdsByTaskId.toMap(),
            checkedFixedTasks = selectedTaskIds.toList(),
            checkedExpenses = selectedExpenseIds.toList(),
            checkedRalviRex = selectedDravoTixIds.toList(),
            depositInfo = TaskExpenseViewModel.DepositInfo(
                creditDeposit = canCreditDeposit && creditDeposit,
                remainingDeposit = depositAmount,
                depositInvoiceNumber = depositInvoiceId.value ?: ""
            )
        )
    }

    /**
     * Sums hourly tasks that are checked or partly checked, checked fixed tasks at their rate,
     * checked expenses and each ralviRex row's totalAmount, then subtracts the deposit when it is
     * credited. Example: 100 + 50 + 20 + 30 = 200, and with an 80 deposit credited totalAmount
     * becomes 120.
     */
    override fun recalculateTotals() {
        val actualTaskItems = timeTasks.value?.filter { it.checkStateRelay.value != CheckState.UNCHECKED }
        val fixedTasksItems = fixedTasks.value?.filter { it.isChecked }

        var total =
            actualTaskItems?.sumOf { it.calculateAmount() } ?: 0.0
        total += fixedTasksItems?.sumOf { (it.task.rate?.value ?: 0.0) } ?: 0.0

        val expenseItems = expenses.value
        total += expenseItems?.filter { it.isChecked }?.sumOf { (it.expense.totalAmount?.value ?: 0.0) } ?: 0.0

        val totalForDravoTix = ralviRex.value?.map { it.totalAmount }?.sum() ?: 0.0
        total += totalForDravoTix
        totalAmount = if (creditDeposit) {
            total - depositAmount
        } else {
            total
        }
        // Example: {A:[e1,e2], B:[], C:[e3]} gives a task count of 2 here and an entry count of 3
        // below.
        timeTaskCount.value = timeEntryIdsByTaskId.filter { it.value.isNotEmpty() }.size

        timeEntryCount.value = timeEntryIdsByTaskId.flatMap { it.value }.size

        // Expenses outside any estimated expense, plus the selected estimated expenses
        expenseItemCount.value =
            selectedExpenseIds.filter { selectedExpenseId ->
                ralviRex.value?.flatMap { it.selectedNames }?.contains(selectedExpenseId)
                    ?.not() ?: true
            }.size + (ralviRex.value?.filter { it.checkState.value != CheckState.UNCHECKED }?.size ?: 0)

        // Counts every selected expense id, whether standalone or inside a row. Example: selected
        // [x1,x2,x3] with one checked row whose selectedNames hold x2 and x3 gives an
        // expenseItemCount of 2 above and 3 here.
        selectedExpenseCount.value = selectedExpenseIds.size
    }

    /**
     * Needs both a project id and a period, and returns while an earlier load is still running,
     * because the Single's disposable only reports disposed once it has finished or failed.
     */
    private fun loadData() {
        val id = projectId.value ?: return
        val timePeriodToInvoice = filter.value ?: return

        if (loadDisposable.isDisposed.not()) {
            return
        }

        loadDisposable = getDataUseCase.execute(
                ProjectDetailsUseCase.Params(projectId = id, period = timePeriodToInvoice)
            ).subscribeBy(
            { onGenericError(it) },
            {
                // The deposit comes first, so the lists set below show its row.
                applyDeposit(
                    remainingDeposit = it.remainingDeposit,
                    depositInvoice = it.depositInvoice
                )
                // The mappers run while restored is still false on the first load, so they seed
                // the selection with every item returned.
                timeTasks.value = mapTaskItems(it.timeTasks, it.lineItemDetails)
                fixedTasks.value = mapFixedPriceTaskItems(it.fixedTasks)
                // Expense rows must be mapped before ralviRex rows. mapExpenseItems clears
                // expenseDisposables, and the child expense rows built inside each ralviRex row
                // add to that same group, so the reverse order would drop their subscriptions.
                expenses.value = mapExpenseItems(it.expenses)
                ralviRex.value = mapDravoTixItems(it.ralviRex)
                // This sets selectedOptions while restored is false, so the observer does not save
                // the loaded value back.
                applyLineItemSelection(it.lineItemDetails)
                // Totals come before the summary because updateSummary reads the counts that
                // recalculateTotals writes.
                recalculateTotals()
                updateSummary()
                state = 1
                // Set last so the mappers, applyDeposit and applyLineItemSelection above still see
                // a first load.
                restored = true
            }
        )
    }

    /**
     * On the first load every row and all of its expenses are marked selected before the row view
     * models read that selection.
     */
    private fun mapDravoTixItems(ralviRexToInvoice: List<DravoTixWithExpenses>?): List<InvoiceDravoTixViewModel> {
        dravoTixDisposables.clear()
        if (!restored) {
            ralviRexToInvoice?.forEach {
                selectedDravoTixIds.add(it.dravoTix.id)
                selectedExpenseIds.addAll(it.expenses.map { expense -> expense.expenseId })
            }
        }

        return ralviRexToInvoice
            ?.map { createDravoTixViewModel(it) }
            ?: emptyList()
    }

    /**
     * On the first load every expense id is selected before the rows are built, so each row starts
     * checked.
     */
    private fun mapExpenseItems(expensesToInvoice: List<Expense>?): List<InvoiceExpenseViewModel> {
        expenseDisposables.clear()
        if (!restored) expensesToInvoice?.map { it.expenseId }?.let { selectedExpenseIds.addAll(it) }
        return expensesToInvoice
            ?.map { createExpenseViewModel(it) }
            ?: emptyList()
    }

    /**
     * On the first load every fixed-price task starts selected.
     */
    private fun mapFixedPriceTaskItems(tasksToInvoice: List<Task>?): List<InvoiceFixedTaskViewModel> {
        fixedPriceDisposables.clear()
        if (!restored) tasksToInvoice?.map { task -> task.taskId }
            ?.let { selectedTaskIds.addAll(it) }
        return tasksToInvoice
            ?.map { createFixedTaskViewModel(it) }
            ?: emptyList()
    }

    /**
     * On the first load each task gets all of its time entries; later loads keep the map and only
     * rebuild the rows from it.
     */
    private fun mapTaskItems(
        tasksToInvoice: List<TaskTimeEntries>?,
        details: LineItemDetailsSelection
    ): List<InvoiceTimeTaskViewModel> {
        taskDisposables.clear()
        val taskItems = tasksToInvoice?.map {
            val taskId = it.task.taskId
            if (!restored) timeEntryIdsByTaskId[taskId] =
                it.timeEntries.map { timeEntry -> timeEntry.timeEntryId }
            createTimeTaskViewModel(it, details)
        } ?: emptyList()
        return taskItems
    }

    /**
     * Only the first load takes the deposit from the server; after a restore the saved amount and
     * invoice id are kept.
     */
    private fun applyDeposit(remainingDeposit: Double?, depositInvoice: Invoice?) {
        if (!restored) {
            depositAmount = remainingDeposit ?: 0.0
            depositInvoiceId.value = depositInvoice?.invoiceId
        }
    }

    /**
     * The summary is rebuilt because its credit-deposit line depends on the new creditDeposit
     * value.
     */
    override fun toggleUseDeposit() {
        super<BaseInvoiceViewModel>.toggleUseDeposit()
        updateSummary()
    }

    /**
     * Ignored while a save is running or when no project is set. Single.defer reads the selection
     * and validates it only when the Single is subscribed, which happens at once below.
     */
    override fun onSaveComplete(openApp: Boolean) {
        if (saveDisposable.isDisposed.not()) return
        val id = projectId.value ?: return

        val saveSingle = Single.defer<Invoice> {
            val timeEntryIds = timeEntryIdsByTaskId.flatMap { it.value }
            // ralviRex row ids are not checked; a row only counts through its expenses, which are
            // in selectedExpenseIds.
            if (selectedExpenseIds.isEmpty() && selectedTaskIds.isEmpty() && timeEntryIds.isEmpty()) return@defer Single.error<Invoice>(
                ValidationError(R.string.create_actual_invoice_no_selection_error)
            )

            val deposit = if (creditDeposit) {
                depositAmount
            } else 0.0

            val lineItemSelection = selectedOptions.value
            val lineItemType = lineItemSelection?.type ?: LineItemDetailsType.TASK
            // Hourly tasks send no description attributes; time-entry detail sends the chosen
            // picker field names, uppercased.
            val listOf = when (lineItemType) {
                LineItemDetailsType.TASK -> emptyList()
                LineItemDetailsType.TIMEENTRY -> lineItemSelection?.fields?.map { pickerFields -> pickerFields.name.uppercase(Locale.getDefault()) }
                    ?: emptyList()
            }
            val groupType = group.value?.name ?: GroupingType.DRAVOTIX.name
            invoiceService.createInvoice(
                projectId = id,
                expenseIds = selectedExpenseIds,
                timeEntryIds = timeEntryIds,
                fixedPriceTaskIds = selectedTaskIds,
                depositToApply = deposit,
                lineItemGroupType = lineItemType.name.uppercase(Locale.getDefault()),
                expenseLineItemGroupType = groupType,
                lineItemDescriptionAttributes = listOf
            )
        }

        // The two lambdas are onError and onSuccess, so a ValidationError from the deferred check
        // goes to onSaveFailed.
        saveDisposable = saveSingle.doOnSubscribe { state = 2 }.subscribeBy(
            { onSaveFailed(it) },
            { onInvoiceSaved(it, openApp) }
        )
    }

    /**
     * Does nothing without a period. The picker is opened with the task's current entries so it
     * starts from the existing choice.
     */
    private fun openTimeEntryPicker(task: Task) {
        val period = filter.value ?: return

        taskPickerRequest.postValue(
            TimeEntryPickerParameters(
                projectId = task.projectId,
                taskId = task.taskId,
                timePeriod = period,
                selectedTimeEntryIds = timeEntryIdsByTaskId[task.taskId].orEmpty()
            )
        )
    }

    /**
     * Passes only the selected expense ids that belong to this row, so the details screen opens
     * with that row's current choice.
     */
    private fun openDravoTixDetails(dravoTixWithExpenses: DravoTixWithExpenses) {
        val dravoTix = dravoTixWithExpenses.dravoTix
        dravoTixNavigation.postValue(
            ExpensesByEstimatedParameters(
                dravoTix.projectId,
                dravoTix.id,
                dravoTix.name,
                selectedExpenseIds.filter { selectedExpenseId ->
                    dravoTixWithExpenses.expenses.map { it.expenseId }.contains(selectedExpenseId)
                }
            )
        )
    }

    private fun applyLineItemSelection(lineItemSelection: LineItemDetailsSelection) {
        if (this.restored.not()) selectedOptions.setValue(lineItemSelection)
    }

    /**
     * Builds one line per non-empty part: hourly tasks or time entries (whichever the line-item
     * type picks), then fixed tasks, expenses and the credited deposit. Example: TASK type with 2
     * tasks, 1 fixed task and 3 expenses gives three lines; with nothing selected it falls back to
     * the empty-state text.
     */
    private fun updateSummary() {
        val builder = StringBuilder()
        when (selectedOptions.value?.type) {
            // selectedOptions always has a value from init or restore, so a null here is treated
            // as a broken state rather than shown.
            null -> throw IllegalStateException("Update summary called with null lineItemGroupType")

            LineItemDetailsType.TASK -> {
                val count = timeTaskCount.value ?: 0
                if (count > 0) {
                    builder.append(appResources.getQuantityString(R.plurals.hourly_rate_tasks, count, count))
                }
            }

            LineItemDetailsType.TIMEENTRY -> {
                val count = timeEntryCount.value ?: 0
                if (count > 0) {
                    builder.append(appResources.getQuantityString(R.plurals.time_entries, count, count))
                }
            }
        }
        if (selectedTaskIds.isNotEmpty()) {
            if (builder.isNotEmpty()) builder.append("\n")
            builder.append(
                appResources.getQuantityString(R.plurals.fixed_price_task, selectedTaskIds.size, selectedTaskIds.size)
            )
        }
        if (selectedExpenseIds.isNotEmpty()) {
            if (builder.isNotEmpty()) builder.append("\n")
            builder.append(
                appResources.getQuantityString(R.plurals.expenses, selectedExpenseIds.size, selectedExpenseIds.size)
            )
        }
        if (creditDeposit) {
            if (builder.isNotEmpty()) builder.append("\n")
            builder.append(appResources.getString(R.string.create_invoice_summary_credit_deposit))
        }
        if (builder.isEmpty()) {
            builder.append(appResources.getString(R.string.create_invoice_summary_empty_state))
        }
        summaryText.postValue(builder.toString())
    }

    /**
     * Also used for the child expenses of ralviRex rows, so those subscriptions belong to
     * expenseDisposables.
     */
    private fun createExpenseViewModel(expense: Expense): InvoiceExpenseViewModel {
        val vm = InvoiceExpenseViewModel(expense = expense, appResources = appResources)
        vm.isChecked = selectedExpenseIds.contains(expense.expenseId)
        // skip(1) drops the first value the stream emits, so only later user changes edit the
        // selection; a check adds the id at most once.
        expenseDisposables += (
            vm.checkState.skip(1L).subscribe { checked ->
                if (checked && !selectedExpenseIds.contains(expense.expenseId)) selectedExpenseIds.add(
                    expense.expenseId
                )
                if (!checked) selectedExpenseIds.remove(expense.expenseId)
                recalculateTotals()
                updateSummary()
            }
        )
        return vm
    }

    /**
     * Same pattern as expense rows, keyed by task id in selectedTaskIds.
     */
    private fun createFixedTaskViewModel(task: Task): InvoiceFixedTaskViewModel {
        val vm = InvoiceFixedTaskViewModel(task = task, appResources = appResources)
        vm.isChecked = selectedTaskIds.contains(task.taskId)
        fixedPriceDisposables += (
            vm.checkState.skip(1L).subscribe { checked ->
                if (checked && !selectedTaskIds.contains(task.taskId)) selectedTaskIds.add(task.taskId)
                if (!checked) selectedTaskIds.remove(task.taskId)
                recalculateTotals()
                updateSummary()
            }
        )
        return vm
    }

    private fun createDravoTixViewModel(dravoTixWithExpenses: DravoTixWithExpenses): InvoiceDravoTixViewModel {
        val dravoTix = dravoTixWithExpenses.dravoTix
        val expenses = dravoTixWithExpenses.expenses
        val vm = InvoiceDravoTixViewModel(
            dravoTix = dravoTix,
            expenses = expenses.map { createExpenseViewModel(it) },
            appResources = appResources
        )
        // A row that is not in selectedDravoTixIds starts with nothing selected even if some of
        // its expense ids are selected.
        vm.updateSelection(
            if (selectedDravoTixIds.contains(dravoTix.id)) expenses.filter { selectedExpenseIds.contains(it.expenseId) }
                .map { it.expenseId } else emptyList()
        )
        // CHECKED adds the row and all of its expenses without duplicates, UNCHECKED removes the
        // row and every one of its expenses, and any other state leaves both collections
        // unchanged.
        dravoTixDisposables += (
            vm.checkState.skip(1L).subscribe { state ->
                if (state == CheckState.CHECKED && !selectedDravoTixIds.contains(
                        dravoTix.id
                    )
                ) {
                    selectedDravoTixIds.add(dravoTix.id)
                    selectedExpenseIds.addAll(
                        expenses.map { it.expenseId }.filter { !selectedExpenseIds.contains(it) })
                }
                if (state == CheckState.UNCHECKED) {
                    selectedDravoTixIds.remove(dravoTix.id)
                    expenses.forEach { expense ->
                        selectedExpenseIds.remove(expense.expenseId)
                    }
                }

                recalculateTotals()
                updateSummary()
            }
        )

        // selectionSubject opens the details screen for this row.
        dravoTixDisposables += (
            vm.selectionSubject.subscribe { openDravoTixDetails(dravoTixWithExpenses) }
        )

        return vm
    }

    private fun createTimeTaskViewModel(taskTimeEntries: TaskTimeEntries, details: LineItemDetailsSelection): InvoiceTimeTaskViewModel {
        val task = taskTimeEntries.task
        val vm = InvoiceTimeTaskViewModel(
            task = taskTimeEntries.task,
            timeEntries = taskTimeEntries.timeEntries,
            lineItemDetailsSelection = details,
            appResources = appResources
        )
        // The row starts from the stored entry ids, which are all entries on the first load or the
        // saved choice after a restore.
        vm.setSelectedEntryIds(timeEntryIdsByTaskId[task.taskId] ?: emptyList())

        // CHECKED selects every entry of the task and UNCHECKED stores an empty list; any other
        // state keeps the entries chosen in the picker.
        taskDisposables += (
            vm.checkStateRelay.skip(1L).subscribe { state ->
                when (state) {
                    CheckState.CHECKED -> {
                        timeEntryIdsByTaskId[task.taskId] =
                            taskTimeEntries.timeEntries.map { it.timeEntryId }
                    }

                    CheckState.UNCHECKED -> {
                        timeEntryIdsByTaskId[task.taskId] = emptyList()
                    }

                    else -> Unit
                }
                recalculateTotals()
                updateSummary()
            }
        )

        // checkSignal opens the time-entry picker for this task.
        taskDisposables += (
            vm.checkSignal.subscribe { openTimeEntryPicker(task) }
        )

        return vm
    }
}
