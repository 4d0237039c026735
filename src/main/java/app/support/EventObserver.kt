/*
 * Only a false return re-arms the event, not null or any other value. A null content never reaches
 * the handler, because ?.let skips it.
 */
package app.support

import androidx.lifecycle.Observer

/**
 * Observes Events and passes on each content only the first time it is seen; a handler that
 * returns false leaves the event unhandled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Any?) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let { if (onEventUnhandledContent(it) == false) value.keepUnhandled() }
    }
}
