/*
 * Presenter behind a create-or-edit project form: it keeps a ProjectState, replaces it with a
 * modified copy on each user edit, and pushes most edits through the subclass's store with reduce.
 * attachView registers the presenter with that store before onBind reads state, and onDestroy
 * unregisters it. Contacts are loaded and refreshed through Rx subscriptions that are collected in
 * the presenter's disposables. The estimate toggles between a custom amount and a calculated one,
 * and the last toggle is saved in shared preferences as the default for states with no estimate
 * type.
 */
package ui

import analytics.AnalyticsEvent
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.contacts.ContactSummary
import com.obvedex.projects.infrastructure.data.model.project.Project
import app.ui.common.StatefulBasePresenter
import app.ui.common.ValidatableField
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalDate
import app.dates.toEndOfDay
import datetime.DateFormatter
import app.dates.OrgDateUtils
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import app.project.ui.ErrorDisplay
import app.project.ui.ModifyProjectErrorPresenter
import ui.fabmenu.ItemAdapter
import forms.BaseStateReducer
import app.helpers.NumberFormatter
import app.helpers.NumberUtils
import platform.AppNavigator
import platform.ResourceProvider
import platform.SharedPreferencesService
import app.projectdetails.GetSortedContactsUseCase
import app.projectdetails.RefreshContactsUseCase
import app.projects2.ProjectRepository
import project.state.ProjectState
import app.datetime.StringUtils

/**
 * Base presenter for modifying a project.
 */
