/*
 * Holds four optional UUID identifiers for a profile, each null unless given.
 */
package com.obvedex.beanie

import java.util.UUID

data class BeanieProfile(
    val userId: UUID? = null,
    val hubdocUserId: UUID? = null,
    val organisationId: UUID? = null,
    val practiceId: UUID? = null
)
