/*
 * Provides one Json instance that skips unknown fields and leaves null properties out when
 * encoding.
 */
package auth.core

import kotlinx.serialization.json.Json

/**
 * The JSON codec of the identity code: stored tokens, cached OpenID configuration and the
 * identity server's responses.
 */
class AuthClient {
    val json: Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }
}
