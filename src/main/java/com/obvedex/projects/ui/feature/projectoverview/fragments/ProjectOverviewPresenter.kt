/*
 * Drives the project overview screen by loading the project, its tasks, invoices, quotes and
 * assigned users through one use case and feeding each section of the view, and by running a
 * separate refresh use case behind a progress indicator. attachView must run first to read the
 * project id and wire the four error handlers to the view, and onCreate must run before any
 * refresh or error handling because both use the progress manager it creates. The has-flags
 * remember whether the last successful load gave each list items, which decides whether a later
 * error replaces that section with an empty list.
 */
package com.obvedex.projects.ui.feature.projectoverview.fragments

import app.errors2.RetrofitErrorHandler
import app.helpers.NumberFormatter
import app.helpers.ProjectFinancials
import app.overview.AssignedUserModel
import app.overview.InvoiceListModel
import app.overview.QuoteListModel
import app.projectdetails.GetProjectDetailsUseCase
import app.projectdetails.ProjectOverviewUseCase
import app.ui.common.BasePresenter
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import platform.ResourceProvider
import ui.fabmenu.ItemAdapter
import com.obvedex.projects.ui.feature.projectoverview.ProjectErrorPresenter
import com.obvedex.projects.ui.feature.projectoverview.ProjectOverviewCallbacks
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class ProjectOverviewPresenter(
    private val projectErrorPresenter: ProjectErrorPresenter,
    private val invoicesErrorPresenter: InvoicesErrorFragment,
    private val quotesErrorPresenter: QuotesErrorHandler,
    private val assignedUsersErrorPresenter: AssignedUsersErrorPresenter,
    private val refreshProjectOverviewUseCase: ProjectOverviewUseCase,
    private val getGetProjectOverviewUseCase: GetProjectDetailsUseCase,
    private val appResources: ResourceProvider
) : BasePresenter<ProjectOverviewView>(), ProjectOverviewCallbacks {

    /**
     * Both are lateinit: reading projectId before attachView, or progressManager before onCreate,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var projectId: String
    private lateinit var progressManager: ItemAdapter

    private var hasProjectDetails: Boolean = false
    private var hasInvoices: Boolean = false
    private var hasQuotes: Boolean = false
    private var hasAssignedUsers: Boolean = false

    /**
     * Both start disposed so the first fetchData and proceedFetch calls subscribe; while one of
     * these subscriptions is still running, a further call does not start another.
     */
    private var fetchDisposable: Disposable = Disposables.disposed()
    private var refreshDisposable: Disposable = Disposables.disposed()


    override fun attachView(view: ProjectOverviewView) {
        super.attachView(view)
        projectErrorPresenter.attach(view)
        invoicesErrorPresenter.attach(view)
        quotesErrorPresenter.attach(view)
        assignedUsersErrorPresenter.attach(view)

        projectId = view.getProjectId()
    }

    override fun onCreate() {
        progressManager = ItemAdapter()
        view?.attachProgress(progressManager)
    }

    override fun detachView() {
        super.detachView()
        invoicesErrorPresenter.detach()
        quotesErrorPresenter.detach()
        projectErrorPresenter.detach()
        assignedUsersErrorPresenter.detach()
        progressManager.dismiss()
    }

    /**
     * Retry goes straight to the refresh with showErrors true, so its failures are surfaced,
     * unlike refreshes started from fetchData.
     */
    override fun onRetry() {
        proceedFetch(true)
    }

    override fun onQuoteClick(model: QuoteListModel) {
        view?.showErrorDialog(model.projectId, model.id)
    }

    override fun onInvoiceLongClick(model: InvoiceListModel) {
    }

    override fun onInvoiceClick(model: InvoiceListModel) {
        view?.showMessage(model.projectId, model.id)
    }

    /**
     * The detail load starts only when no earlier one is still running, but the refresh below runs
     * whenever refresh is true, even if the load was already in flight; a refresh started here
     * passes showErrors false.
     */
    override fun fetchData(refresh: Boolean) {
        if (fetchDisposable.isDisposed) {
            fetchDisposable = getGetProjectOverviewUseCase.execute(projectId)
                .subscribe({ (hasInvoicePermissions,
                                 hasQuotePermissions,
                                 hasEmployeePermissions,
                                 projectModel,
                                 taskModels,
                                 invoices,
                                 quotes,
                                 employees) ->
                    showProgressIndicator(hasInvoicePermissions)
                    // Together with the line above, the three permission flags toggle the invoices
                    // section, the quotes section and the view's empty state, in that order,
                    // before any content is shown.
                    showRefreshing(hasQuotePermissions)
                    showLoading(hasEmployeePermissions)
                    showProjectSummary(projectModel!!, taskModels)
                    showInvoices(invoices)
                    showQuotes(quotes)
                    showAssignedUsers(employees)
                }, { throwable ->
                    RetrofitErrorHandler.dispatchError(throwable, projectErrorPresenter, false)
                    handleInvoicesError(throwable, false)
                    handleQuotesError(throwable, false)
                    handleAssignedUsersError(throwable, false)
                })
            // Tracked in the base presenter's disposables, alongside the refresh subscription.
            disposables.add(fetchDisposable)
        }
        if (refresh) {
            proceedFetch(false)
        }
    }

    private fun showLoading(loading: Boolean) {
        view?.setEmptyStateVisible(loading)
    }


    /**
     * After the error presenter gets the error, an empty user list is shown only if the last load
     * gave no users and no refresh progress is showing, so the section settles on an empty state
     * instead of staying blank.
     */
    private fun handleAssignedUsersError(e1: Throwable, showErrors: Boolean) {
        RetrofitErrorHandler.dispatchError(e1, assignedUsersErrorPresenter, showErrors)
        if (!hasAssignedUsers && !progressManager.isShowing()) {
            view?.showAssignedUsers(ArrayList())
        }
    }

    /**
     * hasAssignedUsers reflects only the latest successful list, so a later error shows an empty
     * list only when this one was empty.
     */
    private fun showAssignedUsers(assignedUsers: List<AssignedUserModel>) {
        hasAssignedUsers = assignedUsers.isNotEmpty()
        if (!hasAssignedUsers) {
            view?.hideEmptyState()
        }
        view?.showAssignedUsers(assignedUsers)
    }


    /**
     * A missing estimate or actuals counts as 0.0. For example, an estimate of 1000.0 with no
     * actuals gets an actual description but no invoiced description, because the invoiced
     * description also needs actuals above zero.
     */
    private fun showProjectSummary(projectModel: Project, taskModels: List<Task>) {
        hasProjectDetails = true

        // Estimate
        val expenseAmount = projectModel.estimateAmount?.value ?: 0.0
        val estimate = NumberFormatter.TWO_DECIMALS.format(expenseAmount)

        val actualAmount = projectModel.totalActuals?.value ?: 0.0
        val actuals = NumberFormatter.TWO_DECIMALS.format(actualAmount)

        val invoicedAmount = ProjectFinancials.totalCosts(projectModel)
        val invoiced = NumberFormatter.TWO_DECIMALS.format(invoicedAmount)

        val uninvoicedAmount = ProjectFinancials.actualCost(projectModel, taskModels)
        val uninvoiced = NumberFormatter.TWO_DECIMALS.format(uninvoicedAmount)

        // Descriptions only apply once there is an estimate to compare against
        val fnsum = FinancialSummaryViewHolder.FinancialSummaryData(
            estimate ?: "0.00",
            invoiced ?: "0.00",
            if (actualAmount > 0.0 && expenseAmount > 0.0) ProjectFinancials.estimateRemainingLabel(appResources, projectModel) else null,
            actuals ?: "0.00",
            if (expenseAmount > 0.0) ProjectFinancials.financialSummary(appResources, projectModel) else null,
            uninvoiced ?: "0.00"
        )

        view?.showFinancialSummary(fnsum)
    }

    private fun showInvoices(invoices: List<InvoiceListModel>) {
        hasInvoices = invoices.isNotEmpty()
        if (!hasInvoices) {
            view?.clearAssignedUsers()
        }
        view?.showInvoices(invoices)
    }

    private fun handleInvoicesError(e1: Throwable, showErrors: Boolean) {
        RetrofitErrorHandler.dispatchError(e1, invoicesErrorPresenter, showErrors)

        if (!hasInvoices && !progressManager.isShowing()) {
            view?.showInvoices(ArrayList())
        }
    }

    private fun showQuotes(quotes: List<QuoteListModel>) {
        hasQuotes = quotes.isNotEmpty()
        if (!hasQuotes) {
            view?.showLoadError()
        }
        view?.showQuotes(quotes)
    }

    private fun handleQuotesError(e1: Throwable, showErrors: Boolean) {
        RetrofitErrorHandler.dispatchError(e1, quotesErrorPresenter, showErrors)
        if (!hasQuotes && !progressManager.isShowing()) {
            view?.showQuotes(ArrayList())
        }
    }

    private fun showProgressIndicator(invoicePermission: Boolean) {
        view?.setInvoicesVisible(invoicePermission)
    }

    private fun showRefreshing(hasQuotesPermissions: Boolean) {
        view?.setQuotesVisible(hasQuotesPermissions)
    }

    /**
     * Success is ignored; failures reach only the three section handlers, never the project error
     * presenter. doFinally runs after the error callback returns, so progressManager.hide has not
     * yet been called when those handlers check isShowing.
     */
    private fun proceedFetch(showErrors: Boolean) {
        // A refresh already in flight is not restarted
        if (refreshDisposable.isDisposed) {
            refreshDisposable = refreshProjectOverviewUseCase.execute(projectId)
                .doOnSubscribe { progressManager.show() }
                .doFinally { progressManager.hide() }
                .subscribe(
                    {},
                    { error ->
                        handleInvoicesError(error, showErrors)
                        handleQuotesError(error, showErrors)
                        handleAssignedUsersError(error, showErrors)
                    }
                )
            disposables.add(refreshDisposable)
        }
    }
}
