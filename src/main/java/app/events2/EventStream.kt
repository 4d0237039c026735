package app.events2

import io.reactivex.Observable

interface EventStream {
    /**
     * Emits only events that are instances of clazz.
     */
    fun <T> ofType(clazz: Class<T>): Observable<T>

    /**
     * Hands event to every ofType stream whose class it is an instance of.
     */
    fun publish(event: Any)
}
