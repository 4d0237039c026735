package app.events2

import an.p_2

interface EventStream {
    /**
     * Emits only events that are instances of clazz.
     */
    fun <T> ofType(clazz: Class<T>): p_2<T>
}
