/*
 * Drives a copy-project screen: it loads the source project, pre-fills a form state and submits a
 * copy request. onLoad fetches details only when the state has no original project yet. The
 * fetched data becomes a ProjectState with a templated name, the current org's default currency
 * and a computed estimate, and populateView renders it. Every edit path and submit passes the
 * state through nameValidator, which is also returned as the project store. A valid submit builds
 * a draft CopyProjectRequest for projectsDataService, and each of the two requests has its own
 * Disposable guard, so a repeat call while one is running is dropped.
 */
package projects.copy

import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.project.CopyProjectRequest
import com.obvedex.projects.infrastructure.data.model.project.Project
import app.projects2.ProjectRepository
import app.projectdetails.GetSortedContactsUseCase
import app.projectdetails.GetProjectDetailsUseCase2
import app.projectdetails.ProjectDetails
import app.projectdetails.RefreshContactsUseCase
import app.projects3.OrgStreams
import app.helpers.isWithinEpsilon
import app.datetime.totalEstimate
import app.errors2.RetrofitErrorHandler.dispatchError
import ui.ModifyProjectPresenter2
import app.ui2.observableProgressTransformer
import app.ui2.singleProgressTransformer
import platform.AppNavigator
import platform.ResourceProvider
import platform.SharedPreferencesService
import project.state.ProjectState
import forms.BaseStateReducer
import forms.NameValidator
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subscribers.DisposableSubscriber
import org.threeten.bp.LocalDate
import app.dates.OrgDateUtils
import app.dates.toEndOfDay

