/*
 * Drives a screen that creates either a deposit invoice or a project-amount invoice for one
 * project. init loads the project, and onProjectLoaded decides which bases and option rows apply,
 * seeds the stored amounts and writes the value text. Edits to value flow through
 * recalculateTotals into totalAmount. Switching basedOn rewrites value from the amount stored for
 * that basis. onSaveComplete turns totalAmount, plus the deposit credit and both toggles for
 * project-amount invoices, into a create call whose result goes to the base class handlers.
 */
package app.invoice.method

import analytics.AnalyticsEvent
import app.datetime.roundToPlaces
import app.di2.InvoiceMethod
import app.helpers.NumberFormatter
import app.helpers.ProjectFinancials
import app.projectdetails.CreateInvoiceUseCase
import app.projects2.InvoiceRepository
import app.projects2.ProjectRepository
import app.projects2.UserDataSource
import app.projects3.OrgStreams
import app.ui.support.ObservableBindingProperty
import com.obvedex.projects.infrastructure.data.model.project.Project
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import platform.AppNavigator
import platform.PackageManagerHelper
import platform.ResourceProvider
import ui.binding.BaseInvoiceViewModel

class DepositAmountInvoiceViewModel(
        private val projectsService: ProjectRepository,
        private val invoiceService: InvoiceRepository,
        private val createEstimatedCostInvoiceUseCase: CreateInvoiceUseCase,
        getCurrentOrg: OrgStreams,
        userService: UserDataSource,
        appResources: ResourceProvider,
        externalIntentStarter: PackageManagerHelper,
        private val analyticsTracker: AppNavigator,
        isDemoMode: Boolean
) : BaseInvoiceViewModel(
        getCurrentOrg,
        userService,
        appResources,
        externalIntentStarter,
        analyticsTracker,
        isDemoMode
), DepositAmountInvoiceState {
    private var projectId: String? = null
    private var method: InvoiceMethod? = null
    private var project: Project? = null
    private var projectDisposable: Disposable? = null
    private var saveDisposable: Disposable? = null

    /**
     * projectTotal is the project's estimate, or 0 when there is none; the other two keep each
     * basis's last amount so switching bases can restore it.
     */
    private var projectTotal: Double = 0.0
    private var estimatePercent: Double = 0.0
    private var customAmount: Double = 0.0

    override var estimate: String by ObservableBindingProperty("")
    /**
     * Every write to value, including those from updateValueText, reruns recalculateTotals, so
     * totalAmount follows the displayed text.
     */
    override var value: String by ObservableBindingProperty("", onChange = { _, _ -> recalculateTotals() })
    /**
     * Changing the basis logs an analytics event and rewrites value from the stored percent or
     * amount, which in turn recalculates totals.
     */
    override var basedOn: DepositAmountInvoiceState.BasedOn by ObservableBindingProperty(
            DepositAmountInvoiceState.BasedOn.ESTIMATE_BASED, onChange = { _, _ ->
                sendBasedOnAnalytics()
                updateValueText()
            })
    override var markAllAsInvoiced: Boolean by ObservableBindingProperty(false)
    override var closeProject: Boolean by ObservableBindingProperty(false)
    override var availableMethods: List<DepositAmountInvoiceState.BasedOn> by ObservableBindingProperty(emptyList())
    override var showCloseProjectRow: Boolean by ObservableBindingProperty(false)
    override var showMarkAllAsInvoicedRow: Boolean by ObservableBindingProperty(false)

    override fun init(projectId: String, method: InvoiceMethod) {
        // A repeat call with the same project and method returns early, keeping the current
        // subscription and any edited values.
        if (this.projectId == projectId && this.method == method) return

        this.projectId = projectId
        this.method = method

        projectDisposable?.dispose()
        projectDisposable = projectsService.getProject(projectId)
                .doOnSubscribe { state = 0 }
                .subscribeBy(onError = { onGenericError(it) }, onNext = { onProjectLoaded(it) })
    }

    override fun onSaveComplete(asDraft: Boolean) {
        // While an earlier save subscription is still active, another save is not started.
        if (saveDisposable?.isDisposed == false) return
        val projectId = this.projectId ?: return
        // DEPOSIT invoices use totalAmount as is, PROJECT_AMOUNT goes through the use case, and
        // any other method throws.
        val createInvoice = when (method) {
            InvoiceMethod.DEPOSIT -> invoiceService.createDepositInvoice(projectId, totalAmount)

            InvoiceMethod.PROJECT_AMOUNT -> {
                // recalculateTotals subtracted the deposit when crediting, so it is added back
                // here. For example, an amount of 1000 with a 200 deposit gives totalAmount 800
                // and an invoice of 1000 with 200 credited.
                val depositAmountForInvoice = if (creditDeposit) depositAmount else 0.0
                // The toggles are only honoured when their rows were shown; otherwise false is
                // sent.
                createEstimatedCostInvoiceUseCase.createInvoice(
                        CreateInvoiceUseCase.Arguments(
                                projectId,
                                totalAmount + depositAmountForInvoice,
                                depositAmountForInvoice,
                                if (showMarkAllAsInvoicedRow) markAllAsInvoiced else false,
                                if (showCloseProjectRow) closeProject else false
                        )
                ).observeOn(AndroidSchedulers.mainThread())
            }

            else -> throw IllegalStateException("Unsupported method: $method")
        }

        saveDisposable = createInvoice
                .doOnSubscribe { state = 2 }
                .subscribeBy(
                        onError = { onSaveFailed(it) },
                        onSuccess = { invoice -> onInvoiceSaved(invoice, asDraft) }
                )
    }

    /**
     * Disposing both subscriptions stops load or save callbacks from reaching a cleared view
     * model.
     */
    override fun onCleared() {
        projectDisposable?.dispose()
        saveDisposable?.dispose()
    }

    private fun onProjectLoaded(project: Project) {
        this.project = project

        showMarkAllAsInvoicedRow = method == InvoiceMethod.PROJECT_AMOUNT
        // The close row is also hidden when the project is already closed.
        showCloseProjectRow = method == InvoiceMethod.PROJECT_AMOUNT && !project.isClosed()

        projectTotal = project.estimateAmount?.value ?: 0.0

        availableMethods = buildList {
            // If there is no estimate value - we should only show custom amount option.
            if (projectTotal > 0) add(DepositAmountInvoiceState.BasedOn.ESTIMATE_BASED)
            add(DepositAmountInvoiceState.BasedOn.CUSTOM_AMOUNT)
        }

        // When there is no estimate, an earlier estimate basis falls back to the first available
        // entry, which is then CUSTOM_AMOUNT.
        if (basedOn !in availableMethods) {
            basedOn = availableMethods[0]
        }

        estimate = projectTotal.takeIf { it != 0.0 }?.let(customAmountFormatter::format)
                .orEmpty()
        updateValueText()

        // These base class fields are reset on every load, so a DEPOSIT invoice never credits a
        // deposit here.
        canCreditDeposit = false
        depositAmount = 0.0

        if (method == InvoiceMethod.PROJECT_AMOUNT) updateAmountsFromProject()

        state = 1
    }

    private fun updateAmountsFromProject() {
        val project = this.project ?: return
        // The deposit is the sum of the deposit and applied-deposit values, floored at zero.
        depositAmount = maxOf(0.0,
                (project.depositValue?.value ?: 0.0)
                        + (project.depositAppliedValue?.value ?: 0.0))
        val costs = maxOf(ProjectFinancials.totalCosts(project), 0.0)
        // The amount defaults to the estimate minus costs plus the deposit. For example, 10000 -
        // 3000 + 500 = 7500, which is 75.0 percent. The projectTotal > 0 check prevents dividing
        // by zero.
        if (projectTotal > 0) {
            customAmount = maxOf(0.0, projectTotal - costs + depositAmount)
            estimatePercent = roundToPlaces(customAmount * 100 / projectTotal, 8)
        }
        updateValueText()
    }

    private fun sendBasedOnAnalytics() {
        analyticsTracker.navigateTo(
                when (basedOn) {
                    DepositAmountInvoiceState.BasedOn.ESTIMATE_BASED -> AnalyticsEvent("invoice-project-estimate")
                    DepositAmountInvoiceState.BasedOn.CUSTOM_AMOUNT -> AnalyticsEvent("invoice-custom-amount")
                })
    }

    /**
     * A zero amount is shown as an empty field rather than "0".
     */
    private fun updateValueText() {
        value = when (basedOn) {
            DepositAmountInvoiceState.BasedOn.ESTIMATE_BASED -> {
                if (estimatePercent == 0.0) "" else percentFormatter.format(estimatePercent)
                        ?: ""
            }
            DepositAmountInvoiceState.BasedOn.CUSTOM_AMOUNT -> if (customAmount == 0.0) {
                ""
            } else {
                customAmountFormatter.format(customAmount) ?: ""
            }
        }
    }

    /**
     * The value text is parsed with the current basis's formatter, and unparsable text counts as
     * 0. For example, "25" with a 10000 estimate gives 2500, or 2000 when a 500 deposit is
     * credited.
     */
    override fun recalculateTotals() {
        if (basedOn == DepositAmountInvoiceState.BasedOn.ESTIMATE_BASED) {
            estimatePercent = percentFormatter.parseDouble(value) ?: 0.0
            totalAmount = projectTotal * estimatePercent / 100
        } else {
            customAmount = customAmountFormatter.parseDouble(value) ?: 0.0
            totalAmount = customAmount
        }
        if (creditDeposit) totalAmount = totalAmount - depositAmount
    }

    companion object {
        /**
         * These formatters are shared by all instances and match the decimal limits in BasedOn.
         */
        private val customAmountFormatter = NumberFormatter.create(2, 2)
        private val percentFormatter = NumberFormatter.createWithMaxDecimals(8)
    }
}
