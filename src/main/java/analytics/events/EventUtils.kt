/*
 * Provides helpers for AssembledBeanieEvent: a UTC timestamp string for the current moment, and a
 * copy of an event that carries an anonymous user id.
 */
package analytics.events

import com.obvedex.beanie.internal.events.AssembledBeanieEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal fun currentUtcTimestamp(): String = formatUtcTimestamp()

/**
 * Existing properties are kept, with null treated as empty. An earlier anonymousUserId key is
 * overwritten because the right-hand map wins in +.
 */
internal fun AssembledBeanieEvent.withAnonymousUserId(anonymousUserId: String): AssembledBeanieEvent =
    copy(
        eventProperties = JsonObject(
            (eventProperties ?: emptyMap()) + mapOf("anonymousUserId" to JsonPrimitive(anonymousUserId))
        )
    )

private fun formatUtcTimestamp(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        // Fixing the zone to UTC keeps the literal Z suffix accurate.
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(Date())
