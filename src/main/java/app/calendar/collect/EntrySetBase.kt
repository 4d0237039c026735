/*
 * Routes set membership and removal through abstract entry hooks that subclasses must implement.
 */
package app.calendar.collect

import collections.AbstractSetBase

abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : AbstractSetBase<E>() {
    fun containsEntry(element: E): Boolean = matchesEntry(element)

    abstract fun removeEntry(element: Map.Entry<*, *>): Boolean

    abstract fun matchesEntry(element: Map.Entry<K, V>): Boolean

    /**
     * Final so that subclasses change lookup only through matchesEntry, which containsEntry
     * forwards to.
     */
    final override operator fun contains(element: E): Boolean =
            (element is Map.Entry<*, *>) && containsEntry(element)

    final override fun remove(element: E): Boolean =
            if (element !is Map.Entry<*, *>) false else removeEntry(element)
}
