/*
 * Keeps one state flow whose first value comes from the saved-state source or the configured
 * initial state. Subclasses read it through state or currentState and change it only through
 * updateState or setState.
 */
package app.mvi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A [ViewModel] that uses a [StateConfig] to manage it's state. [applyInterceptors] is applied
 * in [setState].
 */
abstract class StateViewModel<State : Any> : ViewModel() {
    protected abstract val config: StateConfig<State>

    protected fun configure(initialState: State, savedStateBehavior: StateSource<State>, interceptors: List<StateInterceptor<State>> = emptyList()) = StateConfig(initialState, savedStateBehavior, interceptors)

    /**
     * Built on first access, so config must be ready by then. A null saved state falls back to
     * initialState, and this first value skips the interceptors.
     */
    private val mutableState: MutableStateFlow<State> by lazy {
        val resumedState: State = config.savedStateBehavior.state ?: config.initialState

        MutableStateFlow(resumedState)
    }

    val state: StateFlow<State> by lazy {
        mutableState.asStateFlow()
    }

    val currentState: State
        get() = mutableState.value

    /**
     * Derives the next state from the current value and stores it through setState, so the
     * interceptors apply to it.
     */
    protected fun updateState(block: (State) -> State) = setState(block(currentState))

    protected fun setState(value: State) {
        mutableState.value = config.applyInterceptors(value)
    }
}
