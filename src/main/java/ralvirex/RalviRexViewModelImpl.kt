/*
 * Loads a project's estimated expenses and exposes them, their total, a load state and one-shot
 * events as LiveData. Setting projectId to a new value starts loadEstimates through the observer
 * registered in init. refresh runs a separate use case for the current id. The state moves through
 * LOADING or REFRESHING to IDLE or EMPTY, while errors and the financials permission result are
 * posted as events. Every subscription goes into one CompositeDisposable, which onCleared
 * disposes.
 */
package ralvirex

import amount.asDoubleValue
import androidx.lifecycle.MutableLiveData
import com.obvedex.projects.infrastructure.data.model.Amount
import app.errors2.RetrofitErrorHandler
import ralvirex.RalviRexViewModel.State
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import app.ui.support.distinctUntilChanged
import permissions.Permission
import app.projectdetails.GetSimplifiedRalviRexUseCase
import app.projectdetails.RefreshProjectExpensesUseCase
import app.projectdetails.SimplifiedDravoTix
import app.support.Event
import totals.TotalAmount
import app.ui.common.ObservableViewModel
import app.projects2.UserDataSource

class RalviRexViewModelImpl(
        private val userDataService: UserDataSource,
        private val getSimplifiedRalviRexUseCase: GetSimplifiedRalviRexUseCase,
        private val refreshRalviRexUseCase: RefreshProjectExpensesUseCase
) : ObservableViewModel(), RalviRexViewModel {

    override val projectId = MutableLiveData<String>()
    override val totalAmount = MutableLiveData<TotalAmount>()
    override val items = MutableLiveData<List<SimplifiedDravoTix>>()
    override val state = MutableLiveData<State>()
    private val eventsSource = MutableLiveData<Event<RalviRexEvent>>()
    override val events = eventsSource

    /**
     * Both start disposed, so the first dispose() before a new subscription does nothing.
     */
    private var fetchDisposable = Disposables.disposed()
    private var refreshDisposable = Disposables.disposed()

    private var disposables = CompositeDisposable()

    init {
        state.postValue(State.UNINITIALIZED)
        // Because of distinctUntilChanged, setting the same id again does not refetch.
        projectId.distinctUntilChanged()
                .observe(lifecycleHolder) { loadEstimates(it) }
    }

    /**
     * Starts from 0.0 NZD and adds each expense's estimate; only value is copied, so the result
     * stays in NZD. Example: estimates of 10.5 and 4.5 give 15.0, and an empty list gives 0.0.
     */
    private fun List<SimplifiedDravoTix>.sumEstimatedAmounts(): Amount {
        return fold(Amount.ofNzd(0.0)) { total, expense ->
            total.copy(
                    value = total.value + expense.totalEstimated.asDoubleValue()
            )
        }
    }

    private fun postError(error: Throwable) {
        val errorType = RetrofitErrorHandler.classify(error)
        eventsSource.postValue(Event(
                RalviRexEvent.Error(
                        type = errorType,
                        cause = error,
                        isPullToRefresh = state.value == State.REFRESHING
                )
        ))
    }

    private fun loadEstimates(projectId: String) {
        state.postValue(State.LOADING)

        // Drops any fetch for a previous project so its results cannot overwrite the new ones.
        fetchDisposable.dispose()
        fetchDisposable = getSimplifiedRalviRexUseCase.execute(projectId)
                .doOnEach {
                    state.postValue(State.IDLE)
                }
                .subscribeBy(
                        onError = { postError(it) },
                        onNext = {
                            if (it.isEmpty()) {
                                // Posted after the IDLE value posted just before this runs, so
                                // EMPTY is the value that takes effect.
                                state.postValue(State.EMPTY)
                            }
                            val totalAmount = it.sumEstimatedAmounts()
                            this.totalAmount.postValue(TotalAmount(totalAmount))
                            items.postValue(it)
                        }
                )
        disposables.add(fetchDisposable)
    }

    private fun checkFinancialsPermission() {
        // Each call subscribes anew and posts a PermissionEvent telling whether the user settings
        // grant PROJECT_VIEW_FINANCIALS.
        val checkPermission = userDataService.getUserSettings()
                .subscribe { userSettings ->
                    eventsSource.postValue(Event(
                            RalviRexEvent.PermissionEvent(
                                    hasPermission = userSettings.hasPermission(Permission.PROJECT_VIEW_FINANCIALS)
                            )
                    ))
                }

        disposables.add(checkPermission)
    }

    override fun refresh(refreshing: Boolean) {
        // Cancels a running refresh even when no id is set yet.
        refreshDisposable.dispose()

        // With no project id, the call returns without changing state.
        val projectId = projectId.value ?: return

        // Example: refresh(true) posts REFRESHING, and a failure then reports isPullToRefresh true
        // before posting IDLE.
        state.postValue(if (refreshing) {
            State.REFRESHING
        } else {
            State.LOADING
        })
        refreshDisposable = refreshRalviRexUseCase.invoke(projectId)
                .doOnComplete {
                    // IDLE is posted on completion here; on error it is posted after the error
                    // has been reported.
                    state.postValue(State.IDLE)
                }
                .subscribeBy(
                        onError = {
                            postError(it)
                            state.postValue(State.IDLE)
                        },
                        onComplete = {}
                )

        disposables.add(refreshDisposable)
    }

    override fun loadProject(projectId: String) {
        // Uses value rather than postValue, so LiveData requires this call on the main thread.
        this.projectId.value = projectId
        checkFinancialsPermission()
    }

    override fun onCleared() {
        // Also disposes the current fetch and refresh, since both were added to this set.
        disposables.dispose()
    }
}
