@file:JvmName("PreconditionsKt")

package app.datetime

/**
 * Ensures the truth of an expression involving the state of the calling instance, but not
 * involving any parameters to the calling method.
 *
 * @param expression a boolean expression
 * @throws IllegalStateException if `expression` is false
 */
fun checkState(expression: Boolean) = checkState(expression, null)

/**
 * Ensures the truth of an expression involving the state of the calling instance, but not
 * involving any parameters to the calling method.
 *
 * @param expression a boolean expression
 * @param message the exception message used if the check fails
 * @throws IllegalStateException if `expression` is false
 */
fun checkState(
    expression: Boolean,
    message: String? = null) {
    // The message may be null, in which case the exception has no message.
    if (!expression) {
        throw IllegalStateException(message)
    }
}

/**
 * Ensures that an object reference passed as a parameter to the calling method is not null.
 *
 * @param reference an object reference
 * @throws IllegalArgumentException if `reference` is null
 */
fun requireNotNull(reference: Any?) = requireNotNull(reference, null)

/**
 * Ensures that an object reference passed as a parameter to the calling method is not null.
 *
 * @param reference an object reference
 * @param message the exception message used if the check fails
 * @throws IllegalArgumentException if `reference` is null
 */
fun requireNotNull(
    reference: Any?,
    message: String? = null) {
    // The name is the same as the standard library's requireNotNull, but this version returns
    // nothing and does not smart-cast the reference.
    if (reference == null) {
        throw IllegalArgumentException(message)
    }
}

/**
 * Ensures that an object reference is not null.
 *
 * @param reference an object reference
 * @throws NullPointerException if `reference` is null
 */
fun checkNotNull(reference: Any?) = checkNotNull(reference, null)

/**
 * Ensures that an object reference is not null.
 *
 * @param reference an object reference
 * @param message the exception message used if the check fails
 * @throws NullPointerException if `reference` is null
 */
fun checkNotNull(
    reference: Any?,
    message: String? = null) {
    // This throws NullPointerException, not the IllegalStateException that the standard library's
    // checkNotNull throws.
    if (reference == null) {
        throw NullPointerException(message)
    }
}
