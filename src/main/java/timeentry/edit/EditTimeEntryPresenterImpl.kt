/*
 * Loads a time entry together with the user's permissions, staff id, invoice, task and project
 * through a single use case. It caches those values in fields and pushes them to the view.
 * Permission checks over the cached fields decide whether editing, date changes, invoice marking
 * and deletion go ahead, and they return false until the first result arrives. setProjectId and
 * setTimeEntryId must fill the state before fetchData reads the ids from it. Each request's
 * Disposable also serves as an in-flight guard, and each one joins the shared disposables.
 */
package timeentry.edit

import analytics.AnalyticsEvent
import app.errors2.RetrofitErrorHandler
import app.helpers.TimeEntryHelper
import app.projectdetails.GetTimeEntryUseCase
import app.projectdetails.GetTimeEntryDetailsUseCase
import app.projectdetails.InAppReviewStore
import app.projectdetails.MarkTimeInvoicedUseCase
import app.projectdetails.ShouldShowInAppReviewUseCase
import app.rx.DisposingCompletableObserver
import app.timeentry.params.CopyTimeEntryParams
import app.timeentry.params.UpdateTimeEntryParams
import app.ui.common.StatefulBasePresenter
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import errors.ErrorPresenter
import datetime.DateFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import logging.AppLogger
import org.threeten.bp.LocalDate
import permissions.Permission
import permissions.UserPermissions
import platform.AnalyticsTracker
import platform.ResourceProvider
import ui.fabmenu.ItemAdapter

