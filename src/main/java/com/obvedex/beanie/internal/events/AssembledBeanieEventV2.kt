/*
 * Defines the serialized v2 event record and builds it from a BeanieEventV2, the profile and the
 * v2 application data. The application data is stored as a JSON object, and the behaviour
 * properties come from the event and the profile together.
 */
package com.obvedex.beanie.internal.events

import analytics.events.currentUtcTimestampV2
import analytics.events.toUserBehaviourProperties
import analytics.events.toUserIdJson
import com.obvedex.beanie.BeanieEventV2
import com.obvedex.beanie.BeanieProfile
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * A v2 event as it is queued and sent: source urn, type, ids, the event's own data as attributes,
 * the behaviour properties and the application data.
 */
@Serializable
data class AssembledBeanieEventV2(
    val id: String,
    val urn: String,
    val type: String,
    val time: String,
    val userId: JsonObject?,
    val hubdocUserId: JsonObject?,
    val organisationIdList: List<String>?,
    val practiceIdList: List<String>?,
    val attributes: JsonObject?,
    val userBehaviourProperties: UserBehaviourProperties,
    val applicationData: JsonObject,
    val eventProperties: JsonObject? = null,
    val anonymousId: String? = null,
) {
    companion object {
        /**
         * Every call draws a new random UUID, so assembling the same event twice yields two
         * distinct records. A null id list falls back to the profile's id or to an empty list.
         * eventProperties and anonymousId keep their null defaults.
         */
        fun create(
            event: BeanieEventV2,
            beanieUserProfile: BeanieProfile,
            applicationData: BeanieApplicationDataV2,
        ) = AssembledBeanieEventV2(
            id = UUID.randomUUID().toString(),
            urn = event.source,
            type = event.type,
            time = currentUtcTimestampV2(),
            userId = toUserIdJson(event.userId, beanieUserProfile.userId),
            hubdocUserId = toUserIdJson(event.hubdocUserId, beanieUserProfile.hubdocUserId),
            organisationIdList = event.organisationIdList ?: listOfNotNull(beanieUserProfile.organisationId?.toString()),
            practiceIdList = event.practiceIdList ?: listOfNotNull(beanieUserProfile.practiceId?.toString()),
            attributes = event.data,
            userBehaviourProperties = toUserBehaviourProperties(event, beanieUserProfile),
            applicationData = applicationData.buildJsonObject(),
        )
    }
}
