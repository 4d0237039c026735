/*
 * Drives an add-time-entry form by keeping one immutable TimeEntryState that each view callback
 * replaces with an edited copy and then passes through stateStore.publish, whose validation result
 * comes back through onStateValidated. attachView registers that listener, starts watching user
 * permissions, restores the duration mode and redraws the time pickers; onDestroy removes the
 * listener. refresh and render load the project name and the current user into the state and
 * redraw the form. onSave and hideProgress both submit, building an AddTimeRequest from the state,
 * and differ only in what the view is told after a successful save.
 */
package app.timeentry

import android.text.TextUtils
import analytics.AnalyticsEvent
import app.datetime.StringUtils
import app.errors2.RetrofitErrorHandler
import app.helpers.TimeEntryHelper
import app.overview2.TimeDisplayMode
import app.projectdetails.SavedTimeEntriesCounter
import app.projects2.ProjectRepository
import app.projects2.TimeEntryDataSource
import app.projects2.UserDataSource
import app.selection.UserSelection
import app.ui.common.StatefulBasePresenter
import app.ui.common.ValidatableField
import app.ui2.singleProgressTransformer
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.time.AddTimeRequest
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry
import com.obvedex.projects.ui.widgets.TimePicker
import errors.ErrorPresenter
import datetime.DateFormatter
import forms.BaseStateReducer
import forms.StateStore
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import logging.AppLogger
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import permissions.Permission
import permissions.UserPermissions
import platform.AppNavigator
import platform.ResourceProvider
import selection2.ProjectSelection
import selection2.TaskSelection
import ui.fabmenu.ItemAdapter

/**
 * Presenter for adding a time entry.
 */
