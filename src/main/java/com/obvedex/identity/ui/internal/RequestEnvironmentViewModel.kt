/*
 * Seeds the picker state from the configured environments. Each public method then swaps the
 * navigation outcome for cancelled, completed, or close-with-result.
 */
package com.obvedex.identity.ui.internal

import auth.lock.ApiConfig
import auth.lock.FlowResult
import auth.lock.IdentityEnvironment
import auth.lock.StateBaseViewModel
import viewstate.StateStore
import viewstate.defaultStateConfig

// region View Model
internal class RequestEnvironmentViewModel(
    dependencies: ApiConfig
) : StateBaseViewModel<RequestEnvironmentState>() {
    private val _state = createStateStore(RequestEnvironmentState(dependencies.environments), defaultStateConfig())

    override val store: StateStore<RequestEnvironmentState>
        get() = _state

    override fun loadInitialState() {
        updateState {
            copy(navigationState = FlowResult.FlowResultCancelled)
        }
    }

    fun clearNavigation() {
        // Replaces any pending CloseWithResult with Completed, so a chosen environment is no
        // longer held in state.
        updateState { copy(navigationState = FlowResult.FlowResultCompleted) }
    }

    /**
     * Handle environment selection.
     */
    fun selectEnvironment(identityEnvironment: IdentityEnvironment) {
        // The choice is wrapped as a Selected result inside CloseWithResult, so the outcome
        // carries the chosen environment back to whoever reads it.
        updateState {
            copy(
                navigationState = FlowResult.CloseWithResult(
                    RequestEnvironmentResult.Selected(identityEnvironment)
                )
            )
        }
    }
}
// endregion
