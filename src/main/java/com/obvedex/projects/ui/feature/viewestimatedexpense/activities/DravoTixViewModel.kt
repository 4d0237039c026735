/*
 * Holds the screen state for one estimated expense in a LiveData and rebuilds it from the details
 * use case, then derives the menu actions from that state. Work starts only after loadDravoTix
 * stores the ids. Each fetch result passes through applyDetails and then updateAvailableActions.
 * Refresh, delete and mark/unmark run as Rx subscriptions that toggle a busy flag in the state and
 * report outcomes as one-shot effects or error events. Every subscription also goes into one
 * CompositeDisposable that is disposed in onCleared.
 */
package com.obvedex.projects.ui.feature.viewestimatedexpense.activities

import androidx.lifecycle.MutableLiveData
import amount.asDoubleValue
import analytics.AnalyticsEvent
import app.projectdetails.DeleteDravoTixParams
import app.projectdetails.DeleteDravoTixUseCase
import app.projectdetails.DravoTixDetailsUseCase
import app.projectdetails.MarkExpensesInvoicedUseCase
import app.projectdetails.RefreshRalviRexUseCase
import app.ui.common.ObservableViewModel
import app.ui.support.SingleLiveEvent
import billing.MarkupType
import com.obvedex.projects.R
import app.expense3.DravoTixDetails
import dravotix.model.DravoTixHeader
import dravotix.model.TrackedExpenseListHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import loadresult.LoadResult
import loadresult.contentOrNull
import menu.ProjectAction
import platform.AppNavigator
import platform.ResourceProvider

/**
 * Screen state for one estimated expense: loads its details, derives which actions are allowed and
 * runs refresh, delete and bulk invoice marking. Nothing happens until loadDravoTix has
 * set the state.
 */
