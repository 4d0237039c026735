/*
 * Sealed Throwable hierarchy for API failures: offline, forbidden, HTTP, or a wrapped unknown
 * exception.
 */
package billing

import retrofit2.Response

sealed class ApiError : Throwable() {

    object OfflineError : ApiError()

    data class ForbiddenError(val response: Response<*>?) : ApiError()

    data class HttpError(val response: Response<*>?) : ApiError()

    data class UnknownError(val exception: Throwable) : ApiError()
}
