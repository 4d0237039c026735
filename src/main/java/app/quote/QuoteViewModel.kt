/*
 * Holds the quote-creation screen's state and turns it into a quote. initialise loads the
 * project's estimate once, picks the amount basis from it and marks the state initialised. The
 * setters copy single fields into the immutable State in mutableState, which observers read
 * through state. submitQuote picks the custom amount or the estimate and calls the create use
 * case, reporting success or a classified error through events and passing AnalyticsEvent values
 * to analyticsTracker.navigateTo. restoreState can put back a saved State, and if that state is
 * already initialised a later initialise call skips the load.
 */
package app.quote

import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.AnalyticsEvent
import app.errors2.RetrofitErrorHandler
import app.projectdetails.CreateQuoteUseCase
import app.projectdetails.GetProjectSummaryParameters
import app.projectdetails.GetProjectSummaryUseCase
import app.quote.display.ProjectNameDisplayOption
import app.ui.common.ObservableViewModel
import app.ui.support.SingleLiveEvent
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.quote.Quote
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.parcel.Parcelize
import platform.AppNavigator

class QuoteViewModel(
        private val getProjectEstimateUseCase: GetProjectSummaryUseCase,
        private val createAmountQuoteUseCase: CreateQuoteUseCase,
        private val analyticsTracker: AppNavigator
) : ObservableViewModel() {

    /**
     * Error carries the RetrofitErrorHandler classification together with the original throwable.
     */
    sealed class SaveResult {
        data class QuoteCreated(val quote: Quote, val titleOption: ProjectNameDisplayOption) : SaveResult()
        data class Error(val type: RetrofitErrorHandler.ErrorType, val cause: Throwable) : SaveResult()
    }

    enum class AmountType(@StringRes val titleResId: Int) {
        CUSTOM_AMOUNT(com.obvedex.projects.R.string.quote_basis_custom_amount),
        PROJECT_ESTIMATE(com.obvedex.projects.R.string.quote_basis_project_estimate)
    }

    /**
     * projectId defaults to blank, which createQuote treats as not ready, so nothing is submitted
     * until an estimate load succeeds or a state holding a projectId is restored.
     */
    @Parcelize
    data class State(val projectId: String = "",
                     val projectEstimateDetails: ProjectEstimateDetails = ProjectEstimateDetails(0.0, Project.EstimateAmountType.CUSTOM_AMOUNT),
                     val titleOption: ProjectNameDisplayOption = ProjectNameDisplayOption.NONE,
                     val customAmount: Double = 0.0,
                     val amountType: AmountType = AmountType.PROJECT_ESTIMATE,
                     val initialised: Boolean = false) : Parcelable

    @Parcelize
    data class ProjectEstimateDetails(val estimate: Double,
                                      val estimateAmountType: Project.EstimateAmountType) : Parcelable

    /**
     * Both start already disposed so the first dispose() before a new subscription is a no-op.
     */
    private var projectEstimateDisposable: Disposable = Disposables.disposed()
    private var quoteDisposable: Disposable = Disposables.disposed()

    val events: SingleLiveEvent<SaveResult> = SingleLiveEvent()
    private val mutableState = MutableLiveData(State())
    val state: LiveData<State> = mutableState

    fun initialise(projectId: String) {
        // Only a successful estimate load or a restored state sets initialised, so calling
        // initialise again after a failed load retries it.
        if (mutableState.value?.initialised == true) {
            return
        }
        loadProjectEstimate(projectId)
    }

    private fun loadProjectEstimate(projectId: String) {
        // Cancels any load still running so a late result from an earlier call cannot overwrite
        // this one.
        projectEstimateDisposable.dispose()
        projectEstimateDisposable = getProjectEstimateUseCase.execute(GetProjectSummaryParameters(projectId))
                .subscribeBy(
                        onError = {
                            handleSaveFailure(it)
                        },
                        onSuccess = { estimate ->
                            val amountType = if (estimate.estimate > 0.0) {
                                // A positive estimate such as 1200.0 preselects it as the basis,
                                // while 0.0 or less falls back to CUSTOM_AMOUNT. The copy keeps
                                // any titleOption and customAmount already set.
                                AmountType.PROJECT_ESTIMATE
                            } else {
                                AmountType.CUSTOM_AMOUNT
                            }
                            mutableState.value = state.value?.copy(projectId = projectId,
                                    projectEstimateDetails = ProjectEstimateDetails(estimate.estimate, estimate.estimateAmountType),
                                    amountType = amountType,
                                    initialised = true)
                        })
    }

    fun restoreState(restoredState: State) {
        mutableState.value = restoredState
    }

    fun setAmountType(updatedAmountType: AmountType) {
        // Each setter replaces State with a modified copy, so observers see a new value on every
        // change. Nothing happens while the value is null.
        mutableState.value?.let { mutableState.value = it.copy(amountType = updatedAmountType) }
    }

    fun setCustomAmount(customAmount: Double) {
        mutableState.value?.let { mutableState.value = it.copy(customAmount = customAmount) }
    }

    fun setTitleOption(updatedTitleOption: ProjectNameDisplayOption) {
        mutableState.value?.let { mutableState.value = it.copy(titleOption = updatedTitleOption) }
    }

    /**
     * createQuote is public, so a caller can also pass it any State directly.
     */
    fun submitQuote() {
        state.value?.let {
            createQuote(it)
        }
    }

    fun cancelQuote() {
        analyticsTracker.navigateTo(AnalyticsEvent("quote-cancel"))
    }

    fun isSaveEnabled(): Boolean {
        return true
    }

    fun createQuote(state: State) {
        if (state.projectId.isBlank()) {
            return
        }

        // Cancels an earlier save so repeated submits leave only the latest request live.
        quoteDisposable.dispose()

        // Example: CUSTOM_AMOUNT with customAmount 150.0 and estimate 900.0 sends 150.0, while
        // PROJECT_ESTIMATE sends 900.0 whatever customAmount holds.
        val amount = if (state.amountType == AmountType.CUSTOM_AMOUNT) {
            state.customAmount
        } else {
            state.projectEstimateDetails.estimate
        }

        // The success result pairs the quote with the titleOption of the State passed in, not the
        // one held when the result arrives.
        quoteDisposable = createAmountQuoteUseCase.execute(CreateQuoteUseCase.Params(state.projectId, amount, state.titleOption))
                .subscribeBy(
                        onError = {
                            analyticsTracker.navigateTo(AnalyticsEvent("quote-save-failed"))
                            handleSaveFailure(it)
                        },
                        onSuccess = {
                            analyticsTracker.navigateTo(AnalyticsEvent("quote-save"))
                            events.setValue(SaveResult.QuoteCreated(it, state.titleOption))
                        })
    }

    /**
     * Handles failures of both the estimate load and the quote save. It sends "quote-save-failed",
     * then emits an Error typed by RetrofitErrorHandler.classify.
     */
    private fun handleSaveFailure(throwable: Throwable) {
        analyticsTracker.navigateTo(AnalyticsEvent("quote-save-failed"))

        val type = RetrofitErrorHandler.classify(throwable)
        events.setValue(SaveResult.Error(type, throwable))
    }

    /**
     * Disposing both subscriptions stops their callbacks from writing to mutableState or events
     * once the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        projectEstimateDisposable.dispose()
        quoteDisposable.dispose()
    }
}
