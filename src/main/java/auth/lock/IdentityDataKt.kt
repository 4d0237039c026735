package auth.lock

import com.obvedex.identity.IdentityData
import com.obvedex.identity.TokenData
import java.util.concurrent.TimeUnit

internal fun IdentityData.hasCompliance(): Boolean {
    return tokenData.scopes.contains("compliance")
}

/**
 * A token with the compliance scope needs the app to be locked.
 */
internal fun IdentityData.isLockRequired(): Boolean = hasCompliance()

/**
 * Whether the stored identity, if any, needs the app to be locked.
 */
internal fun IdentityData?.requiresAppLock(): Boolean = this?.isLockRequired() == true

internal fun IdentityData.isRefreshTokenInvalid(): Boolean {
    // "invalid_grant" is the marker that withInvalidGrant writes into the refresh token.
    return tokenData.refreshToken == "invalid_grant"
}

/**
 * Safe on null data, returning false.
 */
internal fun IdentityData?.hasComplianceExpiry(): Boolean {
    return this?.tokenData?.compliance?.compliancePendingDate != null
}

internal fun IdentityData.withInvalidGrant(): IdentityData {
    return copy(tokenData = tokenData.copy(refreshToken = "invalid_grant"))
}

/**
 * True only when more than 10 seconds remain; exactly 10 seconds left returns false.
 */
internal fun TokenData.isNotExpiringSoon(): Boolean =
    expiresAt - System.currentTimeMillis() > TimeUnit.SECONDS.toMillis(10L)
