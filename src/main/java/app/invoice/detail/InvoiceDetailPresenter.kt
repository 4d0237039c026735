/*
 * Shows one invoice of a project, or a credit note shown as an invoice, and handles menu actions
 * that hand it off to an external app, a browser or a store listing. loadInvoice attaches the
 * view, stores the ids and watches the user's permissions, which enable the menu or close the
 * screen. Data only arrives once refreshInvoice runs fetchInvoice, which combines the user
 * session, the current org and the invoice, caches all three in fields, and has bindInvoice push
 * formatted values to the view. Menu actions read those cached fields and only build a link once
 * all three are set. Each subscription is kept in its own field and guarded by isDisposed, so a
 * fetch, refresh or install poll never runs twice at once.
 */
package app.invoice.detail

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.subscribeBy
import analytics.AnalyticsEvent
import app.auth.UserProfileLoader
import app.datetime.DateRange
import app.datetime.Optional
import app.datetime.applyFlowableSchedulers
import app.datetime.applyObservableSchedulers
import app.dates.OrgDateUtils
import app.dates.formatShortDate
import app.dates.formatShortDateLongYear
import app.dates.isCurrentYear
import app.helpers.NumberFormatter
import app.helpers.statusPillStyle
import app.projects.CreditNoteDataSource
import permissions.Permission
import permissions.UserPermissions
import app.projects2.InvoiceRepository
import app.projects2.UserDataSource
import app.projects3.OrgStreams
import app.session.UserSession
import app.support.buildInvoiceItemUrl
import app.ui.binding.SnackbarHandler.SnackbarAction
import app.ui.binding.SnackbarHandler.SnackbarMessage
import app.ui.common.BasePresenter
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.creditnotes.CreditNote
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import com.obvedex.projects.infrastructure.data.model.invoice.InvoiceLineItem
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.threeten.bp.LocalDate
import platform.AppNavigator
import platform.PackageManagerHelper
import platform.ResourceProvider

/**
 * analyticsTracker is only used to send AnalyticsEvent values through navigateTo, and
 * schedulerProvider is only passed to the apply...Schedulers helpers.
 */
