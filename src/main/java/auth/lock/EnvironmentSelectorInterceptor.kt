package auth.lock

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that will dynamically update requests URL.
 * This is required for any endpoints that require a base url to be resolved at request creation.
 *
 * @param key Resource that will be used to lookup the base URL. Throws a [NullPointerException] if key is unknown.
 */
class EnvironmentSelectorInterceptor private constructor(
    private val key: String,
    private val getRepository: () -> AuthSession,
) : Interceptor {

    /**
     * Reads the session from IdentityManager on every request.
     */
    constructor(key: String) : this(key, { IdentityManager.getState() })

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Looked up per request, so URL changes apply without rebuilding the client; an unknown
        // key or unparseable URL fails the call.
        val source = getRepository()
            .getFlowState()
            .baseUrls[key]
            ?.toHttpUrlOrNull() ?: throw NullPointerException("Url for key $key cannot be null.")

        val signingServerUrl = HttpUrl.Builder()
            .scheme(source.scheme)
            .host(source.host)
            .port(source.port)
            .addPathSegments(source.pathSegments) // Start with the given url's path
            .addPathSegments(originalRequest.url.pathSegments) // Join the given url with the requests path
            .copyQueryFrom(originalRequest.url) // Apply the requests query params
            .build()

        val request = originalRequest.newBuilder()
            .url(signingServerUrl)
            .build()

        return chain.proceed(request)
    }
}
