/*
 * Turns a token endpoint response into the app's identity model. The ID token is verified against
 * the OpenID key set, its claims fill the user and compliance fields, and the raw tokens and
 * expiry are kept alongside them.
 */
package com.obvedex.identity.services.token

import com.obvedex.identity.ComplianceData
import com.obvedex.identity.IdentityData
import com.obvedex.identity.TokenData
import com.obvedex.identity.UserData
import com.obvedex.identity.services.openid.OpenIdConfig

internal fun AccessTokenResponse.toIdentityData(openIdConfig: OpenIdConfig): IdentityData {
    // Throws IllegalArgumentException for a malformed or unverifiable ID token, so no IdentityData
    // is built.
    val claims = JwtVerifier.parseVerifiedToken(openIdConfig.jwks, idToken)
    return IdentityData(
        userData = UserData(
            userId = claims.userId,
            email = claims.email,
            firstName = claims.firstName,
            lastName = claims.lastName,
            preferredUsername = claims.preferredUsername
        ),
        tokenData = TokenData(
            accessToken = accessToken,
            refreshToken = refreshToken,
            tokenType = tokenType,
            expiresAt = System.currentTimeMillis() + (expiresIn * 1000),
            scopes = scope.split(" "),
            compliance = ComplianceData(
                compliancePendingDate = claims.compliance?.updatedAt,
                complianceStatus = claims.compliance?.status,
            )
        )
    )
}