class CopyProjectPresenter(
    private val appResources: ResourceProvider,
    getContactsUseCase: GetSortedContactsUseCase,
    refreshContactsUseCase: RefreshContactsUseCase,
    projectsDataService: ProjectRepository,
    orgDateUtils: OrgDateUtils,
    analyticsTracker: AppNavigator,
    sharedPreferencesService: SharedPreferencesService,
    private val getCurrentOrg: OrgStreams,
    private val fetchProjectDetailsUseCase: GetProjectDetailsUseCase2
) : ModifyProjectPresenter2<CopyProjectView>(
    projectsDataService,
    getContactsUseCase,
    refreshContactsUseCase,
    orgDateUtils,
    appResources,
    analyticsTracker,
    sharedPreferencesService
), CopyProjectContract {

    /**
     * Starts disposed so the first fetchProjectDetails call goes through; while a fetch is live it
     * blocks new ones, and the dispose in onError reopens the path.
     */
    private var projectDisposable: Disposable = Disposables.disposed()
    /**
     * Starts disposed rather than null; in RxJava 2 a lambda Single subscription reports disposed
     * once it has succeeded or failed, so after each copy the next submit can copy again.
     */
    private var copyDisposable: Disposable? = Disposables.disposed()
    /**
     * The name limit is read from an integer resource; the validator is built once and reused as
     * the project store.
     */
    private val nameValidator = NameValidator(appResources.getInteger(R.integer.modify_project_name_field_max_chars))

    /**
     * Sends the request and shows progress on the view while it runs; on success the created
     * project goes to the view, and any error goes to errorDisplay.
     */
    private fun copyProject(request: CopyProjectRequest) {
        // Ignore the request while a previous copy is still running
        copyDisposable?.let {
            if (!it.isDisposed) {
                return
            }
        }
        copyDisposable = projectsDataService.copyProject(request)
                .compose(singleProgressTransformer(view, options))
                .subscribe(
                        { project -> showCopiedProject(project) },
                        { error -> dispatchError(error, errorDisplay) }
                ).also { disposables.add(it) }
    }

    private fun fetchProjectDetails(projectId: String) {
        if (!projectDisposable.isDisposed) {
            return
        }
        // Subscribing with a DisposableSubscriber means the use case yields a Flowable; each
        // non-null emission rebuilds state from scratch through create, so a later emission
        // replaces the whole form, user edits included.
        projectDisposable = fetchProjectDetailsUseCase.execute(projectId)
                .compose(observableProgressTransformer(view, options))
                .subscribeWith(object : DisposableSubscriber<ProjectDetails>() {
                    override fun onNext(projectDetails: ProjectDetails?) {
                        if (projectDetails != null) {
                            val defaultProjectName = appResources.getFormattedString(
                                    R.string.copy_project_new_project_name_template,
                                    projectDetails.project.name)
                            // Caps the formatted name at 100 characters: a template result of 120
                            // characters keeps its first 100, and one of 100 or fewer passes
                            // unchanged.
                            val projectName = if (defaultProjectName.length > 100) {
                                defaultProjectName.substring(0, 100)
                            } else {
                                defaultProjectName
                            }
                            // blockingGet waits on the calling thread for the org summary; with no
                            // org present the currency id falls back to empty.
                            val orgOption = getCurrentOrg.observeCurrentOrgSummary().blockingGet()
                            val defaultCurrencyId = orgOption.getOrNull()?.defaultCurrencyId ?: ""
                            state = ProjectState.create(projectDetails.project, projectName, defaultCurrencyId)
                            val estimateAmount = totalEstimate(projectDetails.tasks, projectDetails.ralviRex)
                            // The estimate is totalled from the fetched tasks and ralviRex and
                            // written after create, so the form opens showing that total.
                            state = state!!.withLatestEstimateCalculation(estimateAmount)
                            // populateView validates the new state before it is drawn.
                            populateView()
                        }
                    }

                    override fun onError(t: Throwable) {
                        // Marks the failed fetch as ended, so the next onLoad (on resume) tries again.
                        dispose()
                        dispatchError(t, errorDisplay)
                    }

                    override fun onComplete() {

                    }
                })
                .also { disposables.add(it) }
    }

    /**
     * Worked cases: a null type becomes CUSTOM_AMOUNT; custom with 250.0 sends 250.0; custom with
     * 0.0 or with null sends null; TASKS_AND_EXPENSES sends null whatever the estimate. The type
     * is always sent, and status is always DRAFT.
     */
    private fun buildCopyRequest(): CopyProjectRequest {
        val latestEstimateAmount = state!!.estimate
        val amountType = state!!.estimateAmountType
                ?: Project.EstimateAmountType.CUSTOM_AMOUNT.apiRef
        // The estimate is only sent for a non-zero custom amount
        val estimateAmount = if (amountType == Project.EstimateAmountType.TASKS_AND_EXPENSES.apiRef ||
                latestEstimateAmount == null || isWithinEpsilon(latestEstimateAmount, 0.0)) {
            null
        } else {
            latestEstimateAmount
        }
        // Needs originalProject to be loaded, so this relies on fetchProjectDetails having filled
        // state; onSubmitSelected calls it only for a valid state.
        return CopyProjectRequest(
            sourceProjectId = state!!.originalProject!!.projectId,
            contactId = state!!.contactId.value,
            name = state!!.projectName.value,
            deadline = state!!.deadline,
            estimateAmount = estimateAmount,
            estimateAmountType = amountType,
            status = Project.ProjectStatus.DRAFT.apiRef,
            visibility = state!!.projectVisibility
        )
    }

    private fun showCopiedProject(project: Project) {
        view.onProjectCopied(project)
    }

    /**
     * The error display gets the view here and loses it in onDestroy, so only dispatchError calls
     * made between those two points can reach the screen.
     */
    override fun attachView(view: CopyProjectView, state: ProjectState?) {
        super.attachView(view, state)
        errorDisplay.attachView(view)
    }

    /**
     * Validation runs first so the base class draws the validated state, with any name error it
     * carries.
     */
    override fun populateView() {
        state = nameValidator.reduce(state!!)
        super.populateView()
    }

    /**
     * Returning nameValidator means every getProjectStore().reduce call in this class applies the
     * name rule.
     */
    override fun getProjectStore(): BaseStateReducer<ProjectState> {
        return nameValidator
    }

    /**
     * Always reports false to the base presenter.
     */
    override fun canCancel(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        errorDisplay.detachView()
    }

    /**
     * The base class applies the typed estimate first, and the reduce afterwards re-validates the
     * updated state.
     */
    override fun onEstimateInput(userInput: String) {
        super.onEstimateInput(userInput)
        state = getProjectStore().reduce(state)
    }

    /**
     * The picked day is turned into an end-of-day time, shown on the view, then stored in state.
     */
    override fun onDeadlineSelected(deadlineDay: LocalDate) {
        val dateTime = toEndOfDay(deadlineDay)
        updateDeadlineView(dateTime)
        state = state!!.withDeadline(dateTime)
        // Re-validate on date change
        state = getProjectStore().reduce(state)
    }

    /**
     * A state that already has originalProject set, as when restored, is redrawn without a network
     * call; otherwise the project id held in state drives the fetch.
     */
    override fun onLoad() {
        when {
            (this.state!!.originalProject == null) -> fetchProjectDetails(this.state!!.projectId.value)
            else -> populateView()
        }
    }

    /**
     * Reducing first makes isValid reflect the latest edits; an invalid state goes to
     * validateState and no request is sent.
     */
    override fun onSubmitSelected() {
        state = getProjectStore().reduce(state)
        if (state!!.isValid.value) {
            copyProject(buildCopyRequest())
        } else {
            validateState(state!!)
        }
    }
}
