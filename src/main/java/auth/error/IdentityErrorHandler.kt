/*
 * Callback for identity errors, with a default implementation that ignores them.
 */
package auth.error

/**
 * Told of every error that occurs when talking to Identity.
 */
fun interface IdentityErrorHandler {
    /**
     * A fun interface, so a lambda can be passed where a handler is needed.
     */
    fun onIdentityError(throwable: Throwable)
}

/**
 * The default handler does nothing; the error still reaches the caller.
 */
class DefaultIdentityErrorHandler : IdentityErrorHandler {
    override fun onIdentityError(throwable: Throwable) {}
}
