/*
 * Wraps a MutableStateFlow so that every state assigned to it is also passed to a saver. The first
 * value comes from the saver's restore whenever that returns one. There are two savers: one writes
 * parcelable states into a SavedStateHandle under a fixed key, and the other keeps nothing.
 */
package viewstate

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps a screen state across process death: restores the last saved state and saves each new
 * one.
 */
interface StateSaver<State> {
    fun restore(): State?
    fun save(state: State)
}

/**
 * Saves a [Parcelable] state in the view model's [SavedStateHandle] under one key.
 */
fun <State> stateSaver(savedStateHandle: SavedStateHandle): StateSaver<State> = object : StateSaver<State> {
    // Returns whatever was last saved under the key, or null, in which case StateStore falls back
    // to its initial value.
    override fun restore(): State? = savedStateHandle.get<State>(STATE_KEY)

    override fun save(state: State) {
        // Only parcelable states can be kept; others live as long as the view model.
        if (state is Parcelable) savedStateHandle[STATE_KEY] = state
    }
}

/**
 * The current state of a screen as a [StateFlow]; setting [value] saves it through the saver.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class StateStore<State>(
    initialValue: State,
    private val saver: StateSaver<State>,
) : StateFlow<State> {
    /**
     * A restored state takes precedence over initialValue.
     */
    private val flow = MutableStateFlow(saver.restore() ?: initialValue)

    override var value: State
        get() = flow.value
        set(newValue) {
            flow.value = newValue
            // Saving runs on every assignment, even when the new value equals the current one and
            // collectors are not notified.
            saver.save(newValue)
        }

    override val replayCache: List<State> get() = flow.replayCache

    override suspend fun collect(collector: FlowCollector<State>): Nothing = flow.collect(collector)
}

fun <State> createStateStore(initialValue: State, saver: StateSaver<State>): StateStore<State> =
    StateStore(initialValue, saver)

/**
 * There is one key per handle, so a SavedStateHandle can back only one store.
 */
private const val STATE_KEY = "viewstate.StateStore.STATE"

/**
 * A saver that keeps nothing: the state lives as long as the view model.
 */
fun <State> defaultStateConfig(): StateSaver<State> = object : StateSaver<State> {
    override fun restore(): State? = null
    override fun save(state: State) {}
}
