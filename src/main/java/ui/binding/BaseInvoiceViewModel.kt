/*
 * Shared view model for invoice creation that holds bindable state (save state, formatted total
 * and deposit, deposit-credit flags) and runs the save flow. saveInvoice rejects a negative total,
 * logs an analytics event and hands off to the subclass's onSaveComplete. The subclass reports
 * back through onSaveSuccess, onSaveFailed, onGenericError and onInvoiceSaved, which publish
 * errors and results as LiveData events. The current org and user are cached in relays from
 * construction on, so a saved invoice can be opened in the external app by deep link, or by web
 * link when that app is missing.
 */
package ui.binding

import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsEvent
import app.datetime.Optional
import app.helpers.NumberFormatter
import app.helpers.addDisposable
import app.projects2.UserDataSource
import app.projects3.OrgStreams
import app.support.Event
import app.support.buildInvoiceItemUrl
import app.ui.common.ObservableViewModel
import app.ui.support.ObservableBindingProperty
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.disposables.CompositeDisposable
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.TasksExpensesInvoiceViewModelImpl
import platform.AppNavigator
import platform.PackageManagerHelper
import platform.ResourceProvider

abstract class BaseInvoiceViewModel internal constructor(
    getCurrentOrg: OrgStreams,
    userService: UserDataSource,
    private val appResources: ResourceProvider,
    private val externalIntentStarter: PackageManagerHelper,
    private val analyticsTracker: AppNavigator,

    // Whether we're in demo mode.
    isDemoMode: Boolean
) : ObservableViewModel(), InvoiceViewModel {

    private val disposables = CompositeDisposable()
    /**
     * BehaviorRelay keeps only the latest value; openInvoice treats an empty Optional and a relay
     * with no value yet alike, as no org.
     */
    private val orgRelay = BehaviorRelay.create<Optional<OrgSummary>>()
    private val userRelay = BehaviorRelay.create<UserInfo>()

    /**
     * Results and errors are assigned with .value, so the methods that post them must run on the
     * main thread.
     */
    override val invoiceResult = MutableLiveData<Event<Invoice>>()
    override val errorMessage = MutableLiveData<Event<String>>()

    /**
     * Fixed at construction: false in demo mode, true otherwise; the fragment uses it to enable
     * the save-and-open item.
     */
    override val canOpenInXero by ObservableBindingProperty(!isDemoMode)

    override var state: Int by ObservableBindingProperty(0)

    override var canCreditDeposit: Boolean by ObservableBindingProperty(false)

    /**
     * Its onChange logs a toggle event and has the subclass recompute totals with the new flag
     * value.
     */
    override var creditDeposit: Boolean by ObservableBindingProperty(false, onChange = { _, _ ->
        analyticsTracker.navigateTo(AnalyticsEvent(name = "invoice-toggle-apply-credit"))
        recalculateTotals()
    })

    override var deposit: String by ObservableBindingProperty("")
    override var total: String by ObservableBindingProperty("")

    /**
     * Setting the number also refreshes the bindable text, which becomes an empty string if the
     * formatter returns null.
     */
    protected var totalAmount: Double = 0.0
        set(value) {
            field = value
            total = NumberFormatter.TWO_DECIMALS.format(value).orEmpty()
        }

    /**
     * Example: with the field at 5.0, setting 5.0 returns early and leaves the flags alone;
     * setting 0.0 always runs, so re-setting zero still clears both flags; setting 20.0 turns both
     * on.
     */
    protected var depositAmount: Double = 0.0
        set(value) {
            // A non-zero amount that did not change is ignored.
            if (value != 0.0 && value == field) return
            field = value
            deposit = NumberFormatter.TWO_DECIMALS.format(value).orEmpty()
            // A positive deposit enables the credit option and switches it on; zero or a negative
            // amount disables it and switches it off.
            val hasDeposit = value > 0.0
            canCreditDeposit = hasDeposit
            creditDeposit = hasDeposit
        }

    init {
        // Keep the latest org and user so that a saved invoice can be opened in the app.
        addDisposable(this.disposables, getCurrentOrg.observeCurrentOrg()
            .subscribe(this.orgRelay))

        addDisposable(this.disposables, userService.getCurrentUser(false)
            .subscribe(this.userRelay))
    }

    protected abstract fun recalculateTotals()

    protected abstract fun onSaveComplete(openApp: Boolean)

    protected fun onSaveSuccess() {
        // Totals are recomputed before state leaves the saving value, so they are current when the
        // loading indicator hides.
        this.recalculateTotals()
        // State 1 is the loaded, idle state; the fragment hides the loading indicator for it.
        this.state = 1
    }

    /**
     * Returns to the idle state and shows the same general message whatever the error is.
     */
    protected fun onGenericError(error: Throwable) {
        this.state = 1
        this.errorMessage.value = Event(appResources.getString(R.string.error_general_primary_text))
    }

    protected fun onSaveFailed(error: Throwable) {
        analyticsTracker.navigateTo(AnalyticsEvent("invoice-save-failed"))
        this.state = 1
        // Validation errors carry their own message resource; any other failure uses the generic
        // save-failed message.
        val message = if (error is TasksExpensesInvoiceViewModelImpl.ValidationError) {
            error.reasonResId
        } else {
            R.string.error_save_invoice_message
        }
        this.errorMessage.value = Event(appResources.getString(message))
    }

    /**
     * The result event is always published; opening the invoice happens only for save-and-open.
     */
    protected fun onInvoiceSaved(invoice: Invoice, openApp: Boolean) {
        this.invoiceResult.value = Event(invoice)
        if (openApp) {
            this.openInvoice(invoice)
        }
    }

    /**
     * With the app installed, the deep link is built from the cached user's email, the org short
     * code and the invoice id, and if either cached value is missing the method returns without
     * opening anything; without the app, the invoice's web deep link is opened.
     */
    private fun openInvoice(invoice: Invoice) {
        if (isXeroAppInstalled()) {
            val org = if (orgRelay.hasValue()) {
                orgRelay.value?.getOrNull()
            } else {
                null
            }
            val user = if (userRelay.hasValue()) {
                userRelay.value
            } else {
                null
            }

            if (org == null || user == null) {
                return
            }

            val url = buildInvoiceItemUrl(user.email, org.shortCode, invoice.invoiceId)
            this.externalIntentStarter.openApp(url)
        } else {
            this.externalIntentStarter.openUrl(invoice.xeroDeepLink)
        }
    }

    /**
     * Checked fresh on each call, with a minimum version code.
     */
    private fun isXeroAppInstalled(): Boolean {
        return this.externalIntentStarter.isAppInstalled("com.obvedex.touch", minVersionCode = 253)
    }

    /**
     * A plain save logs one event; save-and-open logs another tagged with where the invoice will
     * open, using the same install check as openInvoice.
     */
    private fun trackSave(open: Boolean) {
        val event = when {
            !open -> AnalyticsEvent(name = "invoice-save")
            else -> {
                val destination = when {
                    isXeroAppInstalled() -> "xero-business"
                    else -> "web"
                }
                AnalyticsEvent(name = "invoice-save-open-app", metadata = mapOf("destination" to destination))
            }
        }
        analyticsTracker.navigateTo(event)
    }

    /**
     * Example: a total of -0.01 logs an invalid-save event, posts the negative-total error and
     * stops before tracking or saving, while 0.0 passes; state is not changed here.
     */
    override fun saveInvoice(openApp: Boolean) {
        if (totalAmount < 0) {
            analyticsTracker.navigateTo(AnalyticsEvent(name = "invoice-save-invalid"))
            errorMessage.value = Event(appResources.getString(R.string.create_actual_invoice_negative_total_error))
            return
        }
        trackSave(open = openApp)
        onSaveComplete(openApp)
    }

    override fun onCleared() {
        // Ends the org and user subscriptions; the relays keep their last values but receive no
        // more.
        disposables.dispose()
    }

}
