package openid

import com.obvedex.identity.infrastructure.error.IdentityNetworkException
import com.obvedex.identity.services.openid.JsonWebKeysResponse
import com.obvedex.identity.services.openid.OpenIdConfig
import com.obvedex.identity.services.openid.OpenIdConfigResponse
import com.obvedex.identity.services.openid.OpenIdConfigStore
import app.identity.environment.EnvironmentService
import identity.response.unwrapResponse

/**
 * Loads remote OpenID/OAuth2 configuration
 *
 * @param environmentService environment information
 * @param openIdConfigApi api for retrieving the openid configuration
 * @param openIdConfigStorage config cache storage
 */
internal class OpenIdService(
  private val environmentService: EnvironmentService,
  private val openIdConfigApi: OpenIdApi,
  private val openIdConfigStorage: OpenIdConfigStore,
) {
  /**
   * Retrieve and cache OpenID config information
   *
   * @return either cached OpenID config value or a newly loaded one
   */
  suspend fun getConfig(): OpenIdConfig {
    // A cache miss falls through to a network load, which also fills the cache for this
    // environment.
    val environment = environmentService.resolveEnvironment()
    return openIdConfigStorage.load(environment) ?: refreshOpenIdConfig()
  }

  private suspend fun refreshOpenIdConfig(): OpenIdConfig {
    val environment = environmentService.resolveEnvironment()
    val openIdConfig = getOpenIdConfigResponse(environment.identityUrl)
    // The key set is fetched from the URI the discovery document gives, so the two calls must run
    // in this order.
    val jsonWebKeys = getJsonWebKeysResponse(openIdConfig.jwksUri)

    val result = OpenIdConfig(openIdConfig, jsonWebKeys)
    // Saved only after both requests succeed, so a failed or empty key fetch never caches a
    // partial config.
    openIdConfigStorage.save(environment, result)
    return result
  }

  private suspend fun getOpenIdConfigResponse(
    environmentUrl: String
  ) = openIdConfigApi.getOpenIdConfig("$environmentUrl/.well-known/openid-configuration").unwrapResponse(null)

  /**
   * An empty key list throws rather than returning, so nothing without keys reaches the cache.
   */
  private suspend fun getJsonWebKeysResponse(
    jwksUri: String
  ) = openIdConfigApi.getJsonWebKeys(jwksUri).unwrapResponse(null).apply {
    // We consider the scenario of having zero keys to be an unrecoverable error case
    if (keys.isEmpty()) throw IdentityNetworkException.InvalidResponse()
  }

}
