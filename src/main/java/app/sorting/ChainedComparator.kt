/*
 * Combines comparators in order: the first non-zero result decides, and 0 is returned only when
 * every comparator ties.
 */
package app.sorting

import java.util.Comparator

internal class ChainedComparator<T>(private vararg val comparators: Comparator<T>) :
    Comparator<T> {
    override fun compare(o1: T, o2: T): Int = comparators.asSequence()
        .map { it.compare(o1, o2) }
        .firstOrNull { it != 0 }
        ?: 0
}