class EditTimeEntryPresenterImpl(
    private val getTimeEntryDetailsUseCase: GetTimeEntryDetailsUseCase,
    private val deleteTimeEntryUseCase: GetTimeEntryUseCase,
    private val markTimeEntryAsInvoicedUseCase: MarkTimeInvoicedUseCase,
    private val analyticsTracker: AnalyticsTracker,
    private val errorPresenter: ErrorPresenter,
    private val appResources: ResourceProvider,
    private val progressManager: ItemAdapter,
    private val shouldShowInAppReview: ShouldShowInAppReviewUseCase,
    private val markInAppReviewAsShown: InAppReviewStore
) : StatefulBasePresenter<EditTimeEntryView, EditTimeEntryState>(), EditTimeEntryPresenter {

    // Subscriptions
    private var fetchDataDisposable: Disposable = Disposables.disposed()
    /**
     * Each request disposable starts out disposed so that its guard lets the first call through;
     * while a request is running its disposable is not disposed, so a repeat call is ignored.
     */
    private var deleteDisposable: Disposable = Disposables.disposed()
    private var markInvoicedDisposable: Disposable = Disposables.disposed()

    // Cached Remote Data
    private var currentUser: UserPermissions? = null
    /**
     * Filled only by applyTimeEntry from a fetch result; until then every permission check returns
     * false.
     */
    private var staffId: String? = null
    private var timeEntry: TimeEntry? = null
    private var invoice: Invoice? = null
    private var task: Task? = null
    private var project: Project? = null

    init {
        // Both ids start empty, so setProjectId and setTimeEntryId must run before fetchData or
        // deleteTimeEntry use them.
        state = EditTimeEntryState("", "")
    }

    // region Data Validation

    fun canModifyTimeEntry(): Boolean {
        // Copying the mutable fields into locals lets the null check smart-cast them. For example,
        // with no TIME_MODIFY_STAFF, staff "s1" owning the entry but missing from the project's
        // assignedUserIds, the result is false.
        val userPermissions = currentUser
        val staffId = staffId
        val timeEntry = timeEntry
        val project = project

        if (userPermissions == null || staffId == null || timeEntry == null || project == null) {
            return false
        }

        // Without the modify permission, only an assigned owner may modify the entry
        if (!userPermissions.hasPermission(Permission.TIME_MODIFY_STAFF)) {
            return staffId == timeEntry.userId && project.assignedUserIds.contains(staffId)
        }
        return true
    }

    private fun canViewEntry(): Boolean {
        val currentUser = currentUser
        val staffId = staffId
        val timeEntry = timeEntry
        if (currentUser == null || staffId == null || timeEntry == null) {
            return false
        }
        // Staff with TIME_VIEW_STAFF can view any entry; everyone else can view only their own
        // entries.
        return currentUser.hasPermission(Permission.TIME_VIEW_STAFF) || staffId == timeEntry.userId
    }

    /**
     * True only for a cached, modifiable entry that either belongs to a FIXED task or is not yet
     * invoiced. An invoiced entry under a TIME task gives false, so getAvailableActions returns an
     * empty set for it.
     */
    private fun canMarkInvoiced(): Boolean {
        val currentTimeEntry = timeEntry
        val currentTask = task
        return currentTimeEntry != null
            && canModifyTimeEntry()
            && (
            (currentTask != null && currentTask.chargeType == "FIXED") || !currentTimeEntry.isInvoiced()
            )
    }

    // endregion

    private fun applyTimeEntry(
        staffId: String,
        currentUser: UserPermissions,
        timeEntry: TimeEntry,
        invoice: Invoice?,
        task: Task?,
        project: Project?
    ) {
        // The fields are stored before the view is updated because canViewEntry and
        // canModifyTimeEntry read them rather than the arguments.
        this.staffId = staffId
        this.currentUser = currentUser
        this.timeEntry = timeEntry
        this.invoice = invoice
        this.task = task
        this.project = project
        val view = view
        view.setTimeEntry(timeEntry, task)
        view.setDetailsEditable(canViewEntry() && canModifyTimeEntry())
        if (!canModifyTimeEntry()) {
            view.disableActions()
        }
        // The invoice flag comes from the entry for TIME tasks and from the task for FIXED tasks;
        // any other charge type clears it. When there is no task, setInvoice is not called at all.
        if (task != null) {
            when (task.chargeType) {
                "TIME" -> view.setInvoice(timeEntry.isInvoicedWithoutInvoiceId(), invoice)
                "FIXED" -> view.setInvoice(task.isInvoicedWithoutInvoiceId, invoice)
                else -> view.setInvoice(false, null)
            }
        }
    }

    // region Actions

    override fun attachView(view: EditTimeEntryView, state: EditTimeEntryState?) {
        super.attachView(view, state)
        // The view gets the shared progress manager, and the error presenter is given the same
        // view, so later errors are shown on it.
        view.setProgressManager(progressManager)
        errorPresenter.attachView(view)
    }

    override fun formatDate(date: LocalDate): String {
        return TimeEntryHelper.fullDateLabel(date, appResources)
    }

    override fun markInvoiced() {
        // The call is ignored while an earlier toggle request is still running.
        if (markInvoicedDisposable.isDisposed) {
            val currentTimeEntry = timeEntry
            val currentUser = currentUser
            // Toggling needs both TIME_MODIFY_STAFF and INVOICE_CREATE. The currentUser value is
            // only set once a fetch has completed.
            if (currentTimeEntry != null && currentUser!!.hasPermission(Permission.TIME_MODIFY_STAFF) && currentUser.hasPermission(Permission.INVOICE_CREATE)) {
                // This is a toggle: an entry already flagged invoiced is unmarked, and any other
                // entry is marked. The same value picks the analytics key, the view update and the
                // error message.
                val nextInvoiced = !currentTimeEntry.isInvoicedWithoutInvoiceId()
                markInvoicedDisposable = markTimeEntryAsInvoicedUseCase.markTimeInvoiced(currentTimeEntry.projectId, currentTimeEntry.timeEntryId, nextInvoiced)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { progressManager.show() }
                    .doOnTerminate { progressManager.hide() }
                    .subscribe({
                        val analyticsKey = if (nextInvoiced) "timeentry-marked-as-invoiced" else "timeentry-unmarked-as-invoiced"
                        analyticsTracker.track(AnalyticsEvent(analyticsKey))
                        view.setInvoiced(nextInvoiced)
                    }) {
                        errorPresenter.showMarkInvoicedError(nextInvoiced)
                    }
                disposables.add(markInvoicedDisposable)
            }
        }
    }

    override fun openTaskDetails() {
        if (canMarkInvoiced()) {
            // The edit may move the entry to another project: the entry is fetched again, by the
            // ids the edit returns, when the screen resumes.
            fetchDataDisposable.dispose()
            view.navigateToTask(UpdateTimeEntryParams(state.projectId, state.timeEntryId))
        }
    }

    override fun openInvoice() {
        // Does nothing until a fetch has cached an invoice for this entry.
        invoice?.let {
            view.openInvoiceView(state.projectId, it.invoiceId)
        }
    }

    /**
     * Permission comes from the cached state, while the action choice comes from the arguments.
     * Under a TIME task, a user with INVOICE_CREATE whose entry is not invoiced gets
     * MARK_INVOICED, EDIT_DETAILS and DELETE. An entry flagged invoiced without an invoice id gets
     * only UNMARK_INVOICED. FIXED tasks get EDIT_DETAILS and DELETE.
     */
    override fun getAvailableActions(timeEntry: TimeEntry, parentTask: Task?): Set<EditTimeEntryAction> {
        val actions = hashSetOf<EditTimeEntryAction>()
        if (!canMarkInvoiced()) {
            return emptySet()
        }
        if (parentTask != null && parentTask.chargeType == "TIME") {
            if (currentUser!!.hasPermission(Permission.INVOICE_CREATE)) {
                if (timeEntry.isInvoicedWithoutInvoiceId()) {
                    actions.add(EditTimeEntryAction.UNMARK_INVOICED)
                } else {
                    actions.add(EditTimeEntryAction.MARK_INVOICED)
                }
            }
        }
        // T&M Entries can only be edited or deleted if they are not already marked as invoiced
        if (!timeEntry.isInvoicedWithoutInvoiceId() && !timeEntry.isInvoiced()
            || (parentTask != null && parentTask.chargeType == "FIXED") // Fixed Fee entries cannot be marked as invoiced
        ) {
            actions.add(EditTimeEntryAction.EDIT_DETAILS)
            actions.add(EditTimeEntryAction.DELETE)
        }
        return actions
    }

    override fun onDateSelected(selectedDate: LocalDate) {
        view.setDateText(DateFormatter.format(selectedDate))
        // The prompt is recorded as shown right after the view is asked to display it.
        if (shouldShowInAppReview.shouldShow()) {
            view.showInAppReview()
            markInAppReviewAsShown.markInAppReviewShown()
        }
    }

    // endregion

    // region API Requests

    override fun fetchData() {
        // A fetch already in flight makes further calls no-ops.
        if (!fetchDataDisposable.isDisposed) {
            return
        }
        val projectId = state!!.projectId
        val timeEntryId = state!!.timeEntryId
        // Progress is hidden on the first emitted result, not on completion. The error callback
        // hides it itself because doOnNext never runs on failure.
        fetchDataDisposable = getTimeEntryDetailsUseCase.getTimeEntryDetails(projectId, timeEntryId)
            .doOnSubscribe { progressManager.show() }
            .doOnNext { progressManager.hide() }
            .subscribe({ result ->
                applyTimeEntry(
                    result.userId,
                    result.permissions,
                    result.timeEntry,
                    result.invoice,
                    result.task,
                    result.project
                )
            }, { throwable ->
                progressManager.hide()
                // The error message is set on the error presenter first, and RetrofitErrorHandler
                // then reports the failure through that presenter.
                val presenter = errorPresenter.setErrorMessage(R.string.error_view_time_entry_snackbar)
                RetrofitErrorHandler.dispatchError(throwable, presenter)
            })
        this.disposables.add(fetchDataDisposable)
    }

    // endregion

    override fun onAddTimeEntry() {
        view.showTimeEntries()
    }

    override fun setProjectId(projectId: String) {
        // The state is replaced with a copy, so the other id is kept.
        state = state.copy(projectId = projectId)
    }

    override fun formatMinutes(timeInMinutes: Int): String {
        // Negative durations display as "0:00"; for example, 90 minutes is passed to
        // formatMinutesAsClock as 90L.
        return if (timeInMinutes >= 0) TimeEntryHelper.formatMinutesAsClock(timeInMinutes.toLong()) else "0:00"
    }

    fun onStop() {
        // Stops the progress manager shared with the view.
        progressManager.stop()
    }

    override fun openEntryDate() {
        val entry = timeEntry
        // Opens the date picker only for a modifiable entry that has a date.
        if (entry != null && canModifyTimeEntry() && entry.date != null) {
            view.navigateToDate(entry.date!!)
        }
    }

    override fun updateDate(selectedDate: LocalDate) {
        timeEntry?.let {
            // Uses the ids of the cached entry, not those held in the state, together with the new
            // date.
            view.saveDate(CopyTimeEntryParams(it.projectId, it.timeEntryId, selectedDate))
        }
    }

    override fun setTimeEntryId(timeEntryId: String) {
        state = state.copy(timeEntryId = timeEntryId)
    }

    override fun deleteTimeEntry() {
        val projectId = state.projectId
        val timeEntryId = state.timeEntryId

        // Deletion is skipped while a delete is in flight or when the user may not modify the
        // entry.
        if (!deleteDisposable.isDisposed || !canModifyTimeEntry()) {
            return
        }

        // Progress is shown before subscribing; doFinally hides it on completion, on error or on
        // disposal.
        progressManager.show()
        deleteDisposable = deleteTimeEntryUseCase.invoke(projectId, timeEntryId)
            .doFinally { progressManager.hide() }
            .subscribeWith(object : DisposingCompletableObserver() {

                override fun onComplete() {
                    super.onComplete()
                    AppLogger.log("EditTimeEntryPresenter.deleteTimeEntry() onNext() callback called.")
                    // On success the screen closes.
                    view!!.closeView()
                }

                override fun onError(error: Throwable) {
                    super.onError(error)
                    val presenter = errorPresenter.setErrorMessage(R.string.error_delete_time_entry_snackbar)
                    RetrofitErrorHandler.dispatchError(error, presenter)
                }
            })
        this.disposables.add(deleteDisposable)
    }
}