class AddTimeEntryPresenter(private val projectDataService: ProjectRepository,
                            private val userDataService: UserDataSource,
                            private val appResources: ResourceProvider,
                            private val progressManager: ItemAdapter,
                            private val timeDataService: TimeEntryDataSource,
                            private val analyticsTracker: AppNavigator,
                            private val errorPresenter: ErrorPresenter,
                            private val incrementTimeEntryCount: SavedTimeEntriesCounter)
    : StatefulBasePresenter<TimeEntryPresenter, TimeEntryState>(), TimeEntryView,
        BaseStateReducer.Listener<TimeEntryState> {

    //region Setup

    init {
        // A default state exists from construction, so the getters below never read an unset state
        // before attachView supplies a restored one.
        state = TimeEntryState()
    }

    /**
     * Starting as already disposed lets the first isDisposed guard pass. An RxJava subscriber also
     * reports disposed once it has finished, so the guards only block while a request is still
     * running.
     */
    private var projectDisposable = Disposables.disposed()
    private var fetchUserDisposable = Disposables.disposed()
    private var addTimeEntryDisposable = Disposables.disposed()
    /**
     * The presenter registers itself as this store's listener in attachView and removes itself in
     * onDestroy.
     */
    private val stateStore: BaseStateReducer<TimeEntryState> = StateStore()
    /**
     * Written only by observeUserPermissions.
     */
    private var permissions: UserPermissions? = null

    /**
     * Returns the selected Start/End time as minutes since midnight if the duration type is START_END,
     * null otherwise.
     */
    private val startEndMinutes: Int?
        get() = if (state.timeEntryType == TimeDisplayMode.START_END) (state.startTime.toSecondOfDay() / 60) else null

    //endregion

    //region View - Presenter Communication

    /**
     * Adds a time entry for a user using the values selected in the view.
     */
    private fun submitTimeEntry(shouldContinueAdding: Boolean) {
        // Publishing first makes state.isValid reflect the latest field values before they are
        // checked.
        state = stateStore.publish(state)
        if (!isSubmittable) {
            // Shows the message of the first invalid field, in the order fixed by
            // getErrorMessageResId.
            showValidationError()
            return
        }
        val timeEntryRequest = buildAddTimeRequest()
        // A save already in flight makes a repeat tap return silently, so one form never sends two
        // concurrent requests.
        if (!addTimeEntryDisposable.isDisposed) return
        // After a successful add, the entry's display mode is stored as the last-used one through
        // saveEntryType before the same entry is passed on. A failure of either step
        // reaches showSaveError, and the saved count is then not incremented.
        addTimeEntryDisposable = timeDataService.addTimeEntry(state.projectId.value, timeEntryRequest)
                .compose(singleProgressTransformer(view, progressManager))
                .flatMap { timeEntry ->
                    timeDataService.saveEntryType(timeEntry.displayMode).andThen(Single.just(timeEntry))
                }
                .subscribe({ timeEntry ->
                    incrementTimeEntryCount.incrementSavedCount()

                    // onSave passes false, and the view receives the saved entry. hideProgress
                    // passes true, and the user stays on the form with a confirmation message.
                    if (!shouldContinueAdding) {
                        showTimeEntrySaved(timeEntry)
                    } else {
                        showTimeEntryAdded(timeEntry)
                    }
                }, {
                    showSaveError(it)
                })
                .also { disposables.add(it) }
    }

    /**
     * Example: a valid form with no selected user, or one whose user or project id is blank, is
     * not submittable.
     */
    private val isSubmittable: Boolean
        get() = state.isValid.value && state.user != null && !StringUtils.isNullOrBlank(state.user!!.userId) && !StringUtils.isNullOrBlank(state.projectId.value)

    private fun loadProject(projectId: String) {
        // No request is made for an empty id or while a load is still running.
        if (TextUtils.isEmpty(projectId) || !projectDisposable.isDisposed) return
        // Only the first emitted project is used. If the subscription is cancelled before that,
        // doOnCancel still hides the progress indicator.
        projectDisposable = projectDataService.getProject(projectId)
                .doOnCancel { progressManager.hide() }
                .firstOrError()
                .subscribe({ project ->
                    progressManager.hide()
                    AppLogger.log("AddTimeEntryPresenter.getProjectForId() onNext() callback called.")
                    // Only the project name is copied into the state. The project id is already
                    // there.
                    state = state.withProjectName(project.name)
                    renderState(state)
                }, {
                    AppLogger.log("AddTimeEntryPresenter.getProjectForId() Error()callback called.")
                })
                .also { disposables.add(it) }
    }

    private fun fetchUser() {
        if (!fetchUserDisposable.isDisposed) return

        fetchUserDisposable = userDataService.getCurrentUser(false)
                .firstOrError()
                .subscribe({ userInfo ->
                    if (state.user == null) {
                        val userSelection = UserSelection(userInfo.userId, userInfo.name, userInfo.avatarColour)
                        state = state.copy(user = userSelection)
                    }
                    if (state.loggedInUserId.isNullOrEmpty()) {
                        state = state.copy(loggedInUserId = userInfo.userId)
                    }
                    // Errors only switch the timer off; the state is left unchanged.
                    renderState(state)
                }, { view.toggleTimer(false) })
                .also { disposables.add(it) }
    }

    /**
     * Needs state.date and state.user to be non-null. isSubmittable guarantees the user, and
     * startMinutesFromMidnight stays null outside START_END mode.
     */
    private fun buildAddTimeRequest(): AddTimeRequest = AddTimeRequest(
            taskId = state.taskId.value,
            date = state.date!!.value,
            duration = durationValue,
            description = state.description.value,
            userId = state.user!!.userId,
            startMinutesFromMidnight = startEndMinutes
    )

    /**
     * Picks the duration field that matches the active mode. Example: START_END with
     * durationStartEnd 90 gives 90. A null mode throws.
     */
    private val durationValue: Int
        get() = when (state.timeEntryType) {
            TimeDisplayMode.HOURS -> state.durationHours.value
            TimeDisplayMode.START_END -> state.durationStartEnd.value
            else -> throw NullPointerException("Duration type is invalid")
        }

    //endregion

    //region Presenter - View Communication

    private fun renderState(state: TimeEntryState) {
        // state.date must be set, since it is unwrapped here.
        view.setNote(state.projectName)
        view.setDate(formatDate(state.date!!.value, appResources))
        view.setTaskName(state.taskName)
        view.setClient(state.description.value)

        // The user row is updated only once both the selected user and the logged-in id are known.
        // The flag tells the view whether they are the same person.
        if (state.user != null && !StringUtils.isNullOrBlank(state.loggedInUserId)) {
            val userId = state.user.userId
            val isLoggedInUser = userId == state.loggedInUserId
            view.updateEntry(state.user, isLoggedInUser)
        }

        view.setValid(state.isValid.value)
    }

    /**
     * HOURS and START_END each show exactly one section. Any other mode hides both.
     */
    private fun updateDurationVisibility(type: TimeDisplayMode) {
        view.setStartEndVisible(type == TimeDisplayMode.START_END)
        view.setHoursVisible(type == TimeDisplayMode.HOURS)
    }

    /**
     * With no restored state (null), nothing is pushed to the pickers.
     */
    private fun renderTimeFields(state: TimeEntryState?) {
        state?.let {
            with(view) {
                setTimePickerTime(it.durationHours.value)
                showDuration(it.durationStartEnd.value)
                showStartTime(it.startTime)
                showEndTime(it.endTime)
            }
        }
    }

    private fun showTimeEntrySaved(timeEntry: TimeEntry) = view.saveEntry(timeEntry)
    private fun showTimeEntryAdded(timeEntry: TimeEntry) {
        // Entries for oneself name the date, taking the saved entry's date or falling back to the
        // form's date. Entries for someone else name that user instead.
        val message = if (state.user?.userId == state.loggedInUserId) {
            appResources.getFormattedString(R.string.project_details_time_added, DateFormatter.format(timeEntry.date ?: state.date!!.value))
        } else {
            appResources.getFormattedString(R.string.project_details_time_added_on_behalf, state.user?.name)
        }
        // The presenter state is left as it was. Only the view is told through these two calls.
        view.filterProjects(message)
        view.deleteEntry()
    }
    private fun showSaveError(throwable: Throwable) {
        val message = errorPresenter.withMessage(R.string.error_save_time_entry_snackbar)
        RetrofitErrorHandler.dispatchError(throwable, message)
    }

    /**
     * A restored mode is applied straight away. A null state or null mode loads the stored mode
     * through observeDurationType instead.
     */
    private fun restoreDuration(state: TimeEntryState?) {
        val type = state?.timeEntryType
        type?.let {
            updateDurationVisibility(it)
            view.showTimeDisplayMode(it)
        } ?: observeDurationType()
    }

    override fun onTimeChanged(source: TimePicker.TimeSource, durationInMinutes: Int) {

        // Analytics are sent only for sources other than NONE, but the duration is stored either
        // way.
        if (source != TimePicker.TimeSource.NONE) {
            val originProperty = Pair("origin", source.eventName)
            val duration = AnalyticsEvent("timeentry-insert", mapOf(originProperty))
            analyticsTracker.navigateTo(duration)
        }
        setDuration(durationInMinutes)
    }

    private fun showValidationError() {
        val messageRes = getErrorMessageResId(state)
        errorPresenter.withMessage(messageRes).show()
    }

    /**
     * The checks run in a fixed order: project, task, then the duration field of the active mode.
     * Example: if both project and task are invalid, the project's message wins. Anything else
     * gets the generic save message.
     */
    private fun getErrorMessageResId(state: TimeEntryState): Int {
        if (!state.projectId.isValid) {
            return state.projectId.errorMessageResId
        }
        if (!state.taskId.isValid) {
            return state.taskId.errorMessageResId
        }
        if (state.timeEntryType == TimeDisplayMode.HOURS && !state.durationHours.isValid) {
            return state.durationHours.errorMessageResId
        }
        if (state.timeEntryType == TimeDisplayMode.START_END && !state.durationStartEnd.isValid) {
            return state.durationStartEnd.errorMessageResId
        }
        return R.string.error_save_time_entry_snackbar
    }

    /**
     * Saves the time entry and stays on the screen so that the user can add another one.
     */
    override fun hideProgress() = submitTimeEntry(true)

    /**
     * Always writes the HOURS-mode field, whichever mode is active.
     */
    fun setDuration(durationInMinutes: Int) {
        state = state.withDurationHours(ValidatableField(durationInMinutes))
        state = stateStore.publish(state)
    }

    /**
     * Task search starts only when the selected user has a non-blank id.
     */
    override fun hideDialog() {
        val userId = state.user?.takeIf { !StringUtils.isNullOrBlank(it.userId) }?.userId
        userId?.let { view.searchTasks(userId) }
    }


    override fun onDescriptionChanged(description: String) {
        state = state.withDescription(ValidatableField(description))
        state = stateStore.publish(state)
    }

    override fun onProjectChanged(projectSelection: ProjectSelection) {
        view.setNote(projectSelection.projectName)
        // The name is stored along with the id, so later renderState calls keep showing it.
        state = state.withProjectId(ValidatableField(projectSelection.projectId)).withProjectName(projectSelection.projectName)
        state = stateStore.publish(state)
    }

    override fun refresh() {
        // Returns early while a project load is running or when the id is empty.
        loadProject(state.projectId.value)
        if (state.user == null || state.loggedInUserId.isNullOrEmpty()) {
            // fetchUser renders the form itself once the user arrives, so the rendering below is
            // skipped.
            fetchUser()
            return
        }

        state = stateStore.publish(state)
        renderState(state)
    }

    override fun showDatePicker(userSelection: UserSelection) {
        // The user is replaced without checks. The two !! below hold because it was just set.
        state = state.copy(user = userSelection)
        state = stateStore.publish(state)
        view.updateEntry(state.user!!, state.user!!.userId == state.loggedInUserId)

    }

    override fun onViewResumed() {
        with(view) {
            setupFabMenu(progressManager)
            setValid(state.isValid.value)
        }
    }

    /**
     * The view shows the new date before the state holds it, and validation follows on publish.
     */
    override fun onDateSelected(date: LocalDate) {
        analyticsTracker.navigateTo(AnalyticsEvent("timeentry-date-selected"))
        view.setDate(formatDate(date, appResources))
        state = state.withDate(ValidatableField(date))
        state = stateStore.publish(state)
    }

    override fun onDestroy() {
        super.onDestroy()
        errorPresenter.detach()
        progressManager.dispose()
        // After this, published states no longer reach onStateValidated.
        stateStore.removeListener(this)
    }

    override fun onEndTimeSet(hour: Int, minute: Int) {
        val time = LocalTime.of(hour, minute)
        state = state.copy(endTime = time)
        view.showEndTime(state.endTime)
        // recalculateDuration publishes on its own, so the state gets validated twice here.
        recalculateDuration()
        state = stateStore.publish(state)
    }

    override fun attachView(view: TimeEntryPresenter, state: TimeEntryState?) {
        // The superclass call comes first so that view is usable by the steps that follow. The
        // listener is added before anything here can publish.
        super.attachView(view, state)
        errorPresenter.attach(view)
        stateStore.addListener(this)
        observeUserPermissions()
        restoreDuration(state)
        renderTimeFields(state)
    }

    /**
     * The timer is enabled only with TIME_MODIFY_STAFF, and an error disables it.
     */
    private fun observeUserPermissions() {
        userDataService.getUserSettings()
                .subscribe({
                    this@AddTimeEntryPresenter.permissions = it
                    view.toggleTimer(it.has(Permission.TIME_MODIFY_STAFF))
                }, {
                    view.toggleTimer(false)
                })
                .also { disposables.add(it) }
    }

    private fun observeDurationType() {
        timeDataService.getTimeEntryTypes()
                .subscribe({
                    // The returned copy is kept, so state.timeEntryType follows the loaded type.
                    // The view is switched as well.
                    state = state.withTimeEntryType(it)
                    // This state is not published, so validation waits for the next edit.
                    updateDurationVisibility(it)
                    view.showTimeDisplayMode(it)
                }, {
                    AppLogger.error(it)
                }).also { disposables.add(it) }
    }

    override fun onDurationTypeChanged(type: TimeDisplayMode) {
        // The order matters: the mode is set before publishing, so durationValue and validation
        // use the new mode.
        state = state.withTimeEntryType(type)
        updateDurationVisibility(type)

        state = stateStore.publish(state)
    }

    override fun onTaskSelected(taskSelection: TaskSelection) {
        view.setTaskName(taskSelection.taskName)
        // Task name and id change together, and the name also goes to the view.
        state = state.withTask(taskSelection.taskName, ValidatableField(taskSelection.taskId))
        state = stateStore.publish(state)
    }

    override fun onStateValidated(validatedState: TimeEntryState) {
        view.setValid(validatedState.isValid.value)
    }

    /**
     * Mirrors onEndTimeSet. The end time is kept as it is and the duration is recomputed.
     */
    override fun onStartTimeSet(hour: Int, minute: Int) {
        val time = LocalTime.of(hour, minute)
        state = state.copy(startTime = time)
        view.showStartTime(state.startTime)
        recalculateDuration()
        state = stateStore.publish(state)
    }

    // Duration in minutes between the start and end time.
    private fun recalculateDuration() {
        // Subtracting the start from the end wraps around midnight. Example: end 17:15 minus start
        // 09:30 gives 07:45, which is 465 minutes. End 01:00 with start 23:00 gives 02:00, which
        // is 120 minutes. The local named start holds this difference.
        val start = state.endTime
                .minusHours(state.startTime.hour.toLong())
                .minusMinutes(state.startTime.minute.toLong())
        val durationStartEnd = start.toSecondOfDay() / 60
        state = state.withDurationStartEnd(ValidatableField(durationStartEnd))
        view.showDuration(durationStartEnd)
        state = stateStore.publish(state)
    }

    override fun render(state: TimeEntryState) {
        // Disposing the pending loads first lets refresh start new ones instead of being skipped
        // by their in-flight guards.
        applyStateUpdate(state)
        projectDisposable.dispose()
        fetchUserDisposable.dispose()
        refresh()
    }

    private fun applyStateUpdate(newState: TimeEntryState) {
        // The current duration mode overrides the incoming one. Example: current START_END with an
        // incoming HOURS state keeps START_END.
        val type = state.timeEntryType
        state = newState
        val updatedState = type?.let {
            state.withTimeEntryType(it)
        }
        // If the old state had no type, the new state keeps its own.
        state = updatedState ?: state
        renderTimeFields(state)
    }

    /**
     * Saves and leaves the form: the view receives the saved entry.
     */
    override fun onSave() = submitTimeEntry(false)
    //endregion

    fun formatDate(date: LocalDate, appResources: ResourceProvider): String = TimeEntryHelper.fullDateLabel(date, appResources)
}
