/*
 * Decides which screen the lock flow goes to next. Half a second after first creation it checks
 * the stored lock method, the active token and whether the account holds every required access
 * item. Each outcome is written to navigationState in the saved LockFlowState. After that, calls
 * from the UI either apply a chosen lock method or set a completed or cancelled result.
 */
package com.obvedex.identity.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.events.EventBus
import app.lock.AppLockManager
import app.logout.LockFlowState
import viewstate.StateStore
import viewstate.stateSaver
import auth.lock.AuthEvent
import auth.lock.AuthSession
import auth.lock.FlowResult
import auth.lock.IdentityManager
import auth.lock.LockMethod
import auth.lock.StateBaseViewModel
import auth.lock.isLockRequired
import com.obvedex.identity.services.token.TokenService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LockFlowViewModel(
    savedStateHandle: SavedStateHandle,
    private val lockService: AppLockManager,
    private val eventService: EventBus,
    private val tokenService: TokenService,
    private val repository: AuthSession,
) : StateBaseViewModel<LockFlowState>() {

    override val store: StateStore<LockFlowState> = createStateStore(
        LockFlowState(),
        stateSaver(savedStateHandle),
    )

    init {
        // The check runs only while hasLaunched is false, so a view model rebuilt from saved state
        // with the flag already set does not repeat it.
        if (!currentState().hasLaunched) {
            viewModelScope.launch {
                delay(500)

                val lockMethod = lockService.getActiveLockMethod()
                // No stored lock method at all signs the session out and dismisses the flow before
                // the token is even read.
                if (lockMethod == null) {
                    repository.signOut()
                    updateState {
                        copy(
                            navigationState = LockRequest.Dismissed,
                        )
                    }
                    return@launch
                }

                val data = tokenService.getActiveToken()
                // A missing token completes the flow without signing out, unlike the two dismiss
                // paths.
                if (data == null) {
                    updateState {
                        copy(
                            navigationState = FlowResult.FlowResultCompleted,
                        )
                    }
                    return@launch
                }

                // Every required item must be present: with required items {A, B} and account
                // items {A}, the session is signed out and the flow dismissed. An empty required
                // list always passes.
                if (!data.account.accessItems.containsAll(IdentityManager.requireIdentity().config.requiredItems)) {
                    repository.signOut()
                    updateState {
                        copy(
                            navigationState = LockRequest.Dismissed,
                        )
                    }
                } else {
                    // The branches are tried in order, so an existing lock method other than
                    // UNLOCKED always wins over the token's own lock requirement.
                    when {
                        lockMethod != LockMethod.UNLOCKED -> {
                            lockService.lockApplication()
                            updateState {
                                copy(
                                    navigationState = LockRequest.RequestLock(data.userData),
                                )
                            }
                        }
                        // Reached only when the method is UNLOCKED but the token demands a lock.
                        // The user must pick a method and gets no cancel button.
                        data.isLockRequired() -> {
                            lockService.lockApplication()
                            updateState {
                                copy(
                                    navigationState = LockRequest.RequestLockMethod(
                                        showCancelButton = false,
                                        userRequiredToLockApp = true,
                                    )
                                )
                            }
                        }
                        // The unlock event goes through the IdentityManager's event bus here, not
                        // the injected eventService that applyLockMethod uses.
                        data.isLockRequired().not() -> {
                            IdentityManager.requireIdentity().eventBus.dispatchEvent(
                                AuthEvent.ApplicationUnlocked(lockMethod = LockMethod.UNLOCKED)
                            )
                            lockService.resetLockState()
                            showLockRequired()
                        }
                    }
                }
            }

            // This runs as soon as the coroutine has been launched, not when it finishes, so
            // hasLaunched is already true while the delayed check is still pending.
            updateState {
                copy(
                    hasLaunched = true,
                )
            }
        }
    }

    override fun loadInitialState() {
        updateState {
            copy(
                navigationState = FlowResult.FlowResultCancelled,
            )
        }
    }

    /**
     * Despite its name, this only marks the flow as completed.
     */
    fun showLockRequired() {
        updateState {
            copy(
                navigationState = FlowResult.FlowResultCompleted,
            )
        }
    }

    /**
     * Stores the method and clears the lock state before announcing the unlock, so listeners see
     * the new method already in place.
     */
    fun applyLockMethod(lockMethod: LockMethod) {
        lockService.setLockMethod(lockMethod)
        lockService.resetLockState()

        eventService.dispatchEvent(AuthEvent.ApplicationUnlocked(lockMethod = lockMethod))

        updateState {
            copy(
                navigationState = FlowResult.FlowResultCompleted,
            )
        }
    }

}
