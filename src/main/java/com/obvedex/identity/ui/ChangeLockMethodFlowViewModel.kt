/*
 * Holds the state for a flow that changes the app lock method, with that state kept through the
 * SavedStateHandle. On its first start it asks for the lock-method screen, then marks the flow as
 * launched. A chosen method goes through changeLockMethod, which applies it, dispatches an event
 * and stores the selection. setLockResult closes the flow with a result, and loadInitialState sets
 * a cancelled result.
 */
package com.obvedex.identity.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import auth.lock.AuthEvent
import auth.lock.AuthFlowContracts
import auth.lock.FlowResult
import auth.lock.IdentityManager
import auth.lock.StateBaseViewModel
import app.lock.AppLockManager
import com.obvedex.identity.services.token.TokenService
import kotlinx.coroutines.launch
import auth.lock.LockMethod
import auth.lock.requiresAppLock
import app.logout.ChangeLockMethodFlowState
import viewstate.StateStore
import viewstate.stateSaver

internal class ChangeLockMethodFlowViewModel(
    savedStateHandle: SavedStateHandle,
    private val lockService: AppLockManager,
    private val tokenService: TokenService,
) : StateBaseViewModel<ChangeLockMethodFlowState>() {
    private val flowState =
        createStateStore(
            ChangeLockMethodFlowState(),
            stateSaver(savedStateHandle),
        )

    override val store: StateStore<ChangeLockMethodFlowState>
        get() = flowState

    init {
        viewModelScope.launch {
            // A restored state that already has hasLaunched set skips this, so the screen is not
            // requested a second time.
            if (!currentState().hasLaunched) {
                updateState {
                    copy(
                        navigationState =
                        FlowNavigationEvent.RequestLockMethod(
                            showCancelButton = true,
                            userRequiredToLockApp = tokenService.getActiveToken().requiresAppLock(),
                        ),
                    )
                }
            }

            // Runs whether or not the request above ran, so every later check of hasLaunched sees
            // true.
            setState(currentState().copy(hasLaunched = true))
        }
    }

    override fun loadInitialState() {
        updateState {
            copy(navigationState = FlowResult.FlowResultCancelled)
        }
    }

    fun clearLockResult() {
        updateState {
            copy(
                result =
                AuthFlowContracts.ChangeLockMethodResult.ChangeLockMethodDone,
            )
        }
    }

    fun setLockResult(result: AuthFlowContracts.ChangeLockMethodResult) {
        updateState {
            copy(navigationState = FlowResult.CloseWithResult(result))
        }
    }

    fun changeLockMethod(lockMethod: LockMethod) {
        // Read before setLockMethod, so the event carries both the old and the new method.
        val oldLockMethod = lockService.getActiveLockMethod()
        lockService.setLockMethod(lockMethod)
        IdentityManager.requireIdentity().eventBus.dispatchEvent(
            AuthEvent.LockMethodChanged(
                oldLockMethod = oldLockMethod,
                newLockMethod = lockMethod,
            ),
        )
        // The event is dispatched before the result is stored in the state.
        updateState {
            copy(
                result =
                AuthFlowContracts.ChangeLockMethodResult.ChangeLockMethodSelected(
                    lockMethod,
                ),
            )
        }
    }
}
