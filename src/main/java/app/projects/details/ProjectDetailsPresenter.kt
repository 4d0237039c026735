/*
 * Drives the project details screen by loading the user's permissions and then the project as one
 * Rx stream. From these it derives edit flags, action buttons and tabs, and it forwards user
 * actions either to the repository or to view navigation. The inherited state (project id, name,
 * status) feeds the repository calls and status messages, and it is rebuilt each time a project is
 * emitted. Permissions stay null until reloadProject or onRefresh receives them, and until then
 * the action list shows no permission-gated actions, tabs are empty and deletion is blocked.
 * Background work goes through the optional progress manager and the inherited disposables, and
 * failures go to the error presenter.
 */
package app.projects.details

import app.di2.InvoiceMethod
import app.errors2.ErrorPresenter
import app.errors2.RetrofitErrorHandler.dispatchError
import app.projectdetails.InAppReviewStore
import app.projectdetails.ShouldShowInAppReviewUseCase
import app.projects2.ProjectRepository
import app.projects2.UserDataSource
import app.quote.display.QuoteTitleOption
import app.rx.DisposingCompletableObserver
import app.ui.common.StatefulBasePresenter
import app.ui2.completableProgressTransformer
import app.ui2.observableProgressTransformer
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.Project.ProjectStatus
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import analytics.AnalyticsEvent
import permissions.Permission
import permissions.UserPermissions
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate
import platform.AppNavigator
import platform.ResourceProvider
import platform.SharedPreferencesService
import datetime.DateFormatter
import ui.fabmenu.ItemAdapter
import details.ProjectTabs.Tab as ProjectTab
import ui.fabmenu.FabMenuController.ChildFab

