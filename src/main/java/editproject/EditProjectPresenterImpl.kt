/*
 * Drives the edit project form on top of ModifyProjectPresenter2. loadProject fetches the project
 * once, runs it through the ProjectStateReducer and populates the view. onSubmitSelected
 * revalidates the current state before calling editProject with the project from the state and a
 * request from buildEditRequest. Failures of either call go to dispatchError with errorDisplay,
 * which is attached and detached together with the view.
 */
package editproject

import app.dates.OrgDateUtils
import app.errors2.RetrofitErrorHandler.dispatchError
import app.helpers.isWithinEpsilon
import app.projectdetails.GetSortedContactsUseCase
import app.projectdetails.RefreshContactsUseCase
import app.projects2.ProjectRepository
import app.ui2.completableProgressTransformer
import app.ui2.singleProgressTransformer
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.project.EditProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.Project
import forms.BaseStateReducer
import forms.ProjectStateReducer
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import platform.AppNavigator
import platform.ResourceProvider
import platform.SharedPreferencesService
import project.state.ProjectState
import ui.ModifyProjectPresenter2

/**
 * Presenter for editing a project: loads the project into the form, validates it and saves the
 * changes with one edit request.
 */
class EditProjectPresenterImpl(
    private val appResources: ResourceProvider,
    getContacts: GetSortedContactsUseCase,
    refreshContactsUseCase: RefreshContactsUseCase,
    projectsDataService: ProjectRepository,
    analyticsTracker: AppNavigator,
    orgDateUtils: OrgDateUtils,
    sharedPreferencesService: SharedPreferencesService
) : ModifyProjectPresenter2<EditProjectView>(
    projectsDataService,
    getContacts,
    refreshContactsUseCase,
    orgDateUtils,
    appResources,
    analyticsTracker,
    sharedPreferencesService
), EditProjectPresenter {

    /**
     * Created on first use, reading the name length limit from an integer resource; a limit of
     * zero or less means no limit in NameValidator.
     */
    private val stateReducer: BaseStateReducer<ProjectState> by lazy {
        ProjectStateReducer(appResources.getInteger(R.integer.modify_project_name_field_max_chars))
    }
    /**
     * Both start disposed, so the first call goes ahead. While a request runs, its disposable is
     * not disposed and repeat calls return early; RxJava marks it disposed once the request
     * succeeds or fails.
     */
    private var loadDisposable: Disposable = Disposables.disposed()
    private var editDisposable: Disposable = Disposables.disposed()

    override fun getProjectStore(): BaseStateReducer<ProjectState> = stateReducer

    override fun attachView(view: EditProjectView, state: ProjectState?) {
        super.attachView(view, state)
        errorDisplay.attachView(view)
    }

    /** A form that holds its project already (loaded or restored) is only redrawn. */
    override fun loadProject() {
        if (state.originalProject != null) {
            populateView()
            return
        }
        if (!loadDisposable.isDisposed) return
        // Only the first emission of getProject is used; a stream that ends empty fails with an
        // error that goes to dispatchError.
        loadDisposable = projectsDataService.getProject(state.projectId.value)
            .firstOrError()
            .compose(singleProgressTransformer(view, options))
            .subscribe({ project ->
                state = getProjectStore().reduce(ProjectState.ofProject(project, project.currencyCode))
                populateView()
            }, { error -> dispatchError(error, errorDisplay) })
            .also { disposables.add(it) }
    }

    override fun onSubmitSelected() {
        // Reduced again first, so isValid reflects the current field values rather than the last
        // check.
        state = getProjectStore().reduce(state)
        if (!state.isValid.value) {
            validateState(state)
            return
        }
        if (!editDisposable.isDisposed) return
        editDisposable = projectsDataService.editProject(state.toProject(), buildEditRequest(state))
            .compose(completableProgressTransformer(view, options))
            .subscribe({ view.finishWithResult() }, { error -> dispatchError(error, errorDisplay) })
            .also { disposables.add(it) }
    }

    /** The estimate is only sent for a non-zero custom amount, as when a project is copied. */
    private fun buildEditRequest(state: ProjectState): EditProjectRequest {
        val estimate = state.estimate
        // Example: with any type other than TASKS_AND_EXPENSES, an estimate of 1500.0 is sent as
        // is, while null, 0.0 or a value within epsilon of zero is sent as null.
        val amount = if (state.estimateAmountType == Project.EstimateAmountType.TASKS_AND_EXPENSES.apiRef ||
            estimate == null || isWithinEpsilon(estimate, 0.0)) null else estimate
        return EditProjectRequest(
            state.projectName.value,
            state.deadline,
            amount,
            state.estimateAmountType,
            state.contactId.value,
            state.projectVisibility
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        errorDisplay.detachView()
    }
}
