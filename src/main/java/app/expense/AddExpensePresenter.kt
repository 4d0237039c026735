/*
 * Drives the add-expense form. fetchData loads the inventory and the hasRalviRex flag and puts
 * today's date into the state. save and saveAndClose turn the form state into a create request and
 * send it. Each request keeps its own Disposable, and a new call returns early while that
 * Disposable is not disposed. After a save, the screen either closes or resets to a fresh state
 * that keeps the project and the hasRalviRex value.
 */
package app.expense

import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import app.expense.state.InventoryPresenter
import app.expense.state.BelsaDexView
import app.expense.state.ExpenseState
import app.datetime.StringUtils
import app.errors2.ErrorPresenter
import app.errors2.RetrofitErrorHandler
import ui.fabmenu.ItemAdapter
import app.projectdetails.AddExpenseDataUseCase
import app.projectdetails.CreateExpenseParameters
import app.projectdetails.CreateExpenseUseCase
import app.rx.DisposingSingleObserver
import app.ui.binding.SnackbarHandler
import app.ui2.singleProgressTransformer
import analytics.AnalyticsEvent
import billing.MarkupType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import platform.AppNavigator
import platform.ResourceProvider
import platform.SharedPreferencesService

class AddExpensePresenter constructor(
    private val resources :ResourceProvider,
    private val createExpenseUseCase: CreateExpenseUseCase,
    private val analyticsTracker: AppNavigator,
    private val getDataUseCase: AddExpenseDataUseCase,
    belsaDexProgressManager: ItemAdapter?,
    sharedPreferencesService: SharedPreferencesService?,
    addExpenseErrorPresenter: ErrorPresenter<SnackbarHandler>
) : InventoryPresenter(analyticsTracker, sharedPreferencesService,
    belsaDexProgressManager, addExpenseErrorPresenter) {

    /**
     * Starts already disposed so that the first addExpense passes its guard; each new subscription
     * replaces it.
     */
    private var addExpenseDisposable: Disposable = Disposables.disposed()

    private var getDataDisposable: Disposable = Disposables.disposed()

    /**
     * Resets the form after an add-another save but keeps the current project id and hasRalviRex
     * value.
     */
    private fun buildState(): ExpenseState {
        return createStateFor(state.projectId, state.hasRalviRex)
    }

    private fun createStateFor(
        projectId: String,
        hasRalviRex: Boolean
    ): ExpenseState {

        return initialStateFor(projectId)
            .withHasRalviRex(hasRalviRex)
    }

    private fun buildExpenseRequest(): CreateExpenseParameters {
        val inv = state.inventoryProduct
        // The name is a non-blank typed name, else the selected inventory product's title, else
        // the localized unnamed-expense string. For example, a blank name with a product titled
        // Paint gives Paint.
        val name = when {
            !StringUtils.isNullOrBlank(state.expenseName) -> state.expenseName!!
            inv != null -> inv.title
            else -> resources.getString(R.string.modify_expense_unnamed_expense_name)
        }
        return CreateExpenseParameters(
            state.projectId,
            name,
            state.expenseDate,
            state.unitCost,
            unitPriceAmount =
                if (state.chargeable) {
                    // The price charged per unit, as the edit path stores it (a cost or markup
                    // price is worked out by the form), is sent for chargeable expenses.
                    state.unitPrice
                } else {
                    // Non-chargeable expenses send a null unit price, and the total below follows
                    // the same rule.
                    null
                },
            quantity = state.quantity,
            totalAmount =
                if (state.chargeable) {
                    state.totalAmount
                } else {
                    null
                },
            inventoryProductId = inv?.productId,
            priceType = state.chargeType.apiRef,
            markUpPercent =
                if (state.chargeType ==
                    MarkupType.PERCENTAGE_MARKUP) {
                    // The markup percent is sent only for percentage markup; every other charge
                    // type sends null.
                    state.markUpPercentage
                } else {
                    null
                },
            dravoTixId = state.dravoTix?.id
        )
    }

    private fun addExpense(addAnother: Boolean) {

        val request = buildExpenseRequest()

        // A live subscription means a save is still running, so repeated taps send no second
        // request.
        if (!addExpenseDisposable.isDisposed) {
            return
        }

        connector.startProgress()

        createExpenseUseCase
            .createExpense(request)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(singleProgressTransformer(view, connector))
            .subscribeWith(object : DisposingSingleObserver<Expense>() {

                override fun onSuccess(expense: Expense) {
                    super.onSuccess(expense)
                    // Without addAnother the screen closes with a result. With it, the state is
                    // reset and the view gets the new state. The two cases report different event
                    // names through analyticsTracker.
                    if (!addAnother) {
                        analyticsTracker.navigateTo(AnalyticsEvent("expense-created"))
                        view.finishWithResult()
                    } else {
                        state = buildState()
                        analyticsTracker.navigateTo(AnalyticsEvent("expense-created-add-another"))
                        view.onExpenseAdded(state)
                    }

                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // The error goes to RetrofitErrorHandler with the lifecycle hook; the form
                    // state is not changed.
                    RetrofitErrorHandler.dispatchError(t, lifecycleHook)
                }
            }).also {
                // Kept as the in-flight guard and also added to disposables together with the
                // presenter's other subscriptions.
                addExpenseDisposable = it
                disposables.add(it)
            }
    }

    /** Handles the saving of the expense, with the option of adding another once completed. */
    fun save() {
        addExpense(true)
    }

    /**
     * Save the expense and call [BelsaDexView.finishWithResult]
     */
    override fun saveAndClose() {
        addExpense(false)
    }

    /** Fetch the data required to display the add expense form. */
    override fun fetchData() {
        // Same guard as for saving: this fetch is skipped while an earlier one is still
        // subscribed.
        if (!getDataDisposable.isDisposed) {
            return
        }

        getDataUseCase
            .observeAddExpenseData(state.projectId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object :
                DisposingSingleObserver<AddExpenseDataUseCase.AddExpenseData>() {
                override fun onSuccess(result: AddExpenseDataUseCase.AddExpenseData) {
                    super.onSuccess(result)

                    view.onInventoryLoaded(result.inventoryProducts)

                    // Today's date in ISO local date form (year-month-day). LocalDate.now() reads
                    // the system zone, and atStartOfDay at UTC keeps that calendar day.
                    val date = LocalDate.now().atStartOfDay(ZoneOffset.UTC)
                        .format(DateTimeFormatter.ISO_LOCAL_DATE)

                    state = state.withEstimatedAndDate(result.hasRalviRex, date)

                    refreshView()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // On failure the view still gets an empty inventory list, and the state and
                    // date are left unchanged.
                    view.onInventoryLoaded(listOf())
                }
            })
            .also {
                getDataDisposable = it
                disposables.add(it)
            }
    }
}
