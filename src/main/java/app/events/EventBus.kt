package app.events

import auth.lock.AuthEvent
import auth.lock.AuthEventListener

class EventBus {

    /**
     * Listeners are kept in registration order and never removed; adding the same listener twice
     * makes it receive each event twice.
     */
    private val listeners = mutableListOf<AuthEventListener>()

    /**
     * Add a listener for [AuthEvent]s
     */
    fun addListener(eventListener: AuthEventListener) {
        listeners.add(eventListener)
    }

    /**
     * Dispatch an [AuthEvent] to all listeners
     */
    fun dispatchEvent(event: AuthEvent) {
        listeners.forEach { eventListener ->
            eventListener.onAuthEvent(event)
        }
    }
}
