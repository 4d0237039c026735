/*
 * Holds the editable expense state for one project item and turns each view callback into a new
 * immutable state copy that it publishes through state. loadExpense seeds the ids and starts the
 * fetch, and the result fills the fields and the inventory list. onSaveClicked submits through the
 * second use case only when the state is valid, then reports Saved or an error through events.
 * Both Rx subscriptions go into one CompositeDisposable, which onCleared disposes.
 */
package dravotix.edit

import androidx.lifecycle.MutableLiveData

import app.estimate.DravoTixDefaults
import app.projectdetails.EditDravoTixUseCase
import app.projectdetails.EditDravoTixUseCase2
import app.support.Event
import app.ui.common.ObservableViewModel

import billing.MarkupType

import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo

import analytics.AnalyticsEvent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy

import forms.updateChangedFlag

import loadresult.LoadResult

import platform.AppNavigator
import platform.ResourceProvider
import platform.SharedPreferencesService

/**
 * Every edit goes through updateChangedFlag, which recomputes the changed
 * flag that the valid check in onSaveClicked reads.
 */
class EditDravoTixViewModel(
        private val analyticsTracker: AppNavigator,
        private val sharedPreferencesService: SharedPreferencesService,
        private val getDravoTixForEditUseCase: EditDravoTixUseCase,
        private val editDravoTixUseCase: EditDravoTixUseCase2,
        private val resources: ResourceProvider

) : ObservableViewModel(), EditDravoTixActions {

    private val mutableState: MutableLiveData<EditDravoTixViewState> = MutableLiveData()

    /**
     * This is the same object as mutableState, so observers of state see every value the handlers
     * set or post.
     */
    override val state: MutableLiveData<EditDravoTixViewState> = mutableState

    private val mutableEvents: MutableLiveData<Event<EditDravoTixEvent>> = MutableLiveData()

    override val events: MutableLiveData<Event<EditDravoTixEvent>> = mutableEvents

    /**
     * Passed to toDravoTix on submit. Because it is lazy, the resource is looked up only when the
     * first save starts.
     */
    private val defaultExpenseName by lazy {
        resources.getString(R.string.modify_expense_unnamed_estimated_expense_name)
    }

    private val disposables = CompositeDisposable()

    /**
     * Replaced on every fetch and also added to disposables, so onCleared stops a running load.
     */
    private var loadDisposable = Disposables.disposed()

    /**
     * Starts out disposed so that the submit guard treats no save as running until the first
     * subscription exists.
     */
    private var submitDisposable = Disposables.disposed()

    override fun loadExpense(projectId: String, dravoTixId: String) {
        // Replaces any previous state with a fresh one holding only the two ids, so calling this
        // again discards unsaved edits before the refetch.
        mutableState.value = EditDravoTixViewState(projectId = projectId, dravoTixId = dravoTixId)
        fetchDravoTix()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    override fun onDescriptionChanged(description: String) {
        val state = mutableState.value ?: return
        if (state.expenseName != description) {
            mutableState.value = (state.copy(expenseName = description)).updateChangedFlag()
        }
    }

    override fun onQuantityChanged(userInput: String) {
        val state = mutableState.value ?: return
        // Each numeric handler parses through the shared DravoTixDefaults scale and skips
        // the update when the parsed value equals the current one, so re-entering the same digits
        // does not mark the form changed.
        val selectedValue = DravoTixDefaults.scale.parseDouble(userInput)
        if (selectedValue != state.quantity) {
            mutableState.value = (state.withInputQuantity(selectedValue)).updateChangedFlag()
        }
    }

    override fun onAmountChanged(userInput: String) {
        val state = mutableState.value ?: return
        val selectedValue = DravoTixDefaults.scale.parseDouble(userInput)
        if (selectedValue != state.unitCost) {
            mutableState.value = (state.withUnitCost(selectedValue)).updateChangedFlag()
        }
    }

    override fun onMarkupChanged(userInput: String) {
        val state = mutableState.value ?: return
        val discount = DravoTixDefaults.scale.parseDouble(userInput)
        // Unlike the other numeric handlers, this one has no equality check, so the parsed value
        // is applied through withTotalPrice and the changed flag is recomputed on every call.
        mutableState.value = (state.withTotalPrice(discount)).updateChangedFlag()
    }

    override fun onMarkupPercentChanged(userInput: String) {
        val state = mutableState.value ?: return
        val selectedValue = DravoTixDefaults.scale.parseDouble(userInput)
        if (selectedValue != state.markUpPercentage) {
            mutableState.value = (state.withMarkupPercent(selectedValue)).updateChangedFlag()
        }
    }

    override fun onDiscountChanged(userInput: String) {
        val state = mutableState.value ?: return
        val discount = DravoTixDefaults.scale.parseDouble(userInput)
        if (discount != state.totalCost) {
            mutableState.value = (state.withTotalCost(discount)).updateChangedFlag()
        }
    }

    override fun onPriceTypeClicked() {
        val value = mutableState.value
        if (value != null) {
            // postValue delivers the event later on the main thread. The event carries the current
            // price type so the picker can preselect it.
            mutableEvents.postValue(Event(EditDravoTixEvent.ShowPriceTypePicker(value.priceType)))
        }
    }

    override fun onSellingPriceChanged(userInput: String) {
        val state = mutableState.value ?: return
        val decimal = DravoTixDefaults.scale.parseDouble(userInput)
        if (decimal != state.unitPrice) {
            mutableState.value = (state.withUnitPrice(decimal)).updateChangedFlag()
        }
    }

    override fun onChargeTypeSelected(type: MarkupType) {
        val value = mutableState.value
        if (value != null) {
            // Uses postValue, so the new state is applied later. A handler that reads
            // mutableState.value before then still sees the old price type.
            mutableState.postValue((value.withPriceType(type)).updateChangedFlag())
        }
        // The preference is written even when no state exists, so the chosen type is stored
        // regardless of the screen's state.
        sharedPreferencesService.putString("last-used-charge-type-key", type.apiRef)
    }

    override fun onSaveClicked() {
        val value = mutableState.value
        // applyExpenseResult sets valid to false, and updateChangedFlag recomputes it. An unedited
        // form therefore gets the no-change validation error instead of a save.
        if (value != null && value.valid) {
            submitDravoTix()
        } else {
            mutableEvents.postValue(Event(EditDravoTixEvent.ValidationError(resources.getString(R.string.error_estimated_expense_no_change))))
        }
    }

    private fun submitDravoTix() {
        // ignore repeated taps while a save is still running
        if (!submitDisposable.isDisposed ||
                (mutableState.value != null && mutableState.value!!.submitting)) {
            return
        }

        val state = mutableState.value ?: return
        val newExpense = state.toDravoTix(defaultExpenseName)
        // Marks a save as in progress. The guard above checks this flag together with
        // submitDisposable.
        mutableState.value = state.copy(submitting = true)

        val single = editDravoTixUseCase.invoke(newExpense)
                .doFinally {
                    // Restores the snapshot taken before the save, with submitting set to false.
                    // Any state changes made while the request ran are replaced by this snapshot.
                    mutableState.value = state.copy(submitting = false)
                }


        // onComplete runs only on success; errors become an EditDravoTixError event
        // instead of Saved.
        submitDisposable = single.subscribeBy(
                onError = { throwable -> mutableEvents.value = Event(EditDravoTixEvent.EditDravoTixError(throwable)) },
                onComplete = {
                    onExpenseEdited()
                }
        )
        // Added so that onCleared disposes a running save. The field still holds the disposable
        // for the repeated-tap guard.
        disposables.add(submitDisposable)
    }

    private fun fetchDravoTix() {
        val state = mutableState.value ?: return
        // Shows loading only when original is still Idle. Otherwise the current load results stay
        // visible while the request runs.
        if (state.original == LoadResult.Idle) {
            mutableState.value = state.copy(inventoryProducts = LoadResult.Loading, original = LoadResult.Loading)
        }

        val input = EditDravoTixUseCase.Parameters(state.projectId, state.dravoTixId)
        // Both callbacks work from the state captured before the request. On error, that snapshot
        // is republished with both load results set to the error.
        loadDisposable = getDravoTixForEditUseCase.execute(input).subscribeBy(
                onError = { throwable ->
                    mutableState.value = state.copy(inventoryProducts = LoadResult.Error(throwable), original = LoadResult.Error(throwable))
                },
                onSuccess = ::applyExpenseResult
        )
        disposables.add(loadDisposable)
    }

    private fun applyExpenseResult(newData: EditDravoTixUseCase.EditDravoTixData) {
        val state = mutableState.value ?: return
        val newState = state.fromDravoTix(newData.dravoTix)
        // Fields come from fromDravoTix, and valid is forced to false so that saving requires an
        // edit after loading.
        mutableState.value = newState.copy(
                valid = false,
                inventoryProducts = LoadResult.Content(newData.inventory))
    }

    /**
     *  The expense change has been saved
     */
    private fun onExpenseEdited() {
        // The analytics event goes through the AppNavigator before Saved is posted.
        analyticsTracker.navigateTo(AnalyticsEvent("estimated-expense-edited"))
        mutableEvents.postValue(Event(EditDravoTixEvent.Saved))
    }

    override fun onInventoryRemoved() {
        val state = mutableState.value ?: return
        // Clears the linked product and recomputes the changed flag. The removal is tracked even
        // when no product was set.
        mutableState.value = (state.withInventoryProduct(null)).updateChangedFlag()
        analyticsTracker.navigateTo(AnalyticsEvent("estimated-expense-inventory-removed"))
    }

    override fun onServiceSelected(selected: InventoryProductInfo?) {
        val state = mutableState.value ?: return
        // Selecting the same product again does not change the state, but the selection is tracked
        // on every call, including a null selection.
        if (state.inventoryProduct != selected) {
            mutableState.value = (state.withInventoryProduct(selected)).updateChangedFlag()
        }
        analyticsTracker.navigateTo(AnalyticsEvent("estimated-expense-inventory-selected"))
    }
}
