/*
 * Keeps one screen state in a StateStore. state, currentState and currentState() read the same
 * value, setState and updateState replace it, and stateFlow exposes the store for collecting.
 */
package mvi

import androidx.lifecycle.ViewModel
import viewstate.StateSaver
import viewstate.StateStore
import kotlinx.coroutines.flow.StateFlow

/**
 * A [ViewModel] whose screen state lives in a [StateStore].
 */
abstract class BaseViewModel<State> : ViewModel() {
    abstract val store: StateStore<State>

    /** The current state. */
    val state: State
        get() = store.value

    val currentState: State
        get() = store.value

    fun currentState(): State = store.value

    fun stateFlow(): StateFlow<State> = store

    /**
     * [block] gets the current state both as receiver and as argument.
     */
    fun updateState(block: State.(State) -> State) {
        // The result replaces the value whole, so a block such as copy(x = 1) keeps the other
        // fields only because copy does.
        val current = store.value
        store.value = current.block(current)
    }

    fun setState(value: State) {
        store.value = value
    }

    fun updateStateSnapshot(value: State) = setState(value)

    protected fun createStateStore(initialValue: State, saver: StateSaver<State>): StateStore<State> =
        StateStore(initialValue, saver)
}
