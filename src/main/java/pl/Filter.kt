/*
 * A fun interface, so a Kotlin lambda can be passed wherever one is needed.
 */
package pl

/**
 * A test that an item is kept by a search.
 */
fun interface Filter<T> {
    fun accept(item: T): Boolean
}
