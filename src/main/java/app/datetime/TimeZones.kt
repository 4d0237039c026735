package app.datetime

import org.threeten.bp.DateTimeException
import org.threeten.bp.ZoneId

/**
 * Resolves a [ZoneId] from a time zone region, falling back to the system default
 * when the region is missing or invalid.
 */
fun resolveTimeZone(timeZoneRegion: String?): ZoneId {

    // Null for a missing region or one ZoneId.of rejects, so both cases reach the same fallback.
    val tz: ZoneId? = when {
        // first attempts to parse the region to a valid time zone
        timeZoneRegion != null -> {
            try {
                ZoneId.of(timeZoneRegion)
            } catch (e: DateTimeException) {
                null
            }
        }
        else -> null
    }

    // Falls back to the device zone, so the result is never null.
    return tz ?: ZoneId.systemDefault()
}
