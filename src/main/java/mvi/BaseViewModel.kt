package mvi

import androidx.lifecycle.ViewModel
import viewstate.StateSaver
import viewstate.StateStore
import kotlinx.coroutines.flow.StateFlow

/**
 * A [ViewModel] whose screen state lives in a [StateStore].
 */
abstract class BaseViewModel<State> : ViewModel() {
    abstract val state: StateStore<State>

    val currentState: State
        get() = state.value

    fun currentState(): State = state.value

    fun stateFlow(): StateFlow<State> = state

    /**
     * [block] gets the current state both as receiver and as argument.
     */
    fun updateState(block: State.(State) -> State) {
        val current = state.value
        state.value = current.block(current)
    }

    fun setState(value: State) {
        state.value = value
    }

    fun updateStateSnapshot(value: State) = setState(value)

    protected fun createStateStore(initialValue: State, saver: StateSaver<State>): StateStore<State> =
        StateStore(initialValue, saver)
}
