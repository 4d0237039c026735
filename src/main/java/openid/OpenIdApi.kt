/*
 * Fetches OpenID discovery and key documents from full URLs given per call, returning raw Retrofit
 * responses so callers can check status.
 */
package openid

import com.obvedex.identity.services.openid.JsonWebKeysResponse
import com.obvedex.identity.services.openid.OpenIdConfigResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

internal interface OpenIdApi {
  @GET suspend fun getOpenIdConfig(
    @Url url: String
  ): Response<OpenIdConfigResponse>

  @GET suspend fun getJsonWebKeys(
    @Url url: String
  ): Response<JsonWebKeysResponse>
}
