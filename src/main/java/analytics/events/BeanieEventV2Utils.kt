/*
 * Shapes V2 analytics event data. Three internal entry points each hand off to a private builder:
 * one assembles behaviour properties from the event, one formats the current moment as a UTC
 * timestamp, and one wraps a user id in a JSON object with a single "value" key.
 */
package analytics.events

import com.obvedex.beanie.BeanieEventV2
import com.obvedex.beanie.BeanieProfile
import com.obvedex.beanie.internal.events.AssembledBeanieEventV2
import com.obvedex.beanie.internal.events.UserBehaviourProperties
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal fun toUserBehaviourProperties(
    eventData: BeanieEventV2,
    profile: BeanieProfile
): UserBehaviourProperties = buildUserBehaviourProperties(eventData, profile)

internal fun currentUtcTimestampV2(): String = formatUtcTimestampV2()

internal fun toUserIdJson(eventDataUserId: String?, profileUserId: UUID?): JsonObject? =
    buildUserIdProperties(eventDataUserId, profileUserId)

/**
 * This replaces eventProperties with only {"value": anonymousUserId} and drops any existing
 * properties.
 */
internal fun AssembledBeanieEventV2.withAnonymousUserId(anonymousUserId: String): AssembledBeanieEventV2 =
    copy(eventProperties = buildJsonObject { put("value", anonymousUserId) })

private fun buildUserBehaviourProperties(
    eventData: BeanieEventV2,
    profile: BeanieProfile
): UserBehaviourProperties =
    UserBehaviourProperties(eventData.category.value, eventData.productArea)
        .setEntityIdList(eventData.entityIdList)
        .let { props ->
            when (val sourceDomain = eventData.sourceDomain) {
                // A null sourceDomain leaves the properties unchanged instead of overwriting them
                // with null.
                null -> props
                else -> props.copy(sourceDomain = sourceDomain)
            }
        }

private fun formatUtcTimestampV2(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        // The 'Z' in the pattern is a literal, so the zone must be UTC for the suffix to be true.
        // Each call builds its own formatter because SimpleDateFormat is not thread-safe.
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(Date())

private fun buildUserIdProperties(
    eventDataUserId: String?,
    profileUserId: UUID?
): JsonObject? =
    when {
        // The event's id wins over the profile's. For example, ("u1", someUuid) gives
        // {"value":"u1"}, (null, someUuid) gives the UUID's string, and two nulls give no object.
        eventDataUserId == null && profileUserId == null -> null
        else -> buildJsonObject { put("value", eventDataUserId ?: profileUserId.toString()) }
    }
