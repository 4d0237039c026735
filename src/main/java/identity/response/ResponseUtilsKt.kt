package identity.response

import com.obvedex.identity.infrastructure.error.IdentityNetworkException
import us.a0_2

/**
 * Unwraps the body of an [a0_2] response.
 *
 * Throws an [IdentityNetworkException] with the provided correlation id if the request was not
 * successful, or if the response has no body.
 *
 * @throws IdentityNetworkException
 */
fun <T> a0_2<T>.unwrapResponse(correlationId: String): T = when {
    // When e() is false, ErrorResponse is thrown before the body is read; otherwise a null body
    // throws InvalidResponse, so callers never receive null.
    !e() -> throw IdentityNetworkException.ErrorResponse(
        code = this.b(),
        correlationId = correlationId,
        developerMessage = this.d()?.g()
    )
    else -> this.a() ?: throw IdentityNetworkException.InvalidResponse()
}
