/*
 * Retrofit form-encoded POST calls to the token endpoint: authorization-code exchange, token
 * refresh, a compliance refresh grant and revocation. Each call receives the full endpoint URL at
 * call time and sends a per-request correlation ID header.
 */
package com.obvedex.identity.services.token

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface TokenApi {
    @FormUrlEncoded
    @POST
    suspend fun refreshAccessToken(
        @Url url: String,
        @Field("client_id") clientId: String,
        @Field("refresh_token") refreshToken: String,
        @Header("Xero-Correlation-Id") correlationId: String,
        @Field("grant_type") grantType: String = "refresh_token"
    ): Response<AccessTokenResponse>

    /**
     * The same request shape as refreshAccessToken, but its default grant type selects the
     * compliance refresh and it returns a different response body.
     */
    @FormUrlEncoded
    @POST
    suspend fun updateRefreshToken(
        @Url url: String,
        @Field("client_id") clientId: String,
        @Field("refresh_token") refreshToken: String,
        @Header("Xero-Correlation-Id") correlationId: String,
        @Field("grant_type") grantType: String = "xo_refresh_compliance",
    ): Response<UpdateRefreshTokenResponse>

    /**
     * redirect_uri is marked as already encoded and is sent as given, so it must match the
     * redirect URI in the authorization request.
     */
    @FormUrlEncoded
    @POST
    suspend fun createAccessToken(
        @Url url: String,
        @Field("client_id") clientId: String,
        @Field("redirect_uri", encoded = true) redirectUri: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("grant_type") grantType: String = "authorization_code",
        @Header("Xero-Correlation-Id") correlationId: String,
    ): Response<AccessTokenResponse>

    /**
     * The token goes in the form field named token; with a Unit body, only the HTTP status carries
     * the result.
     */
    @FormUrlEncoded
    @POST
    suspend fun revokeToken(
        @Url url: String,
        @Field("client_id") clientId: String,
        @Field("token") refreshToken: String,
        @Header("Xero-Correlation-Id") correlationId: String
    ): Response<Unit>
}
