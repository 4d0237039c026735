/*
 * Loads the picker selections for a project and publishes them through state. selectProject stores
 * the project id with Loading, then loadRalviRex swaps that to Idle and subscribes to the use
 * case. The answer arrives on the main thread and is copied into the current state as Content or
 * Error.
 */
package dravotix.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.projectdetails.GroupedRalviRexUseCase
import app.ui.common.ObservableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import loadresult.LoadResult

class DravoTixViewModel(
    private val getRalviRexForPickerUseCase: GroupedRalviRexUseCase,
) : ObservableViewModel(), DravoTixViewModelContract {
    private val objectData = MutableLiveData<Any>()
    private val objectLiveData: LiveData<Any> = objectData

    private val mutableState = MutableLiveData<DravoTixState>()
    override val state: LiveData<DravoTixState> = mutableState

    private val disposables = CompositeDisposable()

    override fun selectProject(projectId: String) {
        mutableState.value = DravoTixState(
            projectId = projectId,
            ralviRex = LoadResult.Loading
        )
        loadRalviRex()
    }

    private fun loadRalviRex() {
        // Returns without loading if selectProject has not set a state yet.
        val currentState = mutableState.value ?: return
        // Idle until the request answers: the picker shows its spinner for Idle, not for Loading.
        mutableState.value = currentState.copy(ralviRex = LoadResult.Idle)
        // Cancels any earlier request, so a late answer for a previous project cannot overwrite
        // the new one.
        disposables.clear()
        disposables.add(
            // subscribe with an error callback and a success callback
            getRalviRexForPickerUseCase.getGroupedRalviRex(currentState.projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                onError = {
                    mutableState.value = mutableState.value?.copy(
                        ralviRex = LoadResult.Error(it)
                    )
                },
                onSuccess = {
                    mutableState.value = mutableState.value?.copy(
                        ralviRex = LoadResult.Content(it)
                    )
                }
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // After dispose, any later subscription added here is cancelled at once.
        disposables.dispose()
    }
}
