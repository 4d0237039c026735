/*
 * Decides whether stored identity data can be used by checking, in order, that it is present, the
 * refresh token state and the compliance date.
 */
package auth

import auth.lock.isRefreshTokenInvalid
import com.obvedex.identity.IdentityData

/**
 * Whether a stored identity can still be used: present, its refresh token not marked invalid
 * and its compliance date not passed.
 */
internal object TokenValidator {
    fun isValid(identityData: IdentityData?): Boolean =
        identityData != null && !identityData.isRefreshTokenInvalid() && identityData.isValid
}
