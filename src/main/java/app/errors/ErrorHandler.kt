/*
 * handleError returns Nothing because it always throws. It dispatches the event first, then calls
 * the handler, then rethrows the same throwable. If the handler itself throws, that exception
 * propagates instead.
 */
package app.errors

import app.events.EventBus
import auth.error.IdentityErrorHandler
import auth.lock.AuthEvent

/**
 * Error service of the identity code: reports an error as an [AuthEvent], hands it to the
 * configured [IdentityErrorHandler] and rethrows it to the caller.
 */
class ErrorHandler(
    private val identityErrorHandler: IdentityErrorHandler,
    private val eventService: EventBus,
) {
    fun handleError(throwable: Throwable): Nothing {
        eventService.dispatchEvent(AuthEvent.ErrorServiceReceivedError(throwable))
        identityErrorHandler.onIdentityError(throwable)
        throw throwable
    }
}
