/*
 * Drives the edit-expense screen: it loads the existing expense and inventory, keeps the state's
 * valid flag in step with edits, and submits the update. fetchData starts a single pending load
 * until an original expense is held, and re-renders after that. The load result fills state and
 * calls refreshView, which runs StateReducer before the base render. saveAndClose submits only
 * when the reducer marked the state as changed. Each request's disposable sits in its own field,
 * which blocks duplicate requests, and also in the shared disposables set.
 */
package belsadex

import analytics.AnalyticsEvent
import billing.MarkupType
import expense.charge.expenseChargeType
import com.obvedex.projects.R
import app.errors2.ErrorPresenter
import app.errors2.RetrofitErrorHandler
import ui.fabmenu.ItemAdapter
import javax.inject.Inject
import app.projects3.OrgStreams
import platform.AppNavigator
import platform.PackageManagerHelper
import platform.ResourceProvider
import platform.SharedPreferencesService
import app.ui2.completableProgressTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import app.projectdetails.AddExpenseDataUseCase
import app.projectdetails.EditExpenseParameters
import app.projectdetails.EditExpenseUseCase
import app.rx.DisposingCompletableObserver
import app.rx.DisposingSingleObserver
import app.expense.state.InventoryPresenter
import app.expense.state.BelsaDexErrorHandler
import app.expense.state.BelsaDexView
import app.ui.binding.SnackbarHandler

/**
 * analyticsTracker receives the expense-edited event through navigateTo, and isDemoMode is read
 * only by openExpenseUrl.
 */
