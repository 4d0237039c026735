package auth

import auth.lock.hasComplianceExpiry
import com.obvedex.identity.IdentityData

/**
 * The stored identity is valid while its compliance date, if any, lies in the future; after it,
 * the refresh token must be renewed with the compliance grant.
 */
internal val IdentityData.isValid: Boolean
    get() = !hasComplianceExpiry() ||
        (tokenData.compliance?.compliancePendingDate ?: Long.MAX_VALUE) > System.currentTimeMillis()