abstract class ModifyProjectPresenter2<V : ModifyProjectView>(
        protected val projectsDataService: ProjectRepository,
        private val getContacts: GetSortedContactsUseCase,
        private val refreshContactsUseCase: RefreshContactsUseCase,
        private val orgDateUtils: OrgDateUtils,
        appResources: ResourceProvider?,
        analyticsTracker: AppNavigator,
        private val sharedPreferencesService: SharedPreferencesService
) : StatefulBasePresenter<V, ProjectState>(), ModifyProjectPresenter<V>, BaseStateReducer.StateListener<ProjectState> {

    private val tracker = analyticsTracker
    /**
     * These start already disposed so that the first isDisposed guard in loadContacts and
     * refreshContacts lets the first request through.
     */
    private var fetchContactsDisposable: Disposable = Disposables.disposed()
    private var refreshContactsDisposable: Disposable = Disposables.disposed()
    private var contactsDisposable: Disposable = Disposables.disposed()
    /**
     * The resource provider must be non-null here; a null one makes construction throw.
     */
    protected val errorDisplay: ErrorDisplay = ModifyProjectErrorPresenter(appResources!!)
    /** The helper text of a deadline that has passed. */
    private val errorHint: String? = appResources?.getString(R.string.modify_project_deadline_in_past)
    protected abstract fun getProjectStore(): BaseStateReducer<ProjectState>

    protected open fun getAnalyticsTracker(): AppNavigator = tracker

    init {
        // The presenter starts with an empty state, so the state!! reads in the handlers hold even
        // before a stored state is attached.
        state = ProjectState()
    }

    protected var options = ItemAdapter()

    override fun onBind() {
        view.openProject(options)
        // The save button follows the validity of the current state.
        view.setSaveEnabled(state!!.isValid.value)
    }

    override fun onDestroy() {
        super.onDestroy()
        getProjectStore().unregister(this)
    }

    override fun onStateLoaded(state: ProjectState?) {
        // This is the store's callback; a null state or a null validity leaves the button as it
        // is.
        state?.isValid?.let { view.setSaveEnabled(it.value) }
    }

    /** shows the errors for the invalid contact and / or project name of [state] */
    protected open fun validateState(state: ProjectState) {
        // The combined case must come first: a when runs only its first matching branch, so with
        // both fields invalid the single-field branches would show only one marker.
        when {
            !state.contactId.isValid && !state.projectName.isValid -> {
                errorDisplay.showInvalidContactError()
                errorDisplay.showInvalidNameError()
                errorDisplay.showError(R.string.error_modify_project_invalid_name_and_contact)
            }
            !state.contactId.isValid -> {
                errorDisplay.showInvalidContactError()
                errorDisplay.showError(R.string.error_modify_project_invalid_contact)
            }
            !state.projectName.isValid -> {
                errorDisplay.showInvalidNameError()
                errorDisplay.showError(R.string.error_modify_project_invalid_name)
            }
        }
    }

    override fun attachView(view: V, state: ProjectState?) {
        super.attachView(view, state)
        // The presenter registers before onBind so that store updates from this point on reach
        // onStateLoaded.
        getProjectStore().register(this)
        onBind()
    }

    override fun onActiveChanged(active: Boolean) {
        // Contacts are loaded on every activity change, but the remote refresh runs only when the
        // screen becomes active.
        loadContacts()
        if (active) refreshContacts()
    }

    private fun loadContacts() {
        // While the previous fetch subscription is still live, a repeat call returns early instead
        // of subscribing twice.
        if (!fetchContactsDisposable.isDisposed) return

        // A failed fetch shows an empty list, and the loading flag is cleared on the first emitted
        // item or on an error.
        fetchContactsDisposable = getContacts(Any())
                .doOnNext { view.setContactLoading(false) }
                .doOnError { view.setContactLoading(false) }
                .subscribe({ view.showContacts(it) }, { view.showContacts(ArrayList()) })
                .also { disposables.add(it) }
    }

    private fun refreshContacts() {
        if (!refreshContactsDisposable.isDisposed) return

        // Emitted values are ignored; the loading flag is shown from subscription until
        // termination or disposal, and on failure the list is emptied.
        refreshContactsDisposable = refreshContactsUseCase(Any())
                .doOnSubscribe { view.setContactLoading(true) }
                .doFinally { view.setContactLoading(false) }
                .subscribe({}, { view.showContacts(ArrayList()) })
                .also { disposables.add(it) }
    }

    override fun onNameChanged(name: String?) {
        // Editing the contact text away from the selected contact's name drops the selection; e.g.
        // contactName "North" and typed "Nort" clear it. Blank text or an empty stored name
        // changes nothing.
        if (!StringUtils.isNullOrBlank(name) && !StringUtils.isNullOrBlank(state!!.contactName) && name != state!!.contactName) {
            clearContact()
        }
    }

    override fun onContactSelected(contactSummary: ContactSummary) {
        // The selected id is wrapped as a field that makes the contact valid, and the result is
        // passed through the store.
        state = state!!
                .withContact(contactSummary, ValidatableField(contactSummary.id))
                .let(getProjectStore()::reduce)
        view.setContactText(contactSummary.name)
        view.showContactError(null)
        getAnalyticsTracker().navigateTo(AnalyticsEvent("newproject-contact-selected"))
    }

    override fun onContactCleared() {
        state = state!!.withDeadline(null)
        updateDeadlineView(null)
    }

    private fun clearContact() {
        // The contact is replaced by an empty field marked invalid, so validateState will flag it.
        state = state!!
                .withContact(null, ValidatableField("", false))
                .let(getProjectStore()::reduce)
    }

    override fun onDeadlineSelected(deadlineDay: LocalDate) {
        // The chosen day is stored as the end of that day; this change is not passed through the
        // store.
        val deadline = toEndOfDay(deadlineDay)
        state = state!!.withDeadline(deadline)
        updateDeadlineView(deadline)
    }

    protected fun updateDeadlineView(deadline: LocalDateTime?) {
        view.setDeadlineText(deadline?.formatDeadline(), deadline?.formatDeadlineHint())
    }

    override fun onProjectNameChanged(projectName: String) {
        // Any new name is wrapped without an explicit validity flag, and its error is cleared
        // right away.
        state = state!!
                .withProjectName(ValidatableField(projectName))
                .let(getProjectStore()::reduce)
        view.showProjectNameError(null)
    }

    override fun onPrivacyChanged(isPrivate: Boolean) {
        state = state!!
                .withProjectVisibility(if (isPrivate) "PRIVATE" else "PUBLIC")
        view.setProjectVisible(isPrivate)
        state = getProjectStore().reduce(state!!)
    }

    override fun onEstimateCalculatedChanged(isCalculated: Boolean) {
        // The current estimate is first saved into the slot of the type now in force, with null
        // counted as custom, so toggling back restores it; e.g. custom 100, switch to calculated,
        // then back, and the estimate is 100 again.
        state = if (state!!.estimateAmountType == null || state!!.estimateAmountType == Project.EstimateAmountType.CUSTOM_AMOUNT.apiRef) {
            state!!.withLatestCustomEstimate(state!!.estimate)
        } else {
            state!!.withLatestEstimateCalculation(state!!.estimate)
        }

        val estimateAmountType = if (isCalculated) {
            Project.EstimateAmountType.TASKS_AND_EXPENSES
        } else {
            Project.EstimateAmountType.CUSTOM_AMOUNT
        }

        state = state!!
                .withEstimateAmountType(estimateAmountType.apiRef)


        updateEstimateAmount()
        updateEstimateView()

        // The last choice becomes the default that resolveEstimateType uses when a state has no
        // type.
        sharedPreferencesService.putBoolean(PROJECT_ESTIMATE_AMOUNT_IS_CALCULATED_KEY, isCalculated)
    }

    override fun onEstimateInput(userInput: String) {
        if (state!!.estimateAmountType != null && state!!.estimateAmountType == Project.EstimateAmountType.TASKS_AND_EXPENSES.apiRef) {
            return // no op: no custom estimate when project estimate is calculated
        }

        // Blank input, or input that parses to about zero, clears the custom slot, and the
        // estimate then falls back to 0.0.
        state = state!!.withLatestCustomEstimate(if (isBlankOrZero(userInput)) null else parseAmount(userInput))
        updateEstimateAmount()
        updateEstimateView()
    }

    private fun updateEstimateAmount() {
        val estimateAmountType = resolveEstimateType()
        // The estimate is copied from the slot that matches the resolved type, with 0.0 when that
        // slot is empty.
        state = when (estimateAmountType) {
            Project.EstimateAmountType.TASKS_AND_EXPENSES -> state!!.withEstimate(state!!.latestEstimateCalculation ?: 0.0)
            else -> state!!.withEstimate(state!!.latestCustomEstimate ?: 0.0)
        }
    }

    private fun isBlankOrZero(userInput: String) =
            StringUtils.isNullOrBlank(userInput) || NumberUtils.isWithinEpsilon(parseAmount(userInput), 0.0)

    private fun parseAmount(userInput: String): Double {
        return NumberFormatter.TWO_DECIMALS.parseDoubleOrZero(userInput)
    }

    /**
     * Subclasses can override this to fill in more fields from the loaded state.
     */
    protected open fun populateView() {
        view.setContactText(state!!.contactName)
        view.setProjectName(state!!.projectName.value)
        view.setProjectVisible(state!!.projectVisibility == "PRIVATE")
        updateDeadlineView(state!!.deadline)
        updateEstimateView()
    }

    private fun updateEstimateView() {
        val estimateAmountType = resolveEstimateType()

        // A missing estimate is shown as 0.0 with two decimals.
        view.setEstimateText(NumberFormatter.TWO_DECIMALS.format(state!!.estimate ?: 0.0))

        view.setEstimateCalcType(estimateAmountType == Project.EstimateAmountType.TASKS_AND_EXPENSES)
    }

    private fun resolveEstimateType(): Project.EstimateAmountType {
        return when (state!!.estimateAmountType) {
            // When the state has no type, the saved preference decides, and without a saved value
            // it defaults to CUSTOM_AMOUNT.
            null -> if (sharedPreferencesService.getBoolean(PROJECT_ESTIMATE_AMOUNT_IS_CALCULATED_KEY, false)) Project.EstimateAmountType.TASKS_AND_EXPENSES else Project.EstimateAmountType.CUSTOM_AMOUNT
            else -> Project.EstimateAmountType.fromApiRef(state!!.estimateAmountType!!)
        }
    }

    private fun LocalDateTime.formatDeadline(): String? {
        return DateFormatter.format(toLocalDate())
    }

    private fun LocalDateTime.formatDeadlineHint(): String? =
            if (orgDateUtils.daysUntil(this) < 0) errorHint else null

    companion object {
        /**
         * The same key is used to write the toggle and to read the default.
         */
        const val PROJECT_ESTIMATE_AMOUNT_IS_CALCULATED_KEY = "project-estimate-amount-is-calculated-key"
    }
}
