/*
 * Copies an existing time entry by loading it into a TimeEntryState, letting the user edit it, and
 * posting the result as a new entry. Each edit from the view goes through the
 * ValidatingStateReducer, and the presenter, registered as that reducer's listener, passes the
 * validity it gets back to the view's save button. onSave loads the original entry and the current
 * user when no original entry is in the state yet, and otherwise only re-renders. onDoneClicked
 * validates and then chains addTimeEntry, saveEntryType and the saved-entry counter. attachView
 * must run before other calls, since it attaches the error presenter, sets the reducer listener
 * and starts the settings request.
 */
package app.timeentry.state

import io.reactivex.Single
import analytics.AnalyticsEvent
import app.datetime.StringUtils
import errors.ErrorPresenter
import app.errors2.RetrofitErrorHandler
import app.helpers.TimeEntryHelper
import app.overview2.TimeDisplayMode
import permissions.Permission
import permissions.UserPermissions
import app.projectdetails.SavedTimeEntriesCounter
import app.projects2.TimeEntryDataSource
import app.projects2.UserDataSource
import app.rx.DisposingSingleObserver
import app.selection.UserSelection
import app.ui.common.StatefulBasePresenter
import app.ui.common.ValidatableField
import app.ui2.singleProgressTransformer
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.time.AddTimeRequest
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import com.obvedex.projects.ui.widgets.TimePicker
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import forms.BaseStateReducer
import forms.ValidatingStateReducer
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import platform.AppNavigator
import platform.ResourceProvider
import selection2.ProjectSelection
import selection2.TaskSelection
import ui.fabmenu.ItemAdapter
import timber.log.Timber

