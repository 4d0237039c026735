package openid

import com.obvedex.identity.services.openid.JsonWebKeysResponse
import com.obvedex.identity.services.openid.OpenIdConfigResponse
import us.a0_2
import xs.f_2
import xs.y_2

/**
 * Each call takes a full URL, so callers build the discovery and key-set addresses themselves.
 */
interface OpenIdApi {
  @f_2 suspend fun getOpenIdConfig(
    @y_2 url: String
  ): a0_2<OpenIdConfigResponse>

  @f_2 suspend fun getJsonWebKeys(
    @y_2 url: String
  ): a0_2<JsonWebKeysResponse>
}
