/*
 * Runs the login flow. On every creation it first clears any stored token and lock method. On
 * first launch only, it then routes navigation to skip or dismiss lock selection, depending on
 * configuration. When identity data arrives, the user is asked for a lock method. completeLogin
 * then saves that method and the token and reports completion through the separate result field.
 */
package com.obvedex.identity.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.identity.environment.EnvironmentService
import app.lock.AppLockManager
import app.logout.LoginFlowState
import viewstate.StateStore
import viewstate.stateSaver
import auth.lock.ApiConfig
import auth.lock.FlowResult
import auth.lock.IdentityEnvironment
import auth.lock.LockMethod
import auth.lock.AuthFlowContracts
import auth.lock.StateBaseViewModel
import auth.lock.isLockRequired
import com.obvedex.identity.IdentityData
import com.obvedex.identity.services.token.TokenService
import kotlinx.coroutines.launch

internal class LoginFlowViewModel(
    private val dependencies: ApiConfig,
    private val savedStateHandle: SavedStateHandle,
    private val environmentService: EnvironmentService,
    private val tokenService: TokenService,
    private val lockService: AppLockManager,
) : StateBaseViewModel<LoginFlowState>() {

    override val store: StateStore<LoginFlowState> = createStateStore(
        LoginFlowState(),
        stateSaver(savedStateHandle),
    )

    init {
        // The clearing below runs on every creation, including one restored from saved state. Only
        // the navigation update is guarded by hasLaunched.
        viewModelScope.launch {
            if (tokenService.getActiveToken() != null) {
                tokenService.clearActiveToken()
            }

            if (lockService.getActiveLockMethod() != null) {
                lockService.resetLock()
            }

            if (currentState().hasLaunched.not()) {
                updateState {
                    copy(
                        hasLaunched = true,
                        navigationState = if (dependencies.isLockSkippable) {
                            LockMethodRequest2.SkipLockMethod
                        } else {
                            LockMethodRequest2.DismissLockMethod
                        },
                    )
                }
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
     * Needs setIdentityData to have run first. Without stored identity data it reports an error
     * result and leaves the lock and token untouched.
     */
    public fun completeLogin(lockMethod: LockMethod) {
        val data = currentState().identityData
        if (data == null) {
            showError(
                IllegalStateException(
                    "completeLogin was called but there was no valid IdentityData in the ViewModel state"
                )
            )
            return
        }

        // The method is stored and the app marked unlocked before the token is saved, and the
        // completed result is set only after all three.
        lockService.setLockMethod(lockMethod)
        lockService.setApplicationLocked(false)
        tokenService.saveToken(data)

        updateState {
            copy(
                result = AuthFlowContracts.LoginFlowResult.LoginFlowCompleted,
            )
        }
    }

    /**
     * Keeps the token in state for completeLogin and asks for a lock method with no cancel button,
     * marking it required when the token requires a lock.
     */
    public fun setIdentityData(token: IdentityData) {
        updateState {
            copy(
                navigationState = LockMethodRequest2.RequestLockMethod(
                    showCancelButton = false,
                    userRequiredToLockApp = token.isLockRequired(),
                ),
                identityData = token,
            )
        }
    }

    public fun selectEnvironment(environment: IdentityEnvironment) {
        environmentService.setEnvironment(environment)

        updateState {
            copy(
                navigationState = LockMethodRequest2.DismissLockMethod,
            )
        }
    }

    /**
     * Only sets a cancelled result; the lock service and stored token are not touched.
     */
    public fun clearLockState() {
        updateState {
            copy(
                result = AuthFlowContracts.LoginFlowResult.LoginFlowCancelled,
            )
        }
    }

    /**
     * Failures end the flow through the result field, not through navigationState.
     */
    public fun showError(throwable: Throwable) {
        updateState {
            copy(
                result = AuthFlowContracts.LoginFlowResult.LoginFlowError(throwable),
            )
        }
    }
}