class CopyTimeEntryPresenterImpl(
    private val timeDataService: TimeEntryDataSource,
    private val userDataService: UserDataSource,
    private val analyticsTracker: AppNavigator,
    private val errorPresenter: ErrorPresenter,
    private val appResources: ResourceProvider,
    private val incrementTimeEntryCount: SavedTimeEntriesCounter

) : StatefulBasePresenter<CopyTimeEntryView, TimeEntryState>(), CopyTimeEntryPresenter,
    BaseStateReducer.Listener<TimeEntryState> {

    /**
     * Holds the settings returned by getUserSettings; it stays null until that request succeeds.
     */
    private var userPermissions: UserPermissions? = null

    /**
     * The three request handles start out disposed so that the first call passes its isDisposed
     * guard. Each is then replaced by the live subscription, so a repeat call made while that
     * request is in flight returns early.
     */
    private var fetchTimeEntryDisposable = Disposables.disposed()
    private var fetchUserDisposable: Disposable = Disposables.disposed()
    private var copyTimeEntryDisposable = Disposables.disposed()

    /**
     * timeEntrySelectionDisposables shows progress while the original entry loads and is handed to
     * view.setDuration. userSelectionDisposables drives save progress through
     * singleProgressTransformer and view.setSaveProgress. detachView releases both.
     */
    private var timeEntrySelectionDisposables = ItemAdapter()
    private var userSelectionDisposables: ItemAdapter = ItemAdapter()

    private val stateValidator: BaseStateReducer<TimeEntryState> = ValidatingStateReducer()

    override fun attachView(view: CopyTimeEntryView, initialState: TimeEntryState?) {
        super.attachView(view, initialState)

        // Register ourselves with the error presenter.
        errorPresenter.attach(view)

        // Registering here makes the reducer report each reduced state back through
        // onStateValidated.
        stateValidator.setListener(this)

        loadUserPermissions()
    }

    /**
     * Reduces first so that isValid reflects the latest field values. Saving also needs a user
     * with a non-blank id and a non-blank project id, beyond the reducer's own verdict.
     */
    override fun onDoneClicked() {
        state = stateValidator.reduce(state)

        if (!isValidForSave()) {
            showValidationError()
            return
        }

        copyTimeEntry()
    }

    override fun detachView() {
        super.detachView()

        // Detach the error presenter from our reference.
        errorPresenter.detach()

        // Only the two progress holders are released here; the request subscriptions stay in
        // disposables.
        userSelectionDisposables.release()
        timeEntrySelectionDisposables.release()
    }

    /**
     * The save button starts from the current state's validity, before any further reduction.
     */
    override fun onViewBound() {
        bindSubscriptions()
        view.setSaveEnabled(state.isValid.value)
    }

    /** Passes the validity of each validated state on to the view. */
    override fun onStateValidated(validatedState: TimeEntryState) {
        view.setSaveEnabled(validatedState.isValid.value)
    }

    /**
     * Recomputes the start/end duration before reducing, so the validator sees the new
     * durationStartEnd.
     */
    override fun onEndTimeSelected(hour: Int, minute: Int) {
        val time = LocalTime.of(hour, minute)
        state = state.copy(endTime = time)
        view.showEndTime(state.endTime)

        updateDurationHours()
        state = stateValidator.reduce(state)
    }

    /**
     * The label is shown from the picked date before the state is updated and reduced.
     */
    override fun onDateSelected(date: LocalDate) {
        view.showDate(formatDate(date, appResources))
        state = stateValidator.reduce(state.withDate(ValidatableField(date)))
    }

    override fun onStartTimeSelected(hour: Int, minute: Int) {
        val time = LocalTime.of(hour, minute)
        state = state.copy(startTime = time)
        view.showStartTime(state.startTime)
        updateDurationHours()
        state = stateValidator.reduce(state)
    }

    /**
     * A NONE source skips the analytics event, but the duration is still stored in every case.
     */
    override fun onTimeChanged(source: TimePicker.TimeSource, duration: Int) {
        if (source != TimePicker.TimeSource.NONE)
            analyticsTracker.navigateTo(
                AnalyticsEvent(
                    "timeentry-insert",
                    mapOf(Pair("origin", source.eventName))
                )
            )

        updateDurationValue(duration)
    }

    /**
     * Returns without effect when no user is set or the user id is blank.
     */
    override fun onClientRequested() {
        val user = state.user ?: return
        if (!StringUtils.isNullOrBlank(user.userId))
            view.showClient(user.userId)
    }

    /**
     * The user was just set, so the non-null assertions hold; the second argument is true when the
     * chosen user is the logged-in one.
     */
    override fun onUserSelected(userSelection: UserSelection) {
        state = stateValidator.reduce(state.copy(user = userSelection))
        view.setUser(state.user!!,
            state.user!!.userId == state.loggedInUserId)
    }

    override fun onDescriptionChanged(description: String) {
        state = stateValidator.reduce(state.withDescription(ValidatableField(description)))
    }

    override fun onProjectSelected(projectSelection: ProjectSelection) {
        view.showProjectSelection(projectSelection)
        state = stateValidator.reduce(state.withProject(
            projectSelection.contactName,
            projectSelection.contactAvatarColor,
            projectSelection.projectName,
            ValidatableField(projectSelection.projectId)))
    }

    /**
     * A null mode hides both the hours and the start/end inputs.
     */
    override fun onTimeDisplayModeChanged(mode: TimeDisplayMode?) {
        state = state.copy(timeEntryType = mode)

        updateDurationMode(mode)
        state = stateValidator.reduce(state)
    }

    /**
     * Stores the picker's value as the hours duration, whatever the current display mode is.
     */
    fun updateDurationValue(duration: Int) {
        state = stateValidator.reduce(state.withDurationHours(ValidatableField(duration)))
    }

    override fun onTaskSelected(taskSelection: TaskSelection) {
        view.showTaskName(taskSelection.taskName)
        state = stateValidator.reduce(state.withTask(
            taskSelection.taskName, ValidatableField(taskSelection.taskId)))
    }

    /**
     * With no original entry loaded, both fetches start at once and each renders the state when it
     * succeeds. Otherwise the current state is reduced and re-rendered.
     */
    override fun onSave() {
        if (state.originalTimeEntry == null)
        {
            fetchTimeEntry(state.projectId.value, state.timeEntryId)
            fetchUser()
        } else {
            state = stateValidator.reduce(state)
            renderState()
        }
    }

    /**
     * Combines the reducer's overall validity with the user and project checks that onDoneClicked
     * needs.
     */
    private fun isValidForSave(): Boolean {
        val user = state.user
        val isStateValid = state.isValid.value
        return isStateValid && user != null
                && !StringUtils.isNullOrBlank(user.userId)
                && !StringUtils.isNullOrBlank(state.projectId.value)
    }

    private fun showValidationError() {
        val errorResId = getFirstErrorMessage(state)
        errorPresenter.withMessage(errorResId).show()
    }

    /**
     * Project and task are shown only when both ids are non-empty, and the project's name and
     * contact fields are asserted non-null in that case. The user row is drawn only once
     * loggedInUserId is known.
     */
    private fun renderState() {
        state = stateValidator.reduce(state)

        if (state.projectId.value.isNotEmpty() && state.taskId.value.isNotEmpty()) {
            view.showProjectSelection(
                ProjectSelection(
                    state.projectId.value,
                    state.projectName!!,
                    state.contactName!!,
                    state.contactAvatarColour!!))
            view.showTaskName(state.taskName)
        }

        view.showDurationHours(state.durationHours.value)
        view.showDurationStartEnd(state.durationStartEnd.value)
        val type = state.timeEntryType
        if (type != null) {
            updateDurationMode(type)
            view.showTimeDisplayMode(type)
        }
        view.showStartTime(state.startTime)
        view.showEndTime(state.endTime)
        view.showDate(formatDate(state.date.value, appResources))
        view.setDescription(state.description?.value)

        if (state.user != null && !StringUtils.isNullOrBlank(state.loggedInUserId)) {
            view.setUser(state.user!!, state.user!!.userId == state.loggedInUserId
            )
        }

        view.setSaveEnabled(state.isValid.value)
    }

    private fun updateDurationMode(displayMode: TimeDisplayMode?) {
        view.setStartEndVisible(displayMode == TimeDisplayMode.START_END)
        view.setHoursVisible(displayMode == TimeDisplayMode.HOURS)
    }

    /**
     * LocalTime arithmetic wraps at midnight. For start 22:30 and end 01:15, 01:15 minus 22 h is
     * 03:15, minus 30 min is 02:45, and 9900 s / 60 gives 165 minutes. Equal times give 0. The
     * caller reduces afterwards.
     */
    private fun updateDurationHours() {
        val diffMinutes = state.endTime.minusHours(state.startTime.hour.toLong())
            .minusMinutes(state.startTime.minute.toLong())
            .toSecondOfDay() / 60

        state = state.withDurationStartEnd(ValidatableField(diffMinutes))
        view.showDurationStartEnd(diffMinutes)
    }

    /**
     * On failure the modify-staff control is disabled. The subscription goes into disposables for
     * cleanup.
     */
    private fun loadUserPermissions() {
        userDataService.getUserSettings().subscribe(
            {
                userPermissions = it
                view.setModifyStaffEnabled(it.hasPermission(Permission.TIME_MODIFY_STAFF))
            },
            {
                view.setModifyStaffEnabled(false)
            })
            .also { disposables.add(it) }
    }

    /**
     * Takes only the first emitted user. Because loggedInUserId is set to that same id, the
     * rendered user counts as the logged-in one. On error only the modify-staff control is turned
     * off.
     */
    private fun fetchUser() {
        if (!fetchUserDisposable.isDisposed)
            return

        userDataService.getCurrentUser(false).firstOrError().subscribe(
            {
                val user = UserSelection(it.userId, it.name, it.avatarColour)
                state = state.copy(user = user, loggedInUserId = user.userId)
                renderState()
            },
            {
                view.setModifyStaffEnabled(false)
            }
        ).also {
            fetchUserDisposable = it
            disposables.add(fetchUserDisposable)
        }
    }

    /**
     * Replaces the whole state with one built from the fetched entry but keeps the date already in
     * the state. Progress is shown before the request and hidden in doFinally, whether it succeeds
     * or fails.
     */
    fun fetchTimeEntry(projectId: String, timeEntryId: String) {
        if (!fetchTimeEntryDisposable.isDisposed)
            return

        val timeEntrySubscription = timeEntrySelectionDisposables
        timeEntrySubscription.showProgress()

        timeDataService.getTimeEntry(false, projectId, timeEntryId)
            .firstOrError()
            .doFinally { timeEntrySubscription.hideProgress() }
            .subscribeWith(object : DisposingSingleObserver<TimeEntry>() {
                override fun onSuccess(timeEntry: TimeEntry) {
                    super.onSuccess(timeEntry)

                    val date = state.date

                    state = TimeEntryState.fromTimeEntry(timeEntry)
                    state = state.withDate(date)

                    // A closed project's entry starts without a project or task selected.
                    if (timeEntry.projectStatus == "CLOSED") {
                        state = state.copy(
                            projectId = ValidatableField("", false),
                            projectName = "",
                            taskId = ValidatableField("", false),
                            taskName = ""
                        )
                    }

                    renderState()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)

                    // A failed load is only logged here, beyond whatever the base observer does.
                    Timber.d("CopyTimeEntry.fetchTimeEntry() Error() callback called.")
                }
            }).also {
                fetchTimeEntryDisposable = it
                disposables.add(fetchTimeEntryDisposable)
            }
    }

    /**
     * The request is built from the state at the moment of the call. After the entry is added,
     * saveEntryType must complete before the same TimeEntry is passed on. A failure at either step
     * reaches onError and is reported with the save-error message.
     */
    private fun copyTimeEntry() {
        if (!copyTimeEntryDisposable.isDisposed)
            return

        val addTimeRequest = buildAddTimeRequest()

        timeDataService.addTimeEntry(state.projectId.value, addTimeRequest)
            .compose(singleProgressTransformer(view, userSelectionDisposables))
            .flatMap {
                timeDataService.saveEntryType(it.displayMode).andThen(Single.just(it))
            }
            .subscribeWith(object : DisposingSingleObserver<TimeEntry>() {
                override fun onSuccess(timeEntry: TimeEntry) {
                    super.onSuccess(timeEntry)
                    publishSavedEntry(timeEntry)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    val errorTarget = errorPresenter.withMessage(R.string.error_save_time_entry_snackbar)
                    RetrofitErrorHandler.dispatchError(t, errorTarget)
                }
            }).also {
                copyTimeEntryDisposable = it
                disposables.add(copyTimeEntryDisposable)
            }
    }

    /**
     * The user is non-null here because isValidForSave was checked first in onDoneClicked.
     */
    private fun buildAddTimeRequest(): AddTimeRequest {
        return AddTimeRequest(
            state.taskId.value,
            state.date.value,
            getDurationValue(),
            state.description?.value,
            state.user!!.userId,
            getStartEndMinutes())
    }

    /**
     * Picks the duration field that matches the display mode and throws when no mode is set.
     */
    private fun getDurationValue(): Int {
        return when(state.timeEntryType) {
            TimeDisplayMode.HOURS -> state.durationHours.value
            TimeDisplayMode.START_END -> state.durationStartEnd.value
            else -> throw NullPointerException("Duration type is invalid")
        }
    }

    /**
     * Checks in priority order: the duration field of the active mode, then project, then task,
     * then overall validity. If none is invalid, the generic save error is used.
     */
    private fun getFirstErrorMessage(state: TimeEntryState): Int {
        when {
            state.timeEntryType == TimeDisplayMode.HOURS && !state.durationHours.isValid ->
                return state.durationHours.errorMessageResId

            state.timeEntryType == TimeDisplayMode.START_END && !state.durationStartEnd.isValid ->
                return state.durationStartEnd.errorMessageResId

            !state.projectId.isValid -> return state.projectId.errorMessageResId
            !state.taskId.isValid -> return state.taskId.errorMessageResId
            !state.isValid.isValid -> return state.isValid.errorMessageResId
            else -> return R.string.error_save_time_entry_snackbar
        }
    }

    /**
     * Minutes since midnight of the start time, so 09:30 gives 34200 / 60 = 570. HOURS mode or no
     * mode gives null.
     */
    private fun getStartEndMinutes(): Int? {
        return if (state.timeEntryType == TimeDisplayMode.START_END) {
            state.startTime.toSecondOfDay() / 60
        } else null
    }

    /**
     * Bumps the saved-entry count before the view shows the copied entry.
     */
    private fun publishSavedEntry(t: TimeEntry) {
        incrementTimeEntryCount.incrementSavedCount()
        view.showCopiedTimeEntry(t)
    }

    /**
     * Hands both progress holders to the view so it can render loading for saving and for the
     * entry fetch.
     */
    private fun bindSubscriptions() {
        view.setSaveProgress(userSelectionDisposables)
        view.setDuration(timeEntrySelectionDisposables)
    }

    fun formatDate(date: LocalDate, appResources: ResourceProvider): String {
        return TimeEntryHelper.fullDateLabel(date, appResources)
    }
}
