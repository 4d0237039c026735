/*
 * Subclasses implement reduce. validate passes a state to the listeners, which are held in an
 * insertion-ordered set. register and addListener keep the existing listeners, while setListener
 * replaces them all, and setListener(null) leaves none.
 */
package forms

/**
 * Base of the form reducers: [reduce] checks the fields of a form state and returns the checked
 * copy, and [validate] hands a checked state to every registered listener.
 */
abstract class BaseStateReducer<S> {

    /** Hears of each checked state; a form implements the callback its screen uses. */
    interface Listener<S> {
        fun onStateValidated(validatedState: S) {}
        fun onValidated(validatedState: S) {}
        fun onStateChanged(state: S) {}
    }

    /** A listener that takes each checked state as the loaded form state. */
    interface StateListener<S> : Listener<S> {
        fun onStateLoaded(state: S?)
        override fun onStateValidated(validatedState: S) = onStateLoaded(validatedState)
    }

    /**
     * A LinkedHashSet: listeners are called in the order they were added, and adding one twice has
     * no effect.
     */
    private val listeners = LinkedHashSet<Listener<S>>()

    abstract fun reduce(state: S?): S

    /** Checks the state and tells the listeners; the same as [reduce]. */
    fun publish(state: S): S = reduce(state)

    /** Tells every listener of the checked state and returns it unchanged. */
    open fun validate(state: S): S {
        // Iterates a copy, so a listener may register or unregister during the callback. Each
        // listener gets all three callbacks in turn, and a StateListener's onStateValidated
        // forwards to onStateLoaded.
        listeners.toList().forEach {
            it.onStateValidated(state)
            it.onValidated(state)
            it.onStateChanged(state)
        }
        return state
    }

    fun register(listener: Listener<S>) {
        listeners.add(listener)
    }

    fun unregister(listener: Listener<S>) {
        listeners.remove(listener)
    }

    fun addListener(listener: Listener<S>) = register(listener)

    fun removeListener(listener: Listener<S>) = unregister(listener)

    /** Makes the given listener the only one. */
    fun setListener(listener: Listener<S>?) {
        listeners.clear()
        listener?.let { listeners.add(it) }
    }
}
