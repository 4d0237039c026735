/*
 * Adds a bearer token from the auth session to every request and, on a 401 answer, forces a token
 * refresh and sends the request once more. The token is fetched by blocking the OkHttp thread on
 * the suspend call, and a failed fetch is swallowed, so the request goes out without an
 * Authorization header instead of failing.
 */
package auth.lock

import kotlinx.coroutines.runBlocking
import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that will authenticate all requests with the logged in users access token.
 */
class IdentityAuthenticationInterceptor private constructor(
    private val getRepository: () -> AuthSession,
) : Interceptor {

    constructor() : this({ IdentityManager.getState() })

    private fun withAuthorization(
        chain: Interceptor.Chain,
        accessToken: String?,
    ): Response {
        // A null token still strips any Authorization header the caller set.
        if (accessToken == null) {
            return chain.proceed(
                request = chain.request()
                    .newBuilder()
                    .removeHeader("Authorization")
                    .build()
            )
        }

        val authorizationHeader = "Bearer $accessToken"
        return chain.proceed(
            request = chain.request()
                .newBuilder()
                .removeHeader("Authorization")
                .addHeader("Authorization", authorizationHeader)
                .build()
        )
    }

    override fun intercept(
        chain: Interceptor.Chain,
    ): Response {
        val repository = getRepository()
        val hashCode = chain.hashCode()

        val data = runCatching { runBlocking { repository.requireToken() } }.getOrNull()
        val response = withAuthorization(chain, data?.accessToken)
        // Only a 401 triggers the retry, and the retry's response is returned whatever its code,
        // so there is at most one retry.
        if (response.code != 401) return response

        AppLogger.log("IdentityAuthenticationInterceptor@$hashCode received 401 for token ...${data?.accessToken?.takeLast(6)}, retrying")
        val refreshedTokenData = runCatching { runBlocking { repository.requireToken(forceRefresh = true) } }.getOrNull()
        // The first response is closed before the chain proceeds again, so its connection is
        // released.
        runCatching { response.close() }
        val retryResponse = withAuthorization(chain, refreshedTokenData?.accessToken)
        AppLogger.log("IdentityAuthenticationInterceptor@$hashCode retry received ${retryResponse.code} for token ...${refreshedTokenData?.accessToken?.takeLast(6)}, retry finished")
        return retryResponse
    }
}
