/*
 * Declares the contract between a screen showing one DravoTix and its view model. Persistent
 * state, one-off effects and errors reach the screen through three separate LiveData streams, and
 * user actions go back in through the on... methods.
 */
package com.obvedex.projects.ui.feature.viewestimatedexpense.activities

import androidx.lifecycle.LiveData
import dravotix.model.DravoTixHeader
import dravotix.model.TrackedExpenseListHolder
import loadresult.LoadResult
import menu.ProjectAction

interface ViewDravoTixViewModel {

    /**
     * Both sections start as LoadResult.Idle, and every flag defaults to false with no menu items.
     */
    val state: LiveData<ViewDravoTixState>
    /**
     * One-shot actions such as messages, navigation and confirmation dialogs, kept apart from
     * state.
     */
    val effects: LiveData<ViewEffect>
    val errors: LiveData<ErrorEvent>

    /**
     * Takes both ids because ViewDravoTixState has no defaults for them.
     */
    fun loadDravoTix(projectId: String, dravoTixId: String)
    fun onExpenseRemoved()
    fun onRefresh()
    fun onEdited()
    fun onEditClicked()
    fun onExpenseUntracked()
    fun onMarkInvoicedClicked()
    fun onDeleteConfirmed()
    fun onUnmarkInvoicedClicked()
    fun onDeleteClicked()

    data class ViewDravoTixState(
        val projectId: String,
        val dravoTixId: String,
        val header: LoadResult<DravoTixHeader> = LoadResult.Idle,
        val trackedExpenses: LoadResult<TrackedExpenseListHolder> = LoadResult.Idle,
        val refreshing: Boolean = false,
        val deleting: Boolean = false,
        val invoicing: Boolean = false,
        val canDelete: Boolean = false,
        val canEdit: Boolean = false,
        val canMarkInvoiced: Boolean = false,
        val menuItems: List<ProjectAction> = emptyList()
    ) {
        // True while any operation is running or either section is still loading
        val isBlocking: Boolean
            get() = refreshing || deleting || invoicing ||
                    trackedExpenses == LoadResult.Loading ||
                    header == LoadResult.Loading
    }

    sealed class ViewEffect {
        data class Message(val value: String) : ViewEffect()
        data class DeleteDravoTixSuccess(val trackedExpenseCount: Int) : ViewEffect()
        object NavigateBack : ViewEffect()
        object OpenEdit : ViewEffect()
        object ShowDeleteConfirmation : ViewEffect()
        object ShowInvoiceConfirmation : ViewEffect()
    }

    /**
     * Each subtype wraps the failure in cause, and the subtype names the operation that failed.
     */
    sealed class ErrorEvent(val cause: Throwable) {
        class LoadFailure(cause: Throwable) : ErrorEvent(cause)
        class DeleteFailure(cause: Throwable) : ErrorEvent(cause)
        /**
         * Unlike the other failures, also carries the markAsInvoiced flag alongside the cause.
         */
        class InvoiceFailure(val markAsInvoiced: Boolean, cause: Throwable) : ErrorEvent(cause)
        class UpdateFailure(cause: Throwable) : ErrorEvent(cause)
    }
}
