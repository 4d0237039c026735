/*
 * Loads a task's time entries for a period, lists the non-invoiced ones as checkable rows and
 * reports the checked IDs on confirm. start validates and stores the parameters, sets the labels
 * and fetches; each row's check changes feed back into a shared check-all state held in events.
 * Setting events to CHECKED or UNCHECKED pushes that value onto every row. The suppressUpdates
 * flag stops that push from being recomputed from the rows while it runs.
 */
package tasktime.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.helpers.addDisposable
import app.helpers.TimeEntryHelper.formatMinutesAsClock
import app.projectdetails.GetTimeEntriesForTaskUseCaseParameters
import app.projectdetails.GetTimeEntriesForTaskUseCase
import app.ui.common.CheckableTimeEntry
import app.ui.common.ObservableViewModel
import app.ui.support.ObservableBindingProperty
import app.ui.support.SingleLiveEvent
import state.CheckState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import platform.ResourceProvider
import timber.log.Timber

/**
 * ViewModel for picking time entries of a task.
 *
 * Retrieves time entries for a specific task (filtered to non-invoiced only),
 * manages per-item check states, and emits a confirmed selection of time entry IDs
 * via [timeEntrySelection].
 */
internal class TaskTimeEntriesViewModel
constructor(
    private val getTimeEntriesForTaskUseCase: GetTimeEntriesForTaskUseCase,
    private val appResources: ResourceProvider
) : TimeEntryPickerContract, ObservableViewModel() {

    // Stays null until start runs; fetchTimeEntries and onConfirm dereference it with !!, so both
    // require start first.
    private var parameters: TimeEntryPickerParameters? = null

    /** Time entry IDs that should be pre-checked on arrival (from TimeEntryPickerParameters). */
    private var selectedIds: List<String> = emptyList()

    // Starts already disposed so the first fetch proceeds; while a fetch subscription is still
    // active, further fetches are skipped.
    private var fetchDisposable: Disposable = Disposables.disposed()

    // Owns the fetch subscription and every per-row check subscription, and is disposed only in
    // onCleared.
    private val disposables = CompositeDisposable()

    /** Suppresses [onItemCheckChanged] while [applyCheckState] is running. */
    private var suppressUpdates = false

    /** Loading state: 0 = loading, 1 = loaded, 2 = error. */
    override val state = MutableLiveData<Int>().apply { value = 1 }

    // Kept in a field so onCleared can remove the same instance that init registered with
    // observeForever.
    private val checkStateObserver = Observer<CheckState> { applyCheckState(it) }

    /** Check-all state; changes to it are applied to all items. */
    override val events = MutableLiveData<CheckState>()

    // Delivers the confirmed selection as a one-off event rather than a state to replay.
    override val timeEntrySelection = SingleLiveEvent<TaskTimeEntryIds>()

    override var taskName: String by ObservableBindingProperty("")

    override var projectName: String by ObservableBindingProperty("")

    override var timePeriodLabel: String by ObservableBindingProperty("")

    override val rows = MutableLiveData<List<CheckableTimeEntry>>()

    init {
        events.observeForever(checkStateObserver)
    }

    // checkNotNull throws IllegalStateException, so start fails fast on missing project, task or
    // preselected IDs.
    private fun validateParameters(parameters: TimeEntryPickerParameters?) {
        checkNotNull(parameters)
        checkNotNull(parameters.projectId)
        checkNotNull(parameters.taskId)
        checkNotNull(parameters.selectedTimeEntryIds)
    }

    // ── Data loading ───────────────────────────────────────────────────────────

    private fun fetchTimeEntries() {
        if (!fetchDisposable.isDisposed) return

        val params = parameters!!

        val single =
            getTimeEntriesForTaskUseCase
                .execute(GetTimeEntriesForTaskUseCaseParameters(params.projectId, params.taskId, params.timePeriod.range))
                .doOnSubscribe { state.value = 0 }
                .doOnSuccess { state.value = 1 }

        fetchDisposable = single.subscribeBy(
            onError = {
                Timber.e(it)
                state.value = 2
            },
            onSuccess = { taskTimeEntries ->
                taskName = taskTimeEntries.task.name

                // Show non-invoiced entries only.
                val entries =
                    taskTimeEntries.timeEntries
                        .filter { !it.isInvoiced() && !it.isInvoicedWithoutInvoiceId() }
                        .map { entry ->
                            TimeEntryItemViewModel(entry, appResources = appResources)
                                .apply {
                                    // Rows whose ID was passed in selectedTimeEntryIds start
                                    // checked.
                                    checkState.accept(selectedIds.contains(entry.timeEntryId))
                                    // skip(1) ignores the first value the subscription receives,
                                    // so only later check changes reach onItemCheckChanged.
                                    checkState.skip(1).subscribe { onItemCheckChanged() }
                                        .also { addDisposable(disposables, it) }
                                }
                        }

                rows.value = entries

                refreshSelectionState()
            }
        )

        // Added so onCleared cancels a fetch still in flight.
        disposables.add(fetchDisposable)
    }

    // ── Selection management ───────────────────────────────────────────────────

    private fun computeTotalSelectedSeconds(): Int =
        rows.value?.sumOf { if (it.isChecked) it.timeEntry.duration else 0 } ?: 0

    // INDETERMINATE is only a derived summary, so it never changes rows. CHECKED sets every row
    // checked and UNCHECKED clears every row.
    private fun applyCheckState(checkState: CheckState) {
        if (checkState == CheckState.INDETERMINATE) return

        // While true, onItemCheckChanged returns early, so per-row changes made by this loop do
        // not rewrite events mid-loop.
        suppressUpdates = true
        val values = rows.value ?: emptyList()
        values.forEach { item ->
            val shouldCheck = checkState == CheckState.CHECKED
            if (item.isChecked != shouldCheck) {
                item.isChecked = shouldCheck
            }
        }
        // Reassigns the same list so observers of rows are notified of the changed items.
        rows.value = values
        suppressUpdates = false

        updateSelectedTotal()
    }

    private fun onItemCheckChanged() {
        if (suppressUpdates) return
        refreshSelectionState()
    }

    private fun refreshSelectionState() {
        updateCheckAllState()
        updateSelectedTotal()
    }

    // Derives the check-all state from the rows. With 3 rows, 3 checked gives CHECKED, 1 or 2
    // gives INDETERMINATE and 0 gives UNCHECKED. With no rows it gives UNCHECKED.
    private fun updateCheckAllState() {
        val values = rows.value
        val selected = values?.count { it.isChecked } ?: 0
        val total = values?.size ?: 0

        val newState =
            when (selected) {
                total -> if (total != 0) CheckState.CHECKED else CheckState.UNCHECKED
                in 1..total - 1 -> CheckState.INDETERMINATE
                else -> CheckState.UNCHECKED
            }

        // Writes only on a change. Writing to events synchronously runs applyCheckState through
        // the observer.
        if (events.value == null || newState != events.value) {
            events.value = newState
        }
    }

    // Sums the duration of each checked row and writes it, formatted by formatMinutesAsClock, into
    // projectName.
    private fun updateSelectedTotal() {
        val minutes = computeTotalSelectedSeconds()
        projectName = formatMinutesAsClock(minutes.toLong())
    }

    // ── Confirm ────────────────────────────────────────────────────────────────

    override fun onConfirm() {
        // Ignored unless the last load succeeded (state 1). IDs come out in row order.
        if (state.value != 1) return
        val ids = rows.value?.filter { it.isChecked }?.map { it.timeEntry.timeEntryId } ?: emptyList()
        val params = parameters!!
        timeEntrySelection.value = TaskTimeEntryIds(params.taskId, ids)
    }

    // ── Initialization ─────────────────────────────────────────────────────────

    override fun start(parameters: TimeEntryPickerParameters) {
        validateParameters(parameters)
        // An equal parameter set keeps the current rows and skips a refetch.
        if (parameters == this.parameters) return
        this.parameters = parameters

        val taskSuffix = appResources.getString(parameters.timePeriod.period.titleResId)
        // With an empty period description the label is the resource title alone; otherwise it is
        // the title, a space and the description.
        timePeriodLabel =
            if (parameters.timePeriod.period.description.isEmpty()) {
                taskSuffix
            } else {
                "$taskSuffix ${parameters.timePeriod.period.description}"
            }

        selectedIds = parameters.selectedTimeEntryIds

        fetchTimeEntries()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        // Removing the forever observer ends the events subscription that init created.
        events.removeObserver(checkStateObserver)
    }
}
