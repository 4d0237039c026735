/*
 * Drives lock-method selection by replacing the navigationState of a RequestLockMethodState. The
 * store is seeded with the configured application name and is tied to the SavedStateHandle.
 * Choosing PIN moves to an idle navigation state, while every other method closes the flow with a
 * Selected result.
 */
package com.obvedex.identity.ui.internal

import androidx.lifecycle.SavedStateHandle
import auth.lock.ApiConfig
import auth.lock.FlowResult
import auth.lock.LockMethod
import auth.lock.StateBaseViewModel
import viewstate.StateStore
import viewstate.stateSaver

class RequestLockMethodViewModel(
    savedStateHandle: SavedStateHandle,
    dependencies: ApiConfig,
) : StateBaseViewModel<RequestLockMethodState>() {
    /**
     * stateSaver binds the store to savedStateHandle, and the seed holds only the application
     * name, with every flag left at its default.
     */
    override val store: StateStore<RequestLockMethodState> =
        createStateStore(
            RequestLockMethodState(dependencies.applicationNameString),
            stateSaver(savedStateHandle),
        )

    override fun loadInitialState() {
        // Resets navigationState to the cancelled result on each initial load, whatever it held
        // before.
        updateState { it.copy(navigationState = FlowResult.FlowResultCancelled) }
    }

    fun resetLockMethod() {
        updateState { it.copy(navigationState = FlowResult.FlowResultCompleted) }
    }

    fun selectLockMethod(lockMethod: LockMethod) {
        when (lockMethod) {
            LockMethod.PIN -> {
                // PIN does not close the flow here; it only sets an idle navigation state, unlike
                // any other method.
                updateState { it.copy(navigationState = NavigationStateBase.Idle) }
            }
            else ->
                updateState {
                    it.copy(
                        navigationState =
                            FlowResult.CloseWithResult(
                                RequestLockMethodContract.RequestLockMethodResult.Selected(
                                    lockMethod,
                                ),
                            ),
                    )
                }
        }
    }

    /**
     * Runs block on the current state and writes the returned value as a whole snapshot instead of
     * going through updateState.
     */
    fun applyState(block: (RequestLockMethodState) -> RequestLockMethodState) = updateStateSnapshot(block(currentState()))
}