internal class DravoTixViewModel(
    private val appResources: ResourceProvider,
    private val getDravoTixDetailsUseCase: DravoTixDetailsUseCase,
    private val refreshDravoTixUseCase: RefreshRalviRexUseCase,
    private val deleteDravoTixUseCase: DeleteDravoTixUseCase,
    private val markMultipleExpensesAsInvoicedUseCase: MarkExpensesInvoicedUseCase,
    private val analyticsTracker: AppNavigator
) : ObservableViewModel(), ViewDravoTixViewModel {

    /**
     * One-shot channels, so a navigation, message or error is delivered once rather than replayed
     * to a re-subscribing observer.
     */
    private val actionEvents = SingleLiveEvent<ViewDravoTixViewModel.ViewEffect>()
    private val errorEvents = SingleLiveEvent<ViewDravoTixViewModel.ErrorEvent>()

    private val mutableState = MutableLiveData<ViewDravoTixViewModel.ViewDravoTixState>()
    override val state: MutableLiveData<ViewDravoTixViewModel.ViewDravoTixState> = mutableState

    /**
     * Starting each handle as already disposed lets every action call dispose() before its first
     * run without a null check.
     */
    private var fetchDisposable = Disposables.disposed()
    private var refreshDisposable = Disposables.disposed()
    private var deleteDisposable = Disposables.disposed()
    private var markDisposable = Disposables.disposed()
    private val disposables = CompositeDisposable()

    init {
        // Sends the viewed event via analyticsTracker.navigateTo once per ViewModel instance.
        analyticsTracker.navigateTo(AnalyticsEvent("estimated-expense-viewed"))
    }

    override val effects: SingleLiveEvent<ViewDravoTixViewModel.ViewEffect> get() = actionEvents
    override val errors: SingleLiveEvent<ViewDravoTixViewModel.ErrorEvent> get() = errorEvents

    /**
     * Does nothing until loadDravoTix has set the state. Content already shown is kept while
     * reloading, and only a missing header resets both sections to Idle.
     */
    private fun fetchDetails() {
        val current = mutableState.value ?: return
        if (current.header.contentOrNull() == null) {
            mutableState.value = current.copy(
                header = LoadResult.Idle,
                trackedExpenses = LoadResult.Idle
            )
        }

        fetchDisposable.dispose()
        fetchDisposable = getDravoTixDetailsUseCase
            .getDravoTixDetails(
                DravoTixDetailsUseCase.Parameters(current.projectId, current.dravoTixId)
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    mutableState.value = current.copy(
                        header = LoadResult.Error(it),
                        trackedExpenses = LoadResult.Error(it)
                    )
                },
                onNext = { applyDetails(it); updateAvailableActions() }
            )
        // onNext may fire more than once, and applyDetails must run before updateAvailableActions
        // because the menu reads the can* flags it writes.
        disposables.add(fetchDisposable)
    }

    /**
     * The success effect carries the tracked expense count from the last loaded state, or 0 if the
     * list never loaded.
     */
    private fun onDeleteSucceeded() {
        analyticsTracker.navigateTo(AnalyticsEvent("estimated-expense-deleted"))
        val trackedExpenses = mutableState.value?.trackedExpenses?.contentOrNull()
        actionEvents.setValue(ViewDravoTixViewModel.ViewEffect.DeleteDravoTixSuccess(trackedExpenses?.count ?: 0))
    }

    private fun emitMarkAllAsInvoiced() {
        analyticsTracker.navigateTo(AnalyticsEvent("all-expenses-mark-as-invoiced"))
        actionEvents.setValue(ViewDravoTixViewModel.ViewEffect.NavigateBack)
    }

    private fun emitUnmarkAllAsInvoiced() {
        analyticsTracker.navigateTo(AnalyticsEvent("all-expenses-unmark-as-invoiced"))
        actionEvents.setValue(ViewDravoTixViewModel.ViewEffect.ShowInvoiceConfirmation)
    }

    /**
     * Example: a total of 1000 with tracked expenses of 300 and 450 gives itemised 750 and
     * remaining 250. Remaining goes negative when the itemised amount exceeds the budget.
     */
    private fun applyDetails(details: DravoTixDetails) {
        val itemisedAmount = details.trackedExpenses.sumOf { it.totalAmount.asDoubleValue() }
        val dravoTix = details.dravoTix
        val estimatedBudget = dravoTix.total.asDoubleValue()
        val header = DravoTixHeader(
            dravoTix.id,
            dravoTix.name,
            itemisedAmount,
            estimatedBudget,
            estimatedBudget - itemisedAmount,
            details.trackedExpenses.size
        )
        // Each expense lands in exactly one list, split on whether its priceType equals the
        // non-chargeable apiRef.
        val trackedExpenses = TrackedExpenseListHolder(
            chargeable = details.trackedExpenses.filter { it.priceType != MarkupType.NON_CHARGEABLE.apiRef },
            nonChargeable = details.trackedExpenses.filter { it.priceType == MarkupType.NON_CHARGEABLE.apiRef },
            expenseInvoices = details.expenseInvoices
        )
        // Deleting is only allowed while no tracked expense is invoiced or awaiting an invoice
        val canDeleteExpense = details.hasModifyPermission && details.trackedExpenses
            .none { it.isLinkedToInvoice || it.isAwaitingInvoice } && !dravoTix.isInvoiced

        val canEditExpense = details.hasModifyPermission && !dravoTix.isInvoiced
        // This flag checks all tracked expenses, chargeable or not, while the menu built later
        // looks only at the chargeable ones.
        val canMarkOrUnmarkInvoiced = details.hasInvoicePermission &&
            details.trackedExpenses.any { !it.isLinkedToInvoice } && !dravoTix.isInvoiced
        val current = mutableState.value ?: return
        mutableState.value = current.copy(
            header = LoadResult.Content(header),
            trackedExpenses = LoadResult.Content(trackedExpenses),
            canDelete = canDeleteExpense,
            canEdit = canEditExpense,
            canMarkInvoiced = canMarkOrUnmarkInvoiced
        )
    }

    /**
     * Menu order is unmark, mark, edit, delete. Both invoice items can appear together, for
     * example when one chargeable expense is awaiting an invoice and another is neither linked nor
     * awaiting.
     */
    private fun updateAvailableActions() {
        val current = mutableState.value ?: return
        val menuItems = mutableListOf<ProjectAction>()
        if (current.canMarkInvoiced) {
            current.trackedExpenses.contentOrNull()?.chargeable?.let { expenses ->
                if (expenses.any { it.isAwaitingInvoice }) {
                    menuItems += ProjectAction.UnmarkAllAsInvoiced
                }
                if (expenses.any { !it.isLinkedToInvoice && !it.isAwaitingInvoice }) {
                    menuItems += ProjectAction.MarkAllAsInvoiced
                }
            }
        }
        if (current.canEdit) {
            menuItems += ProjectAction.Edit
        }
        if (current.canDelete) {
            menuItems += ProjectAction.Delete
        }
        mutableState.value = current.copy(menuItems = menuItems)
    }

    /**
     * Both sections are cleared to Idle, so the later fetchDetails call treats the reload as a
     * first load.
     */
    override fun onRefresh() {
        val current = mutableState.value ?: return
        mutableState.value = current.copy(
            header = LoadResult.Idle,
            trackedExpenses = LoadResult.Idle,
            refreshing = true
        )
        refreshDisposable.dispose()
        refreshDisposable = refreshDravoTixUseCase.invoke(
            RefreshRalviRexUseCase.Parameters(current.projectId, current.dravoTixId)
        )
            .doFinally {
                mutableState.value?.let {
                    mutableState.value = it.copy(refreshing = false)
                    fetchDetails()
                }
            }
            .subscribeBy(onError = { emitFailure(it) })
        disposables.add(refreshDisposable)
    }

    override fun onEditClicked() {
        // Comparing with true also rejects the case where no state exists yet.
        if (mutableState.value?.canEdit != true) {
            return
        }
        actionEvents.setValue(ViewDravoTixViewModel.ViewEffect.OpenEdit)
    }

    override fun onDeleteClicked() {
        if (mutableState.value?.canDelete != true) {
            return
        }

        // Without tracked expenses the estimated expense is deleted right away
        val trackedExpenses = mutableState.value?.trackedExpenses?.contentOrNull()
        // A list that has not loaded yet (null) still goes through the confirmation.
        if (trackedExpenses != null && trackedExpenses.isEmpty) {
            onDeleteConfirmed()
        } else {
            actionEvents.setValue(ViewDravoTixViewModel.ViewEffect.ShowDeleteConfirmation)
        }
    }

    override fun onExpenseUntracked() {
        actionEvents.setValue(ViewDravoTixViewModel.ViewEffect.Message(appResources.getString(R.string.project_details_expense_untrack_success)))
    }

    /**
     * Marks every chargeable expense that is neither linked to an invoice nor awaiting one. An
     * empty id list is still sent to the use case.
     */
    override fun onMarkInvoicedClicked() {
        val current = mutableState.value ?: return
        if (!current.canMarkInvoiced) return
        mutableState.value = current.copy(invoicing = true)

        val expenseIds = current.trackedExpenses.contentOrNull()?.chargeable
            ?.filter { !it.isLinkedToInvoice && !it.isAwaitingInvoice }?.map { it.expenseId } ?: emptyList()
        // Mark and unmark share this handle, so starting either one cancels the other if it is
        // still running.
        markDisposable.dispose()
        markDisposable = markMultipleExpensesAsInvoicedUseCase
            .markExpensesInvoiced(current.projectId, expenseIds, true)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mutableState.value?.let { mutableState.value = it.copy(invoicing = false) } }
            .subscribeBy(
                onError = { errorEvents.setValue(ViewDravoTixViewModel.ErrorEvent.InvoiceFailure(true, it)) },
                onComplete = { emitMarkAllAsInvoiced() }
            )
        disposables.add(markDisposable)
    }

    override fun onEdited() {
        actionEvents.setValue(ViewDravoTixViewModel.ViewEffect.Message(appResources.getString(R.string.view_estimated_expense_updated)))
    }

    /**
     * The pending fetch is cancelled so that a late result cannot refill the state of an expense
     * being deleted.
     */
    override fun onDeleteConfirmed() {
        val current = mutableState.value ?: return
        mutableState.value = current.copy(deleting = true)
        fetchDisposable.dispose()
        deleteDisposable.dispose()
        deleteDisposable = deleteDravoTixUseCase.execute(
            DeleteDravoTixParams(current.projectId, current.dravoTixId)
        )
            .doFinally { mutableState.value?.let { mutableState.value = it.copy(deleting = false) } }
            .subscribeBy(
                onError = { errorEvents.setValue(ViewDravoTixViewModel.ErrorEvent.DeleteFailure(it)) },
                onComplete = { onDeleteSucceeded() }
            )
        disposables.add(deleteDisposable)
    }

    /**
     * Sends only chargeable expenses awaiting an invoice, with false as the third argument, which
     * is the reverse of onMarkInvoicedClicked.
     */
    override fun onUnmarkInvoicedClicked() {
        val current = mutableState.value ?: return
        if (!current.canMarkInvoiced) return
        mutableState.value = current.copy(invoicing = true)

        val expenseIds = current.trackedExpenses.contentOrNull()?.chargeable
            ?.filter { it.isAwaitingInvoice }?.map { it.expenseId } ?: emptyList()
        markDisposable.dispose()
        markDisposable = markMultipleExpensesAsInvoicedUseCase
            .markExpensesInvoiced(current.projectId, expenseIds, false)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mutableState.value?.let { mutableState.value = it.copy(invoicing = false) } }
            .subscribeBy(
                onError = { errorEvents.setValue(ViewDravoTixViewModel.ErrorEvent.InvoiceFailure(false, it)) },
                onComplete = { emitUnmarkAllAsInvoiced() }
            )
        disposables.add(markDisposable)
    }

    /**
     * Only the refresh path calls this. It reports an UpdateFailure while refreshing is set and a
     * LoadFailure otherwise.
     */
    private fun emitFailure(cause: Throwable) {
        val current = mutableState.value
        errorEvents.setValue(if (current != null && current.refreshing) {
            ViewDravoTixViewModel.ErrorEvent.UpdateFailure(cause)
        } else {
            ViewDravoTixViewModel.ErrorEvent.LoadFailure(cause)
        })
    }

    /**
     * Empty ids throw IllegalArgumentException. A later call replaces the whole state, so flags
     * and menu items go back to the defaults of ViewDravoTixState.
     */
    override fun loadDravoTix(projectId: String, dravoTixId: String) {
        require(projectId.isNotEmpty()) { "Empty projectId" }
        require(dravoTixId.isNotEmpty()) { "Empty dravoTixId" }
        mutableState.value = ViewDravoTixViewModel.ViewDravoTixState(projectId, dravoTixId)
        fetchDetails()
    }

    override fun onExpenseRemoved() {
        actionEvents.setValue(ViewDravoTixViewModel.ViewEffect.Message(appResources.getString(R.string.estimated_expense_expense_deleted)))
    }

    /**
     * Disposing the composite ends every subscription added by the fetch, refresh, delete and
     * invoice actions.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