class InvoiceDetailPresenter(
    private val userDataService: UserDataSource,
    private val getUserSession: UserProfileLoader,
    private val getCurrentOrg: OrgStreams,
    private val orgDateUtils: OrgDateUtils,
    private val invoiceDataService: InvoiceRepository,
    private val creditNotes: CreditNoteDataSource,
    private val appResources: ResourceProvider,
    private val externalIntentStarter: PackageManagerHelper,
    private val analyticsTracker: AppNavigator,
    private val schedulerProvider: DateRange,
    private var isDemoMode: Boolean
) : BasePresenter<InvoiceView>(), InvoiceViewPresenter {

    /**
     * invoice, userSession and orgSummary are written together on each fetch emission and stay
     * null until the first one.
     */
    private var invoice: Invoice? = null
    private var entitlements: UserPermissions? = null
    private var invoiceId: String? = null
    private var projectId: String? = null
    private var userSession: UserSession? = null
    private var orgSummary: OrgSummary? = null
    /**
     * These start as already-disposed handles, so the isDisposed guards let the first call
     * subscribe.
     */
    private var pollDisposable = Disposables.disposed()
    private var invoiceDisposable = Disposables.disposed()
    private var refreshDisposable = Disposables.disposed()

    /**
     * Installed here means the package passes the check with XERO_DETAIL_COMPONENT_FLAGS. The
     * download title uses a check without flags, so a package that is present but fails the
     * flagged check gets the update title.
     */
    override fun onOptionsMenuCreated() {
        if (hasXbPermission()) {
            view.showOpenInXeroMenu()
        } else {
            pollForXBInstall()
            view.setDownloadTitle(getUpdateMenuTitleRes())
        }
    }

    /**
     * Install state is checked again because the menu may have been built before the app was
     * removed.
     */
    override fun onOpenInXeroSelected() {
        if (hasXeroAppPermission()) {
            shareInvoice()
        }
    }

    /**
     * Before an invoice loads, orEmpty turns the null link into an empty string, and that is what
     * openUrl receives.
     */
    override fun onOpenBrowserSelected() {
        trackInvoiceOpen("web")
        val xeroBoldUrl = invoice?.xeroDeepLink.orEmpty()
        externalIntentStarter.openUrl(xeroBoldUrl)
    }

    /**
     * The event is tracked whether or not data has loaded. With data, the listing gets the item
     * link as an extra; without it, the plain listing opens.
     */
    override fun onDownloadXeroSelected() {
        trackInvoiceOpen("store")
        if (isInvoiceLoaded()) {
            val extras = buildInvoiceItemUrl(
                userSession!!.username,
                orgSummary!!.shortCode,
                invoice!!.invoiceId
            )
            externalIntentStarter.openPlayStoreListing(XERO_TOUCH_PACKAGE_NAME, extras.toString())
        } else {
            externalIntentStarter.openPlayStoreListing(XERO_TOUCH_PACKAGE_NAME)
        }
    }

    /**
     * Same as the store action, but for the package name with a .debug suffix, and it does nothing
     * until the invoice, session and org are all loaded.
     */
    override fun onExtraActionSelected() {
        if (isInvoiceLoaded()) {
            val extras = buildInvoiceItemUrl(
                userSession!!.username,
                orgSummary!!.shortCode,
                invoice!!.invoiceId
            )
            externalIntentStarter.openPlayStoreListing(
                "${XERO_TOUCH_PACKAGE_NAME}.debug",
                extras.toString()
            )
        }
    }

    /**
     * The view is attached first because the permission callback calls it straight away. No
     * invoice is fetched here, so refreshInvoice has to be called to get data.
     */
    override fun loadInvoice(view: InvoiceView, projectId: String, invoiceId: String) {
        super.attachView(view)
        this.projectId = projectId
        this.invoiceId = invoiceId
        observeXeroPermission()
    }

    /**
     * A new refresh starts only when no earlier one is still running. A null or empty projectId
     * does nothing. Success shows nothing beyond hiding the spinner, and a failure shows a
     * snackbar.
     */
    override fun onRefresh() {
        if (refreshDisposable.isDisposed) {
            val projectId = projectId
            if (!projectId.isNullOrEmpty()) {
                refreshDisposable = invoiceDataService.clearInvoices(projectId)
                    .doOnSubscribe { view.showLoading() }
                    .doFinally { view.hideLoading() }
                    .subscribe({}, {
                        view.showSnackbar(
                            SnackbarMessage(R.string.error_refresh_invoice_snackbar, 0, SnackbarAction.NONE)
                        )
                    })
                disposables.add(refreshDisposable)
            }
        }
    }

    /**
     * All three are needed because buildInvoiceItemUrl takes the username, the org short code and
     * the invoice id.
     */
    private fun isInvoiceLoaded(): Boolean {
        return invoice != null && userSession != null && orgSummary != null
    }

    // Checks every second until the Xero app is installed, then rebuilds the menu.
    private fun pollForXBInstall() {
        // The guard stops a second poller from starting. Once a tick finds the app, the poller
        // disposes itself, so invalidateMenu runs only once per poll.
        if (pollDisposable.isDisposed && !hasXeroAppPermission()) {
            pollDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .applyObservableSchedulers(schedulerProvider)
                .filter { hasXeroAppPermission() }
                .subscribe {
                    pollDisposable.dispose()
                    view?.invalidateMenu()
                }
            disposables.add(pollDisposable)
        }
    }

    /**
     * A null or empty id leaves the screen unchanged.
     */
    override fun refreshInvoice() {
        invoiceId?.let {
            if (it.isNotEmpty()) {
                fetchInvoice(it)
            }
        }
    }

    private fun shareInvoice() {
        if (isInvoiceLoaded()) {
            trackInvoiceOpen("xero-business")
            val extras = buildInvoiceItemUrl(
                userSession!!.username,
                orgSummary!!.shortCode,
                invoice!!.invoiceId
            )
            // The link built from the username, short code and invoice id is handed to openApp.
            externalIntentStarter.openApp(extras)
        }
    }

    private fun hasXeroAppPermission(): Boolean {
        return externalIntentStarter.isAppInstalled(
            XERO_TOUCH_PACKAGE_NAME,
            XERO_DETAIL_COMPONENT_FLAGS
        )
    }

    private fun hasXbPermission(): Boolean {
        return hasXeroAppPermission()
    }

    private fun observeXeroPermission() {
        // Settings may emit more than once, and each emission re-applies the menu state. For
        // example, in demo mode with both permissions, the menu is disabled and the no-permission
        // notice is shown. Without INVOICE_VIEW the screen closes.
        disposables.add(userDataService.getUserSettings().subscribe { permissions: UserPermissions ->
            entitlements = permissions
            if (permissions.hasPermission(Permission.INVOICE_VIEW)) {
                val canOpenInXb = !isDemoMode && permissions.hasPermission(Permission.XERO_INVOICE_VIEW)
                view.setMenuEnabled(canOpenInXb)
                if (canOpenInXb) {
                    view.showStatusText(R.string.invoice_project_items_only_notice)
                } else {
                    view.showStatusText(R.string.invoice_project_items_only_notice_no_xb_permission)
                }
            } else {
                view.close()
            }
        })
    }

    /**
     * Unlike hasXeroAppPermission, this checks for the package without component flags.
     */
    private fun isXeroAppInstalled(): Boolean {
        return externalIntentStarter.isAppInstalled(XERO_TOUCH_PACKAGE_NAME)
    }

    private fun getUpdateMenuTitleRes(): Int {
        return if (isXeroAppInstalled()) {
            R.string.invoice_menu_update_xero
        } else {
            R.string.invoice_menu_download_xero
        }
    }

    private fun fetchInvoice(invoiceId: String) {
        // combineLatest emits only after all three sources have emitted, then again whenever any
        // of them changes. If getInvoice fails, the id is looked for among the project's credit
        // notes. If none matches, first throws, and that error ends the stream with the error
        // snackbar. The session and org are unwrapped to nullable values, so an invoice can be
        // shown while isInvoiceLoaded stays false.
        if (invoiceDisposable.isDisposed) {
            invoiceDisposable = Flowable.combineLatest(
                getUserSession.loadUserProfile().observeOn(AndroidSchedulers.mainThread()),
                getCurrentOrg.observeCurrentOrg().observeOn(AndroidSchedulers.mainThread()),
                // The overview lists credit notes with the invoices and opens them here; they are
                // stored apart from the invoices, so an id that no invoice has is looked up there.
                invoiceDataService.getInvoice(invoiceId).onErrorResumeNext(creditNotes.observeCreditNotes(projectId.orEmpty())
                    .map { notes -> notes.first { it.creditNoteId == invoiceId }.asInvoice() }.applyFlowableSchedulers(schedulerProvider)),
                Function3 { userSession: Optional<UserSession?>, orgSummary: Optional<OrgSummary>, invoice: Invoice ->
                    Triple(userSession.getOrNull(), orgSummary.getOrNull(), invoice)
                }
            ).doOnSubscribe { view.showLoading() }
                .doOnNext { view.hideLoading() }
                .subscribeBy(onError = {
                    view.hideLoading()
                    view.showSnackbar(
                        SnackbarMessage(R.string.error_refresh_invoice_snackbar, 0, SnackbarAction.NONE)
                    )
                }, onNext = { (userSession, orgSummary, invoice) ->
                    this.userSession = userSession
                    this.orgSummary = orgSummary
                    this.invoice = invoice
                    bindInvoice()
                })
            // invoiceDisposable is disposed once the stream ends with an error, so a later
            // refreshInvoice can subscribe again.
            disposables.add(invoiceDisposable)
        }
    }

    /**
     * Fills the Invoice constructor by position. projectCreditNoteTotal supplies the currency and
     * both total arguments, the fields a credit note lacks are null, and the last argument is
     * false.
     */
    private fun CreditNote.asInvoice() = Invoice(creditNoteId, projectId, contactId, null, null, null, number, date, null, null,
        xeroDeepLink, projectCreditNoteTotal?.currency, projectCreditNoteTotal, projectCreditNoteTotal, status, false)

    /**
     * destination names where the invoice is being opened, such as web or store.
     */
    private fun trackInvoiceOpen(destination: String) {
        analyticsTracker.navigateTo(
            AnalyticsEvent(
                "invoice-open",
                mapOf("destination" to destination)
            )
        )
    }

    private fun bindInvoice() {
        // Nothing is shown while invoice is null. An empty number still becomes the title because
        // only null falls back, but it hides the number row.
        invoice?.run {
            view.showTitle(number ?: appResources.getString(R.string.invoice_title_default))
            view.showContact(contactName, avatarColour)

            view.showDueDate(formatDueDate(this))
            view.showIssueDate(formatIssueDate(date))

            number.let {
                if (it.isNullOrEmpty()) {
                    view.hideInvoiceNumber()
                } else {
                    view.showInvoiceNumber(it)
                }
            }
            reference.let {
                if (it.isNullOrEmpty()) {
                    view.hideInvoiceReference()
                } else {
                    view.showInvoiceReference(it)
                }
            }

            // statusPillStyle yields a colour resource first and a text resource second, and both
            // are resolved here.
            statusPillStyle(status, dueDate).let {
                view.showStatus(
                    appResources.getColor(it.first),
                    appResources.getString(it.second)
                )
            }

            currency.let {
                if (it.isNullOrEmpty()) {
                    view.hideCurrency()
                } else {
                    view.showCurrency(it)
                }
            }

            // Only line items belonging to this invoice's project are listed.
            view.showLineItems(getLineItemsForProject(this))
            // The total row is only filled when the formatter returns non-empty text.
            NumberFormatter.TWO_DECIMALS.format(projectInvoiceTotal?.value).let {
                if (!it.isNullOrEmpty()) {
                    view.showTotal(it)
                }
            }
        }
    }

    private fun getLineItemsForProject(invoice: Invoice): List<InvoiceLineItem> {
        // A null items list gives an empty list. Items of projects A and B on an invoice for A
        // leave only the A items.
        return invoice.items?.filter { item -> item.projectId == invoice.projectId
        } ?: emptyList()
    }

    private fun formatIssueDate(date: LocalDate?): String {
        if (date == null) {
            return appResources.getString(R.string.invoice_no_issue_date)
        } else {
            // Dates in the current year use the short format, and other dates also show the year.
            return when {
                date.isCurrentYear() -> appResources.getFormattedString(
                    R.string.invoice_date_row_secondary,
                    date.formatShortDate()
                )
                else -> appResources.getFormattedString(
                    R.string.invoice_date_row_secondary,
                    date.formatShortDateLongYear()
                )
            }
        }
    }

    private fun formatDueDate(invoice: Invoice): String {
        // A PAID status replaces the due date text entirely.
        if (invoice.status == "PAID") {
            return appResources.getString(R.string.invoice_status_paid)
        }
        invoice.dueDate?.let {
            // Days are counted to the start of the due date, so negative means overdue. For
            // example, due ten days ago gives -10.
            val days = orgDateUtils.daysUntil(it.atStartOfDay()).toInt()
            val formatted = if (it.isCurrentYear()) {
                it.formatShortDate()
            } else {
                it.formatShortDateLongYear()
            }

            return when {
                // From -31 to -2 days the past-due text shows the absolute count, so -10 reads as
                // 10 days.
                days < -1 && days >= -31 -> {
                    return appResources.getFormattedString(
                        R.string.invoice_due_prefix_format_double_arg,
                        formatted,
                        appResources.getFormattedString(R.string.invoice_past_due_days, abs(days))
                    )
                }
                days == -1 -> appResources.getFormattedString(
                    R.string.invoice_due_prefix_format_double_arg,
                    formatted,
                    appResources.getString(R.string.invoice_due_yesterday)
                )
                days == 0 -> appResources.getFormattedString(
                    R.string.invoice_due_prefix_format_double_arg,
                    formatted,
                    appResources.getString(R.string.invoice_due_today)
                )
                days == 1 -> appResources.getFormattedString(
                    R.string.invoice_due_prefix_format_double_arg,
                    formatted,
                    appResources.getString(R.string.invoice_due_tomorrow)
                )
                // From 2 to 31 days ahead the count is shown. Beyond 31 either way, only the date
                // is shown.
                days > 1 && days < 32 -> appResources.getFormattedString(
                    R.string.invoice_due_prefix_format_double_arg,
                    formatted,
                    appResources.getFormattedString(R.string.invoice_due_in_days, days)
                )
                else -> appResources.getFormattedString(
                    R.string.invoice_due_prefix_format_single_arg,
                    formatted
                )
            }
        } ?: return appResources.getString(R.string.invoice_no_due_date)
    }

    companion object {
        /**
         * This name is also used with a .debug suffix for the extra action's store listing.
         */
        private const val XERO_TOUCH_PACKAGE_NAME = "com.obvedex.touch"
        private const val XERO_DETAIL_COMPONENT_FLAGS = 253
    }
}
