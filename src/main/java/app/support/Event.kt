/*
 * hasBeenHandled is the only state. getContentIfNotHandled sets it on the first read, and
 * keepUnhandled clears it so the next read returns the content again. content itself stays
 * readable whatever the flag is.
 */
package app.support

/**
 * A value handed out once: the first getContentIfNotHandled() returns it, later calls return null.
 */
open class Event<out T>(val content: T) {
    var hasBeenHandled = false
        private set

    val isHandled: Boolean
        get() = hasBeenHandled

    /** A handler that could not act on the content leaves it for a later one. */
    fun keepUnhandled() {
        hasBeenHandled = false
    }

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }
}
