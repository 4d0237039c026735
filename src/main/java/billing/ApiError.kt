package billing

import us.a0_2

/**
 * Subclasses Throwable so these can travel as stream errors; the response is nullable when none
 * was received.
 */
sealed class ApiError : Throwable() {

    object OfflineError : ApiError()

    data class ForbiddenError(val response: a0_2<*>?) : ApiError()

    data class HttpError(val response: a0_2<*>?) : ApiError()

    data class UnknownError(val exception: Throwable) : ApiError()
}
