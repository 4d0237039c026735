/*
 * Drives an add-expense form: one AddDravoTixViewState held in LiveData is replaced with a
 * recalculated copy on each field edit, and one-shot outcomes go out as Event values.
 * onTitleChanged must run first, because it creates the draft that every other handler needs and
 * starts the inventory product load. Submitting turns the state into CreateExpenseUseCase.Params
 * and marks it as submitting. On success the form either resets to a fresh draft or signals that
 * it should close. Rx subscriptions are collected in one CompositeDisposable that onCleared
 * disposes.
 */
package app.dravotix

import analytics.AnalyticsEvent
import androidx.lifecycle.MutableLiveData
import billing.MarkupType
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import app.ui.common.ObservableViewModel
import app.estimate.DravoTixDefaults
import app.helpers.ExpenseFormatter
import app.projects3.CreateExpenseUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import loadresult.LoadResult
import loadresult.contentOrNull
import platform.AppNavigator
import platform.ResourceProvider
import platform.SharedPreferencesService
import app.projectdetails.InventoryProductsUseCase
import app.support.Event

/**
 * analyticsTracker receives the AnalyticsEvent values for creation, inventory selection and
 * inventory removal through navigateTo.
 */
class AddDravoTixViewModel(
    private val resources: ResourceProvider,
    private val analyticsTracker: AppNavigator,
    private val sharedPreferencesService: SharedPreferencesService,
    private val getInventoryProductInfoUseCase: InventoryProductsUseCase,
    private val createDravoTixUseCase: CreateExpenseUseCase
) : ObservableViewModel(), CreateExpenseActions {

    private val mutableState: MutableLiveData<AddDravoTixViewState> = MutableLiveData()
    /**
     * Exposes the same mutable instance, so holders of state can also set it.
     */
    override val state: MutableLiveData<AddDravoTixViewState>
        get() = mutableState

    private val mutableEvents: MutableLiveData<Event<ExpenseEvent>> = MutableLiveData()
    override val events: MutableLiveData<Event<ExpenseEvent>>
        get() = mutableEvents

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Both start out already disposed, so the first submit passes its isDisposed guard and the
     * first inventory load's dispose call does nothing.
     */
    private var inventoryDisposable: Disposable = Disposables.disposed()
    private var submitDisposable: Disposable = Disposables.disposed()

    // Only one submission runs at a time; the state is marked as submitting until it finishes.
    private fun submitDravoTix(addAnother: Boolean) {
        // Two guards apply: no subscription may still be alive and the state must not be
        // submitting, so a second tap during a request is ignored.
        if (submitDisposable.isDisposed) {
            val prevContent = mutableState.value
            if (prevContent != null && !prevContent.submitting) {
                // Null only when there is no state, and returning here leaves submitting false.
                val params = buildCreateParams() ?: return
                mutableState.setValue(prevContent.copy(submitting = true))
                submitDisposable = createDravoTixUseCase
                    .execute(params)
                    .doFinally {
                        // Clears the submitting flag on the current state, keeping edits made while
                        // the request ran and any fresh draft set in onExpenseCreated.
                        mutableState.value?.let { current ->
                            mutableState.setValue(current.copy(submitting = false))
                        }
                    }
                    .subscribeBy(
                        { error ->
                            mutableEvents.setValue(Event(ExpenseEvent.CreateExpenseError(error)))
                        },
                        {
                            onExpenseCreated(addAnother)
                        }
                    )
                // Adding it to the composite lets onCleared cancel a request that is still in
                // flight.
                disposables.add(submitDisposable)
            }
        }
    }


    private fun buildCreateParams(): CreateExpenseUseCase.Params? {
        val viewState = mutableState.value ?: return null

        val expenseName =
            when {
                // A null or empty name falls back to the inventory product's title, and then to
                // the unnamed-expense string.
                viewState.expenseName.isNullOrEmpty() ->
                    viewState.inventoryProduct?.title ?: resources.getString(R.string.modify_expense_unnamed_expense_name)
                else -> viewState.expenseName
            }

        // Only the fields the price type uses are sent: AMOUNT sends unit price and total,
        // PERCENTAGE_MARKUP sends total and markup percent, NON_CHARGEABLE sends none of the
        // three, and any other type sends only the total.
        val unitPrice = if (viewState.priceType == MarkupType.AMOUNT) viewState.unitPrice else null
        val totalAmount =  if(viewState.priceType != MarkupType.NON_CHARGEABLE ) viewState.totalAmount else null
        val markupPercent = if(viewState.priceType == MarkupType.PERCENTAGE_MARKUP) viewState.markUpPercentage else null

        return CreateExpenseUseCase.Params(
            projectId = viewState.projectId,
            name = expenseName,
            costPriceAmount = viewState.unitCost,
            unitPriceAmount = unitPrice,
            quantity = viewState.quantity,
            totalAmount = totalAmount,
            inventoryProductId = viewState.inventoryProduct?.productId,
            priceType = viewState.priceType.apiRef,
            markupPercent = markupPercent
        )
    }


    /**
     * The charge type last stored by onPriceTypeSelected wins, else PERCENTAGE_MARKUP; every other
     * field takes its default, including an Idle inventory list.
     */
    private fun newDraftState(projectId: String): AddDravoTixViewState =
        AddDravoTixViewState(
            projectId = projectId,
            priceType =
            when (sharedPreferencesService.contains("last-used-charge-type-key")) {
                true -> MarkupType.fromApiRef(sharedPreferencesService.getString("last-used-charge-type-key", "") ?: "")
                false -> MarkupType.PERCENTAGE_MARKUP
            })

    private fun onExpenseCreated(addAnother: Boolean) {
        when (addAnother) {
            true -> {
                // Replaces the whole form with a blank draft for the same project; the event is
                // posted, so observers get it after this call returns.
                val prevContent = mutableState.value ?: return
                mutableState.setValue(newDraftState(prevContent.projectId))
                analyticsTracker.navigateTo(AnalyticsEvent("estimated-expense-created-add-another"))
                mutableEvents.postValue(Event(ExpenseEvent.Completed))
            }
            false -> {
                // Cancelled ends the flow after creation, and the state is left as it was.
                analyticsTracker.navigateTo(AnalyticsEvent("estimated-expense-created"))
                mutableEvents.postValue(Event(ExpenseEvent.Cancelled))
            }
        }
    }

    private fun loadInventoryProducts() {
        val viewState = state.value ?: return
        val prevContent = viewState.inventoryProducts.contentOrNull()

        // Show loading only while no content has been loaded yet
        when (prevContent?.isEmpty()) {
            // prevContent?.isEmpty() is null only when the result holds no Content, so a list
            // already loaded, even an empty one, stays visible during a reload instead of Loading.
            null -> mutableState.setValue(viewState.copy(inventoryProducts = LoadResult.Loading))
            else -> Unit
        }

        // Cancels any earlier load so that only the latest result is written.
        inventoryDisposable.dispose()
        inventoryDisposable = getInventoryProductInfoUseCase
            .execute(Any())
            .subscribeBy(
            { error -> mutableState.value?.let { current -> mutableState.setValue(current.copy(inventoryProducts = LoadResult.Error(error))) } },
            { products -> mutableState.value?.let { current -> state.setValue(current.copy(inventoryProducts = LoadResult.Content(products))) } })

        disposables.add(inventoryDisposable)
    }

    /**
     * Parses the text as the markup percent; the equality check skips a recalculation and a
     * LiveData emission when the parsed value is unchanged.
     */
    override fun onSearchQueryChanged(userInput: String) {
        val prevState = mutableState.value ?: return
        val newMarkupPercent = DravoTixDefaults.scale.parseDouble(userInput)
        if (newMarkupPercent != prevState.markUpPercentage)
            mutableState.setValue(prevState.setMarkUpPercent(newMarkupPercent))
    }

    override fun onQuantityChanged(userInput: String) {
        val prevState = mutableState.value ?: return
        val newQuantity = DravoTixDefaults.scale.parseDouble(userInput)
        if(newQuantity != prevState.quantity)
            mutableState.setValue(prevState.setQuantity(newQuantity))
    }

    override fun onSubmit() {
        submitDravoTix(true)
    }

    /**
     * Unlike the other numeric handlers, this one sets the total price even when the parsed value
     * is unchanged.
     */
    override fun onDescriptionChanged(userInput: String) {
        val prevState = mutableState.value ?: return
        val newTotalPrice =  DravoTixDefaults.scale.parseDouble(userInput)
        mutableState.setValue(prevState.setTotalPrice(newTotalPrice))
    }

    /**
     * The parameter carries the expense name, which is stored as typed without parsing.
     */
    override fun onDateChanged(description: String) {
        val prevState = mutableState.value ?: return
        if (prevState.expenseName != description) {
            mutableState.setValue(prevState.copy(expenseName = description))
        }
    }


    /**
     * The parsed value is the total cost, recalculated through setTotalCost.
     */
    override fun onNoteChanged(userInput: String) {
        val prevState = mutableState.value ?: return
        val newTotal = DravoTixDefaults.scale.parseDouble(userInput)
        if (newTotal != prevState.totalCost) {
            mutableState.setValue(prevState.setTotalCost(newTotal))
        }
    }
    /**
     * Only asks the view to show the price type picker with the current type, and leaves the state
     * untouched.
     */
    override fun onDismiss() {
        val prevState = mutableState.value ?: return
        mutableEvents.postValue(Event(ExpenseEvent.ShowPriceTypePicker(prevState.priceType)))
    }

    override fun onAmountChanged(userInput: String) {
        val prevState = mutableState.value ?: return
        val newValue =  DravoTixDefaults.scale.parseDouble(userInput)
        if(newValue != prevState.unitCost){
            mutableState.setValue(prevState.setUnitCost(newValue))
        }
    }

    override fun onAccountChanged(userInput: String) {
        val prevState = mutableState.value ?: return
        val newValue = DravoTixDefaults.scale.parseDouble(userInput)
        // The field shows the price rounded; its text coming back unchanged (on losing focus) is no typed price.
        if(newValue != prevState.unitPrice && userInput != ExpenseFormatter(resources).formatUnitPrice(prevState.unitPrice)) {
            mutableState.setValue(prevState.setUnitPrice(newValue))
        }
    }

    /**
     * Clears the inventory product through the recalculating setter, then records the removal.
     */
    override fun onRetry() {
        val prevState = mutableState.value ?: return
        mutableState.setValue(prevState.setInventoryProduct(null))
        analyticsTracker.navigateTo(AnalyticsEvent("estimated-expense-inventory-removed"))
    }

    /**
     * The state update is posted, but the preference is written at once and even when there is no
     * state, so the next newDraftState starts with this type.
     */
    override fun onPriceTypeSelected(type: MarkupType) {
        mutableState.value?.let {
            mutableState.postValue(it.setChargeType(type))
        }
        sharedPreferencesService.putString("last-used-charge-type-key", type.apiRef)
    }

    override fun onServiceSelected(info: InventoryProductInfo?) {
        val prevState = mutableState.value ?: return
        // The analytics event is sent even when the same product is selected again.
        if (prevState.inventoryProduct != info) {
            mutableState.setValue(prevState.setInventoryProduct(info))
        }
        analyticsTracker.navigateTo(AnalyticsEvent("estimated-expense-inventory-selected"))
    }

    /**
     * Starts a new draft for the given project, discarding any current state, then loads inventory
     * products into it.
     */
    override fun onTitleChanged(projectId: String) {
        mutableState.setValue(newDraftState(projectId))
        loadInventoryProducts()
    }

    /**
     * Disposing the composite cancels both the inventory load and any submission still running.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Submits with addAnother false, so a successful create ends with Cancelled instead of
     * resetting the form.
     */
    override fun onBack() {
        submitDravoTix(false)
    }

}
