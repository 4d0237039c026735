/*
 * Drives the add-project form. On attach, it fills the view and sets a title from the initial
 * status. On submit, it reduces the current state, then either sends an AddProjectRequest through
 * the repository or runs validation on the view. A success logs an analytics event and hands the
 * project to the view, while errors go through RetrofitErrorHandler to errorDisplay. The reducer
 * is built lazily from a resource limit on the name's length. addDisposable blocks a second add
 * while one is still subscribed.
 */
package app.projects.add

import analytics.AnalyticsEvent
import app.errors2.RetrofitErrorHandler
import app.projectdetails.GetSortedContactsUseCase
import app.projectdetails.RefreshContactsUseCase
import app.projects2.ProjectRepository
import app.helpers.NumberUtils
import app.rx.DisposingSingleObserver
import app.ui2.singleProgressTransformer
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.project.AddProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.project.Project.ProjectStatus
import app.dates.OrgDateUtils
import forms.BaseStateReducer
import forms.ProjectStateReducer
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import platform.AppNavigator
import platform.ResourceProvider
import platform.SharedPreferencesService
import project.state.ProjectState
import ui.ModifyProjectPresenter2

/**
 * The nullable parameters are dereferenced with !! in the superclass call, so a null injection
 * throws during construction.
 */
class AddProjectPresenterImpl @Inject constructor(
    private val appResources: ResourceProvider,
    getContacts: GetSortedContactsUseCase?,
    refreshContactsUseCase: RefreshContactsUseCase?,
    projectsDataService: ProjectRepository?,
    private val analyticsTracker: AppNavigator,
    orgDateUtils: OrgDateUtils?,
    sharedPreferencesService: SharedPreferencesService?
) : ModifyProjectPresenter2<AddProjectView>(
    projectsDataService!!,
    getContacts!!,
    refreshContactsUseCase!!,
    orgDateUtils!!,
    appResources,
    analyticsTracker,
    sharedPreferencesService!!), AddProjectPresenter {

    /**
     * Built on the first getProjectStore call and reused after that.
     */
    private var stateReducer: ProjectStateReducer? = null
    /**
     * Starts out disposed, so the first addProject call is allowed to subscribe.
     */
    private var addDisposable: Disposable = Disposables.disposed()

    override fun getProjectStore(): BaseStateReducer<ProjectState> {
        if (stateReducer == null) {
            // The reducer gets the name field's maximum length from an integer resource.
            stateReducer = ProjectStateReducer(appResources.getInteger(R.integer.modify_project_name_field_max_chars))
        }

        return stateReducer!!
    }

    override fun getAnalyticsTracker(): AppNavigator {
        return analyticsTracker
    }

    override fun attachView(view: AddProjectView, initialState: ProjectState?) {
        super.attachView(view, initialState)

        // errorDisplay is attached here and detached in onDestroy, so it only shows errors while a
        // view is attached.
        errorDisplay.attachView(view)

        populateView()

        // A null initial state leaves the title untouched.
        createTitle(initialState)
    }

    private fun addProject(addProjectRequest: AddProjectRequest) {
        // Only one add request may run at a time
        if (addDisposable.isDisposed) {
            addDisposable = projectsDataService.addProject(addProjectRequest)
                .compose(singleProgressTransformer(view, options))
                .subscribeWith(object : DisposingSingleObserver<Project>() {
                    override fun onSuccess(project: Project) {
                        super.onSuccess(project)
                        if (project != null) {
                            handleProjectCreated(project)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        // Request failures are routed to errorDisplay rather than to the view
                        // directly.
                        RetrofitErrorHandler.dispatchError(
                            throwable,
                            errorDisplay
                        )
                    }
                })
            // Also tracked in the superclass's disposables alongside its other subscriptions.
            disposables.add(addDisposable)
        }
    }

    private fun buildProjectRequest(state: ProjectState): AddProjectRequest {
        val estimate = state.estimate

        // An estimate within epsilon of zero is sent as no amount. For example, 0.0 becomes null,
        // 12.5 stays 12.5, and a null estimate stays null.
        val amount = estimate?.let { if (NumberUtils.isWithinEpsilon(estimate, 0.0)) null else estimate }

        // The arguments are positional, so their order must match AddProjectRequest's constructor.
        return AddProjectRequest(
            state.contactId.value,
            state.projectName.value,
            state.deadline,
            amount,
            state.estimateAmountType,
            state.status.apiRef,
            state.projectVisibility
        )
    }

    private fun handleProjectCreated(project: Project) {
        analyticsTracker.navigateTo(AnalyticsEvent("newproject-created"))
        view!!.onProjectCreated(project)
    }

    fun createTitle(state: ProjectState?) {
        if (state == null) {
            return
        }

        val projectStatus = state.status

        // Only IN_PROGRESS and DRAFT get a title; any other status leaves the activity title as it
        // was.
        when (projectStatus) {
            ProjectStatus.IN_PROGRESS -> view!!.showTitle(appResources.getString(R.string.add_in_progress_project_title))
            ProjectStatus.DRAFT       -> view!!.showTitle(appResources.getString(R.string.add_draft_project_title))
            else                      -> {}
        }
    }

    override fun onSubmitSelected() {
        // The stored state is replaced with the reducer's result before its validity is checked.
        state = getProjectStore().reduce(state)
        if (state!!.isValid.value) {
            addProject(buildProjectRequest(state!!))
        } else {
            // An invalid state is never sent; validateState is called on it instead.
            validateState(state!!)
        }
    }

    override fun onCancel(): Boolean {
        // Logs the cancel event and always returns false.
        analyticsTracker.navigateTo(AnalyticsEvent("newproject-canceled"))
        return false
    }

    override fun onDestroy() {
        super.onDestroy()

        errorDisplay.detachView()
    }
}