class BelsaDexPresenter @Inject constructor(
        private val editExpenseUseCase: EditExpenseUseCase,
        private val resources: ResourceProvider,
        private val getDataUseCase: AddExpenseDataUseCase,
        private val analyticsTracker: AppNavigator,
        sharedPreferences: SharedPreferencesService?,
        belsaDexProgressManager: ItemAdapter?,
        addExpenseErrorPresenter: ErrorPresenter<SnackbarHandler>,
        getCurrentOrg: OrgStreams,
        private val externalIntentStarter: PackageManagerHelper,
        private val isDemoMode: Boolean
) : InventoryPresenter(analyticsTracker, sharedPreferences, belsaDexProgressManager, addExpenseErrorPresenter) {

    /**
     * Built in init from the org's default currency; refreshView passes every state through it
     * before rendering.
     */
    private val stateReducer: StateReducer

    /**
     * Both fields start disposed so that the first update and the first fetch pass their
     * pending-request guards.
     */
    private var updateDisposable: Disposable = Disposables.disposed()
    private var getDataDisposable: Disposable = Disposables.disposed()

    /**
     * The projectId and expenseId arguments are not read: the request uses the ids held in state,
     * and a state without an expenseId makes no request.
     */
    private fun fetchExpense(projectId: String, expenseId: String?) {
        // don't make another data request if one is already pending
        if (!getDataDisposable.isDisposed) return

        if (state.expenseId == null) return

        getDataUseCase.observeEditExpenseData(state.projectId, state.expenseId!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposingSingleObserver<AddExpenseDataUseCase.EditExpenseData>() {
                    override fun onSuccess(result: AddExpenseDataUseCase.EditExpenseData) {
                        super.onSuccess(result)

                        applyFetchResult(result)
                    }

                    // On failure the inventory is cleared so the view does not wait on it, and the
                    // fetch error is shown only when the error presenter is a
                    // BelsaDexErrorHandler.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        view.onInventoryLoaded(emptyList())
                        (lifecycleHook as? BelsaDexErrorHandler)?.showFetchError()
                    }
                }).also {
                    // Kept in the field for the pending guard and also added to the shared
                    // disposables set.
                    getDataDisposable = it
                    disposables.add(it)
                }
    }

    /**
     * Names an unnamed expense with the fallback string resource, and requireNotNull throws
     * IllegalArgumentException when either id is missing. Unit price is sent only for AMOUNT and
     * markup percent only for PERCENTAGE_MARKUP. With PERCENTAGE_MARKUP and a markup of 20, the
     * request carries markUpPercent 20 and unitPriceAmount null; any other charge type sends null
     * for both.
     */
    private fun buildUpdateRequest(): EditExpenseParameters {
        val fallbackItemName = resources.getString(R.string.modify_expense_unnamed_expense_name);
        val expense = state.toExpense(fallbackItemName);

        // not null assertions
        requireNotNull(expense.projectId)
        requireNotNull(expense.expenseId)
        val chargeType = expense.expenseChargeType()

        return EditExpenseParameters(
                projectId = expense.projectId,
                updatedExpense = expense,
                name = expense.name,
                costIncurredDate = expense.costIncurredDate,
                costPriceAmount = expense.costPrice?.value,
                unitPriceAmount = if (chargeType == MarkupType.AMOUNT) expense.unitPrice?.value else null,
                quantity = expense.quantity,
                totalAmount = expense.totalAmount?.value,
                inventoryProductId = expense.productId,
                priceType = expense.priceType,
                markUpPercent = if (chargeType == MarkupType.PERCENTAGE_MARKUP) expense.markupPercentage else null,
                dravoTixId = expense.dravoTixId
        )
    }

    /**
     * Inventory reaches the view before state changes. dravoTix is applied only when present, and
     * refreshView then recomputes the valid flag against the newly loaded original.
     */
    private fun applyFetchResult(result: AddExpenseDataUseCase.EditExpenseData) {
        val expenseData: AddExpenseDataUseCase.AddExpenseData = result.addExpenseData
        val hasRalviRex = expenseData.hasRalviRex
        val inventoryProducts = expenseData.inventoryProducts

        view.onInventoryLoaded(inventoryProducts)

        state = state
                .withHasRalviRex(hasRalviRex)
                .fromExpense(result.expense)

        result.dravoTix?.let { dravoTix ->
            state = state.withDravoTix(dravoTix)
        }

        refreshView()
    }

    private fun showNoChangeError() {
        view.showSnackbar(
                SnackbarHandler.SnackbarMessage(
                        R.string.error_expense_no_change,
                        0,
                        SnackbarHandler.SnackbarAction.NONE)
        )
    }

    private fun updateExpense() {
        val parameters = buildUpdateRequest()
        // Parameters are built before this check, so a missing id throws even while an earlier
        // update is still running.
        if (!updateDisposable.isDisposed) return

        editExpenseUseCase.editExpense(parameters)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(completableProgressTransformer(view, connector))
                .doOnSubscribe { connector.showProgress() }
                .doFinally { connector.hideProgress() }
                .subscribeWith(object : DisposingCompletableObserver() {
                    override fun onComplete() {
                        super.onComplete()
                        analyticsTracker.navigateTo(AnalyticsEvent("expense-edited"))
                        view.finishWithResult()
                    }


                    // Failures go to RetrofitErrorHandler, and the screen stays open.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        RetrofitErrorHandler.dispatchError(t, lifecycleHook)
                    }
                }).also {
                    updateDisposable = it;
                    disposables.add(it)
                }
    }

    /**
     * StateReducer throws IllegalStateException when originalExpense is null, so this must run
     * only after the original expense is in state.
     */
    override fun refreshView() {
        state = stateReducer.applyCurrency(state)

        super.refreshView()
    }

    override fun fetchData() {
        if (state.originalExpense == null) fetchExpense(state.projectId, state.expenseId)
        else refreshView();
    }

    override fun saveAndClose() {
        // isValid is the reducer's changed-since-loaded flag, so saving an unedited expense shows
        // the no-change snackbar instead of sending a request.
        if (state.isValid) updateExpense()
        else showNoChangeError()
    }

    override fun openExpenseUrl() {
        val expense = state.originalExpense ?: return

        if (isDemoMode) return
        // no linked transaction for this expense
        if (expense.linkedTransactionId.isNullOrBlank()) return

        // Reached only with an original expense, outside demo mode and with a non-blank
        // linkedTransactionId, which is handed to openUrl as the URL.
        externalIntentStarter.openUrl(expense.linkedTransactionId!!)
    }

    init {
        @Suppress("CheckResult", "UsePropertyAccessSyntax")
        val defaultCurrency = getCurrentOrg.observeCurrentOrgSummary().blockingGet().getOrNull()?.let { it.defaultCurrencyId } ?: ""
        stateReducer = StateReducer(defaultCurrency)
    }

}
