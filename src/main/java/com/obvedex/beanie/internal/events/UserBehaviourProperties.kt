/*
 * Holds the behaviour fields of a v2 event; setEntityIdList returns a changed copy and leaves the
 * receiver unchanged, as the properties are read-only.
 */
package com.obvedex.beanie.internal.events

import kotlinx.serialization.Serializable

/** What a v2 event tells about the user's behaviour: its category, product area and entities. */
@Serializable
data class UserBehaviourProperties(
    val eventCategory: String,
    val productArea: String,
    val entityIdList: List<String>? = null,
    val sourceDomain: String? = null,
) {
    fun setEntityIdList(entityIdList: List<String>?): UserBehaviourProperties = copy(entityIdList = entityIdList)
}
