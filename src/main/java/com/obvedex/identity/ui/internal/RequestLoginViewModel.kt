/*
 * Runs a login flow that turns an authorization code into identity data. State holds a code
 * verifier and an Async auth code, and updateState picks a step from the code's status. While
 * loading, it asks the token service for an auth-code request URL and navigates to it. On success,
 * it exchanges the code for identity data; on failure, it closes the flow. onLoginResult feeds
 * each result back and reruns updateState.
 */
package com.obvedex.identity.ui.internal

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import async.Async
import async.isFail
import async.isLoading
import async.isSuccess
import auth.lock.FlowResult
import auth.lock.StateBaseViewModel
import com.obvedex.identity.services.token.TokenCreationService
import kotlinx.coroutines.launch
import viewstate.stateSaver

internal class RequestLoginViewModel(
    savedStateHandle: SavedStateHandle,
    private val tokenCreationService: TokenCreationService,
) :
    StateBaseViewModel<RequestLoginState>() {
    /**
     * The verifier is created once, with the store, and the store is given a saver built on
     * savedStateHandle.
     */
    override val store = createStateStore(
        RequestLoginState(codeVerifier = codeVerifier()),
        stateSaver(savedStateHandle)
    )

    init {
        // If the initial auth code is loading, this call starts the request for the auth-code URL.
        updateState()
    }

    private fun updateState() {
        if (state.authCode.isLoading) {
            setState(state.copy(authCode = Async.loading()))
            viewModelScope.launch {
                try {
                    val authCodeRequestUrl =
                        tokenCreationService.createAuthCodeRequestUrl(codeVerifier = state.codeVerifier)
                    updateState { copy(navigationState = NavigationState.RequestAuthCode(authCodeRequestUrl)) }
                } catch (e: Throwable) {
                    updateState { copy(navigationState = FlowResult.CloseWithError(e)) }
                }
            }
        }

        if (state.authCode.isSuccess) {
            // isSuccess was just checked, so the cast reads the code held by the Success case.
            val authCode = (state.authCode as Async.Success).value
            viewModelScope.launch {
                try {
                    val identityData =
                        tokenCreationService.createToken(authCode = authCode, verifier = state.codeVerifier)
                    updateState { copy(navigationState = FlowResult.CloseWithResult(AuthResult.Success(identityData))) }
                } catch (e: Throwable) {
                    updateState { copy(navigationState = FlowResult.CloseWithError(e)) }
                }
            }
        }

        // A Cancelled result arrives here wrapped by onLoginResult in IdentityLoginCancelled.
        if (state.authCode.isFail) {
            val error = (state.authCode as Async.Fail).error
            updateState {
                copy(
                    navigationState =
                        when (error) {
                        // A login cancelled by the user completes the flow instead of reporting an error
                        is IdentityLoginCancelled -> FlowResult.FlowResultCompleted
                        else -> FlowResult.CloseWithError(error)
                    }
                )
            }
        }
    }

    override fun loadInitialState() {
       updateState {
           copy(navigationState = FlowResult.FlowResultCancelled)
       }
    }

    fun cancel() {
        // Cancelling ends the flow as completed, the same way a cancelled login result does.
        updateState {
            copy(navigationState = FlowResult.FlowResultCompleted)
        }
    }

    fun onLoginResult(result: AuthCodeContract.AuthCodeResult) {
        val authCode = when (result) {
            is AuthCodeContract.AuthCodeResult.Success -> Async.success(result.authCode)
            is AuthCodeContract.AuthCodeResult.Error -> Async.fail(result.throwable)
            is AuthCodeContract.AuthCodeResult.Cancelled -> Async.fail(IdentityLoginCancelled())
        }
        // The new code must be in state before updateState reads it to pick a branch.
        setState(state.copy(authCode = authCode))
        updateState()
    }

}
