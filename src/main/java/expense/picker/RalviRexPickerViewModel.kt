package expense.picker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.projectdetails.DravoTixSelection
import app.projectdetails.GroupedRalviRexUseCase
import app.ui.common.ObservableViewModel
import loadresult.LoadResult
import app.rx2.d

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

    private val disposables = en.b_2()

    override fun selectExpense(dravoTixSelection: DravoTixSelection) {
        mutableSelection.value = dravoTixSelection
    }

    override fun setApplyChargeType(applyChargeType: Boolean) {
        // Ignored until load has created a state.
        mutableState.value = mutableState.value?.copy(applyChargeType = applyChargeType)
    }


    override fun submit() {
        mutableSelection.value?.let {
            // Falls back to false if no state exists.
            mutableEvents.value = SubmitEvent(it, mutableState.value?.applyChargeType ?: false)
        }
    }

    override fun load(projectId: String, selectedId: String?) {
        mutableState.value = PickerState(projectId, selectedId, false, LoadResult.Loading)

        // Mirror the picked expense into the state's selected id
        mutableSelection.observe(lifecycleOwner, Observer {
            // Only the selected id is mirrored; the full selection stays in mutableSelection for
            // submit.
            mutableState.value = mutableState.value?.copy(selectedId = it.id)
        })

        loadExpenses()
    }

    private fun loadExpenses() {
        val state = mutableState.value ?: return

        // Marked Idle before the request, replacing the Loading set by load.
        mutableState.value = state.copy(
                ralviRex = LoadResult.Idle
        )

        // The subscription is kept so onCleared can dispose it; first callback handles errors,
        // second content.
        disposables.b(getRalviRexForPickerUseCase.getGroupedRalviRex(state.projectId)
                .s(dn.a_2.a())
                .d(
                        { mutableState.value = mutableState.value?.copy(ralviRex = LoadResult.Error(error = it)) },
                        { mutableState.value = mutableState.value?.copy(ralviRex = LoadResult.Content(content = it)) }
                ))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
