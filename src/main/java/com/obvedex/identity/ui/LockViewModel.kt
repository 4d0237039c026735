/*
 * Re-confirms the active user after an error and leads them to set a lock method, keeping progress
 * in an ErrorFlowState store. The store is seeded with the active token's user, so an active token
 * must exist at construction. Call checkUser with a matching token before confirmLock, because
 * checkUser is the only method here that puts a token into state. confirmLock then applies the
 * lock and saves the token. The other methods only set retry or navigation values.
 */
package com.obvedex.identity.ui

import androidx.lifecycle.SavedStateHandle
import app.events.EventBus
import app.lock.AppLockManager
import app.logout.ErrorFlowState
import app.logout.LogoutAttemptStatus
import auth.lock.ApiConfig
import auth.lock.AuthEvent
import auth.lock.FlowResult
import auth.lock.LockMethod
import auth.lock.StateBaseViewModel
import auth.lock.isLockRequired
import com.obvedex.identity.IdentityData
import com.obvedex.identity.services.token.TokenService
import text.StringUtils
import viewstate.StateStore
import viewstate.stateSaver

internal class LockViewModel(
    private val lockService: AppLockManager,
    private val tokenService: TokenService,
    private val eventService: EventBus,
    dependencies: ApiConfig,
    savedStateHandle: SavedStateHandle
) : StateBaseViewModel<ErrorFlowState>() {

    /**
     * Throws IllegalStateException when there is no active token; the state is also wired to the
     * SavedStateHandle through stateSaver.
     */
    override val store: StateStore<ErrorFlowState> = tokenService.getActiveToken()?.let {
        createStateStore(
            ErrorFlowState(
                user = it.userData,
                applicationName = dependencies.applicationNameString
            ), stateSaver(savedStateHandle)
        )
    } ?: throw IllegalStateException("An active user is required")

    /**
     * Navigation starts as FlowResultCancelled until a later step replaces it.
     */
    override fun loadInitialState() {
        updateState {
            copy(
                navigationState = FlowResult.FlowResultCancelled
            )
        }
    }

    fun skipLock() {
        updateState {
            copy(
                navigationState = LockMethodRequest.Skipped
            )
        }
    }

    fun onAttempt() {
        updateState {
            copy(
                retryState = LogoutAttemptStatus.ATTEMPTED
            )
        }
    }

    fun confirmLock(lockMethod: LockMethod) {
        // Without a token stored by checkUser, this only sets the ERROR retry state and changes
        // nothing else.
        val token = currentState.token
            ?: return showError()
        // The lock method is set and the lock state reset before the token is saved and the
        // recovery event sent; completion is marked last.
        lockService.setLockMethod(lockMethod)
        lockService.resetLockState()
        tokenService.saveToken(token)
        eventService.dispatchEvent(
            event = AuthEvent.UserRecoveredFromError(
                userId = token.userData.userId,
                accessToken = StringUtils.partial(token.tokenData.accessToken, 2)
            )
        )
        updateState {
            copy(
                navigationState = FlowResult.FlowResultCompleted
            )
        }
    }

    fun showError() {
        updateState {
            copy(
                retryState = LogoutAttemptStatus.ERROR
            )
        }
    }

    fun checkUser(token: IdentityData) {
        // Only a token whose user id matches the store's user is accepted; a token for another
        // user gives ERROR_WRONG_USER and leaves the stored token unchanged.
        if (token.userData.userId == currentState.user.userId) {
            updateState {
                copy(
                    token = token,
                    navigationState = LockMethodRequest.RequestLockMethod(
                        showCancelButton = false,
                        userRequiredToLockApp = token.isLockRequired()
                    )
                )
            }
        } else {
            updateState {
                copy(
                    retryState = LogoutAttemptStatus.ERROR_WRONG_USER
                )
            }
        }
    }

    /**
     * Dismissing also records an attempt, as onAttempt does.
     */
    fun onDismiss() {
        updateState {
            copy(
                retryState = LogoutAttemptStatus.ATTEMPTED,
                navigationState = LockMethodRequest.Dismissed
            )
        }
    }
}
