/*
 * Keeps the expense picker's screen state. load sets an initial PickerState and fetches the
 * project's grouped expenses, writing Loading, then Idle, then Content or Error into ralviRex.
 * Selections go into their own LiveData, which is mirrored into state.selectedId. submit turns the
 * current selection and applyChargeType into a SubmitEvent. load has to run before
 * setApplyChargeType, since copying a null state leaves it null.
 */
package expense.picker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.projectdetails.DravoTixSelection
import app.projectdetails.GroupedRalviRexUseCase
import app.ui.common.ObservableViewModel
import loadresult.LoadResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

class RalviRexPickerViewModel(private val getRalviRexForPickerUseCase: GroupedRalviRexUseCase)
    : ObservableViewModel(), RalviRexPicker {

    private val mutableEvents = MutableLiveData<PickerEvent>()
    override val events: LiveData<PickerEvent>
        get() = mutableEvents

    private val mutableState = MutableLiveData<PickerState>()
    override val state: LiveData<PickerState>
        get() = mutableState

    private val mutableSelection = MutableLiveData<DravoTixSelection>()
    private val selection: LiveData<DravoTixSelection>
        get() = mutableSelection

    private val disposables = CompositeDisposable()

    override fun selectExpense(dravoTixSelection: DravoTixSelection) {
        mutableSelection.value = dravoTixSelection
    }

    override fun setApplyChargeType(applyChargeType: Boolean) {
        mutableState.value = mutableState.value?.copy(applyChargeType = applyChargeType)
    }


    override fun submit() {
        mutableSelection.value?.let {
            // Nothing is emitted until selectExpense has been called, and a missing state counts
            // as applyChargeType false.
            mutableEvents.value = SubmitEvent(it, mutableState.value?.applyChargeType ?: false)
        }
    }

    override fun load(projectId: String, selectedId: String?) {
        // applyChargeType goes back to false on each load.
        mutableState.value = PickerState(projectId, selectedId, false, LoadResult.Loading)

        // Mirror the picked expense into the state's selected id
        mutableSelection.observe(lifecycleHolder, Observer {
            mutableState.value = mutableState.value?.copy(selectedId = it.id)
        })

        loadExpenses()
    }

    private fun loadExpenses() {
        // With no state there is no project id to load, so the fetch is skipped.
        val state = mutableState.value ?: return

        mutableState.value = state.copy(
                ralviRex = LoadResult.Idle
        )

        // Results come back on the main thread, where LiveData values can be set directly. The
        // subscription is kept in disposables so that onCleared can cancel it.
        disposables.add(getRalviRexForPickerUseCase.getGroupedRalviRex(state.projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { mutableState.value = mutableState.value?.copy(ralviRex = LoadResult.Error(cause = it)) },
                        onSuccess = { mutableState.value = mutableState.value?.copy(ralviRex = LoadResult.Content(content = it)) }
                ))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
