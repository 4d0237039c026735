/*
 * Sealed optional value; getOrNull returns the value wrapped by Some, or null for Empty.
 */
package app.datetime

sealed class Optional<out T> {
    fun getOrNull(): T? {
        return when (this) {
            is Some -> this.value
            is Empty -> null
        }
    }
}
