package identity.response

import com.obvedex.identity.infrastructure.error.IdentityNetworkException
import retrofit2.Response

/**
 * Unwraps the body of an [Response] response.
 *
 * Throws an [IdentityNetworkException] with the provided correlation id if the request was not
 * successful, or if the response has no body.
 *
 * @throws IdentityNetworkException
 */
fun <T> Response<T>.unwrapResponse(correlationId: String?): T = when {
    // When isSuccessful is false, ErrorResponse is thrown before the body is read; otherwise a null body
    // throws InvalidResponse, so callers never receive null.
    !isSuccessful -> throw IdentityNetworkException.ErrorResponse(
        code = this.code(),
        correlationId = correlationId,
        serverMessage = this.errorBody()?.string()
    )
    else -> this.body() ?: throw IdentityNetworkException.InvalidResponse()
}