class ProjectDetailsPresenter(
    private val projectsDataService: ProjectRepository,
    private val userDataService: UserDataSource,
    progressManager: ItemAdapter?,
    private val errorPresenter: ErrorPresenter<TimerViewModel>,
    private val appResources: ResourceProvider,
    private val analyticsTracker: AppNavigator,
    private val sharedPreferences: SharedPreferencesService,
    private val shouldShowInAppReview: ShouldShowInAppReviewUseCase,
    private val markInAppReviewAsShown: InAppReviewStore
) :
    StatefulBasePresenter<TimerViewModel, InvoiceDaoImpl>(), ProjectDetailsView, ChildFabSelected {
    /**
     * Last permission set received in reloadProject; null until then.
     */
    private var userPermissions: UserPermissions? = null
    /**
     * Assigned from the constructor argument in init and cleared in onDestroy; the progress
     * transformers dereference it with !!, so those calls require it to still be set.
     */
    private var progressManager: ItemAdapter?
    private var projectStreamDisposable: Disposable = Disposables.disposed()
    /**
     * Starts as an already-disposed handle so the first status change passes the guard in
     * changeProjectStatus.
     */
    private var projectStatusDisposable: Disposable = Disposables.disposed()

    /**
     * Rebuilds state from the emitted project, keeping the existing project id, then refreshes
     * actions because they depend on the new status.
     */
    private fun applyProject(project: Project?) {
        if (project != null) {
            state = InvoiceDaoImpl(state.projectId, project.name, ProjectStatus.fromApiRef(project.status))
            view.setProject(project)
            updateActions()
        }
    }

    private fun changeProjectStatus(status: ProjectStatus) {
        // Only one status change may run at a time
        if (projectStatusDisposable.isDisposed) {
            // Both handlers call the super implementation before showing the message or
            // dispatching the error.
            val observer: DisposingCompletableObserver = object : DisposingCompletableObserver() {
                override fun onComplete() {
                    super.onComplete()
                    showStatusMessage(status)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dispatchError(e, errorPresenter)
                }
            }
            // Sends the status currently held in state along with the requested one; state itself
            // is not changed here, only when the next project is applied.
            projectStatusDisposable = projectsDataService.updateProjectState(state.projectId, state.status, status)
                .compose(completableProgressTransformer(progressManager = progressManager!!))
                .subscribeWith(observer)
            disposables.add(projectStatusDisposable)
        }
    }

    /**
     * Picks the string for the new status and fills it with the project name last stored in state.
     */
    private fun showStatusMessage(status: ProjectStatus) {
        val message = when (status) {
            ProjectStatus.DRAFT -> appResources.getFormattedString(
                R.string.project_details_status_changed_draft,
                state.name
            )
            ProjectStatus.IN_PROGRESS -> appResources.getFormattedString(
                R.string.project_details_status_changed_in_progress,
                state.name
            )
            ProjectStatus.CLOSED -> appResources.getFormattedString(
                R.string.project_details_status_changed_closed,
                state.name
            )
        }
        view.showToast(message, -1)
    }

    /**
     * Example: all four permissions and status not CLOSED give [INVOICE, QUOTES, EXPENSES, TASKS];
     * TIME is inserted at TASKS' index 3, ASSIGN and LOCATION are prepended, giving [LOCATION,
     * ASSIGN, INVOICE, QUOTES, EXPENSES, TIME, TASKS]. Null permissions on an open project give
     * [LOCATION, ASSIGN, TIME].
     */
    private fun updateActions() {
        val actions: MutableList<ChildFab?> = ArrayList()
        val settings = userPermissions
        if (settings != null) {
            if (settings.hasPermission(Permission.INVOICE_CREATE)) {
                actions.add(ChildFab.INVOICE)
            }
            if (settings.hasPermission(Permission.QUOTE_CREATE)) {
                actions.add(ChildFab.QUOTES)
            }
            if (settings.hasPermission(Permission.EXPENSE_MODIFY)) {
                actions.add(ChildFab.EXPENSES)
            }
            if (settings.hasPermission(Permission.TASK_MODIFY)) {
                actions.add(ChildFab.TASKS)
            }
        }
        // While not closed, TIME goes just before TASKS when present, otherwise at the end, and
        // ASSIGN goes first; LOCATION is then prepended in every case, so it always leads.
        if (state.status !== ProjectStatus.CLOSED) {
            if (actions.contains(ChildFab.TASKS)) {
                actions.add(actions.indexOf(ChildFab.TASKS), ChildFab.TIME)
            } else {
                actions.add(ChildFab.TIME)
            }
            actions.add(0, ChildFab.ASSIGN)
        }
        actions.add(0, ChildFab.LOCATION)
        view.setActions(actions)
    }

    /**
     * Builds tabs in a fixed order; tasks, time and locations appear whenever permissions are
     * known, and a null permission set yields an empty list.
     */
    private fun updateTabs() {
        val tabs: MutableList<ProjectTab?> = ArrayList()
        val settings = userPermissions
        if (settings != null) {
            if (settings.hasPermission(Permission.PROJECT_VIEW_FINANCIALS)) {
                tabs.add(ProjectTab.TAB_PROJECT_OVERVIEW)
            }
            tabs.add(ProjectTab.TAB_PROJECT_TASKS)
            tabs.add(ProjectTab.TAB_PROJECT_TIME)
            if (settings.hasPermission(Permission.EXPENSE_VIEW)) {
                tabs.add(ProjectTab.TAB_PROJECT_ESTIMATED_EXPENSES)
                tabs.add(ProjectTab.TAB_PROJECT_EXPENSES)
            }
            tabs.add(ProjectTab.TAB_PROJECT_LOCATIONS)
        }
        view.setTabs(tabs)
    }

    override fun showLocationAdded() {
        view.showMessage(appResources.getString(R.string.add_location_success))
    }

    override fun onTimeEntryAdded(userId: String, date: LocalDate, userName: String) {
        // Each user emitted by this stream produces its own message and review check.
        val userInfoFlowable: Flowable<UserInfo> = userDataService.getCurrentUser(false)
        disposables.add(userInfoFlowable.subscribeBy(
            onError = {
                // Failures to load the current user are ignored
            }, onNext = {
                if (userId == it.userId) {
                    view.showMessage(
                        appResources.getFormattedString(
                            R.string.project_details_time_added,
                            DateFormatter.format(date)
                        )
                    )
                } else {
                    view.showMessage(
                        appResources.getFormattedString(
                            R.string.project_details_time_added_on_behalf,
                            userName
                        )
                    )
                }
                if (shouldShowInAppReview.shouldShow()) {
                    view.showInAppReview()
                    markInAppReviewAsShown.markInAppReviewShown()
                }
            }
        ))
    }

    /**
     * Uses ?. on state, so this returns null when no state is present.
     */
    override fun getProjectStatus(): ProjectStatus? {
        return state?.status
    }

    override fun openProject(project: Project) {
        view.openProject(project)
    }

    override fun onAssignSelected() {
        view.openAssign(state.projectId)
    }

    override fun createQuoteWith(quoteMethod: QuoteTitleOption) {
        view.openQuoteCreation(state.projectId, quoteMethod)
    }

    override fun applyDefaultStatus() {
        // Falls back to IN_PROGRESS when no status is known.
        view.setStatus(getProjectStatus() ?: ProjectStatus.IN_PROGRESS)
    }

    override fun onInvoiceAdded() {
        view.showMessage(appResources.getString(R.string.project_details_invoice_added))
    }

    override fun onExpenseAdded() {
        view.showMessage(appResources.getString(R.string.project_details_expense_added))
    }

    override fun onDravoTixAdded() {
        view.showMessage(appResources.getString(R.string.project_details_estimated_expense_added))
    }

    override fun onQuoteSaved(quoteNumber: String) {
        view.showMessage(appResources.getFormattedString(R.string.project_details_quote_saved, quoteNumber))
    }

    /**
     * Zero selects the estimated-expense message; otherwise, for example 3, the plural form is
     * chosen by 3 and also formatted with 3.
     */
    override fun onExpensesDeleted(count: Int) {
        view.showMessage(
            if (count == 0) appResources.getString(R.string.project_details_estimated_expense_deleted) else appResources.getQuantityString(
                R.plurals.expenses_untracked, count, count
            )
        )
    }

    override fun onTimeSelected() {
        view.openTime()
    }

    override fun openTimeTracking() {
        view.openTimeTrackingScreen()
    }

    override fun onExpensesSelected() {
        view.openExpenses()
    }

    override fun onProjectUpdated() {
        view.showMessage(appResources.getString(R.string.project_details_project_updated))
    }

    override fun onTaskAdded() {
        view.showMessage(appResources.getString(R.string.project_details_task_added))
    }

    override fun reloadProject() {
        // Cancels any previous load so only one project stream is active.
        if (!projectStreamDisposable.isDisposed) {
            projectStreamDisposable.dispose()
        }
        val permissionsStream: Flowable<UserPermissions> = userDataService.getUserSettings()
        val projectSource: Flowable<Project> = projectsDataService.getProject(state.projectId)
        // Each permission emission is applied first, then switchMap subscribes to the project
        // source again and drops the previous project subscription, so projects are applied after
        // the permissions they depend on.
        val projectStream: Flowable<Project> = permissionsStream
            .doOnNext { settings: UserPermissions ->
                if (settings != userPermissions) {
                    userPermissions = settings
                    // Without permissions every flag is false.
                    val canSave: Boolean = userPermissions?.hasPermission(Permission.PROJECT_MODIFY) ?: false
                    view.setEditEnabled(canSave)
                    view.setAddEnabled(canSave)
                    view.setTrackEnabled(canSave)
                    updateActions()
                    updateTabs()
                }
            }
            .switchMap { projectSource }.compose(observableProgressTransformer(progressManager = progressManager!!))
        // An error ends the stream after the view shows a load error and the error is dispatched;
        // another reloadProject call is needed to resume.
        projectStreamDisposable = projectStream.subscribeBy(
            onError = {
                view.showLoadError()
                dispatchError(it, errorPresenter)
            }, onNext = { project ->
                applyProject(project)
            }
        )
        disposables.add(projectStreamDisposable)
    }

    override fun onInvoiceSelected() {
        analyticsTracker.navigateTo(AnalyticsEvent("invoice-create"))
        view.openInvoices(state.projectId)
    }

    override fun createInvoiceWith(invoiceMethod: InvoiceMethod) {
        view.openInvoiceCreation(state.projectId, invoiceMethod)
    }

    override fun onQuotesSelected() {
        view.openQuotes(state.projectId)
    }

    override fun onTasksSelected() {
        view.openTasks()
    }

    override fun onLocationSelected() {
        // The preference defaults to false, so onboarding is shown until true is stored under this
        // key.
        if (hasSeenTimeEntryOnboarding()) {
            view.openLocations()
        } else {
            view.showLocationOnboarding()
        }
    }

    fun hasSeenTimeEntryOnboarding(): Boolean {
        return sharedPreferences.getBoolean("hasSeenSuggestedTimeEntryOnBoarding", false)
    }

    override fun onEmptyEvent() {
        // Do nothing
    }

    override fun onDeleteProjectTapped() {
        // Needs a loaded permission set granting PROJECT_MODIFY; otherwise the tap is ignored.
        if (userPermissions?.hasPermission(Permission.PROJECT_MODIFY) == true) {
            analyticsTracker.navigateTo(AnalyticsEvent("project-tapped-delete"))
            view.showDeleteConfirmation()
        }
    }

    override fun onExpenseDeleted() {
        view.showMessage(appResources.getString(R.string.project_details_expense_deleted))
    }

    override fun openProjectEdit() {
        view.openProjectEdit(state.projectId)
    }

    override fun onDeleteCanceled() {
        analyticsTracker.navigateTo(AnalyticsEvent("project-tapped-canceled"))
    }

    override fun onTimeDeleted() {
        view.showMessage(appResources.getString(R.string.project_details_time_deleted))
    }

    override fun changeStatus(status: ProjectStatus) {
        // Each status is forwarded unchanged to changeProjectStatus.
        when (status) {
            ProjectStatus.DRAFT -> changeProjectStatus(ProjectStatus.DRAFT)
            ProjectStatus.IN_PROGRESS -> changeProjectStatus(ProjectStatus.IN_PROGRESS)
            ProjectStatus.CLOSED -> changeProjectStatus(ProjectStatus.CLOSED)
        }
    }

    override fun onRequestResult(requestCode: Int) {
        // Request codes other than these two are ignored.
        when (requestCode) {
            100 -> view.refreshProject()
            101 -> view.showDeleteFailed()
        }
    }

    override fun handleAssigneesChanged(assignedIds: List<String>) {
        // Progress is hidden whether the update succeeds or fails; only failures are dispatched.
        disposables.addAll(
            projectsDataService.setProjectUsers(state.projectId, assignedIds)
                .compose(completableProgressTransformer(progressManager = progressManager!!))
                .subscribe(
                    { view.hideAssignProgress() },
                    { t ->
                        view.hideAssignProgress()
                        dispatchError(t, errorPresenter)
                    })
        )
    }

    override fun onExpenseTracked() {
        view.showMessage(appResources.getString(R.string.project_details_expense_track_success))
    }

    override fun onTaskDeleted() {
        view.showMessage(appResources.getString(R.string.project_details_task_deleted))
    }

    override fun deleteProject() {
        // Checks PROJECT_MODIFY again, so deletion does nothing without loaded permissions.
        if (userPermissions?.hasPermission(Permission.PROJECT_MODIFY) == true) {
            disposables.add(
                projectsDataService.deleteProject(state.projectId).compose(
                    completableProgressTransformer(
                        progressManager = progressManager!!
                    )
                ).subscribe({
                    // On success the event is sent and the screen closed; failures only reach the
                    // error presenter.
                    analyticsTracker.navigateTo(AnalyticsEvent("project-deleted"))
                    view.closeProject()
                },
                    { t -> dispatchError(t, errorPresenter) })
            )
        }
    }

    /**
     * Progress is bound only when a manager was supplied, and the error presenter is attached to
     * the same view.
     */
    override fun attachView(view: TimerViewModel, model: InvoiceDaoImpl?) {
        super.attachView(view, model)
        val manager = progressManager
        if (manager != null) {
            view.bindProgress(manager)
        }
        errorPresenter.attachView(view)
    }

    override fun onRefresh() = reloadProject()

    /**
     * Runs the base teardown first, then detaches and drops the progress manager and clears any
     * shown error.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressManager?.detach()
        progressManager = null
        errorPresenter.clearError()
    }

    /**
     * Copies the nullable constructor argument into the mutable field, which has no initializer of
     * its own.
     */
    init {
        this.progressManager = progressManager
    }
}
