/*
 * Reads a LocalDateTime from a JSON date-time string by trying two patterns in turn, and writes
 * values back with formatDateTime.
 */
package app.time

import app.datetime.formatDateTime
import app.datetime.parseDateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.threeten.bp.LocalDateTime as DateTime
import java.text.ParseException

/**
 * Custom adapter (de)serializing [DateTime] (LocalDateTime) for Moshi
 */
class LocalDateTimeJsonAdapter : JsonAdapter<DateTime?>() {

    override fun fromJson(reader: JsonReader): DateTime? {
        val dateString = reader.nextString()
        // Tried in this order, so a string that fails the first pattern, such as one ending in Z,
        // gets a second try with the pattern that expects Z.
        val dateFormats = listOf(
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss'Z'"
        )
        var dateTime: DateTime? = null
        for (dateFormat in dateFormats) {
            // A failed pattern moves to the next without logging, unlike the LocalDate adapter;
            // the break keeps the first successful result.
            dateTime = try {
                parseDateTime(dateString, dateFormat)
            } catch (ex: Throwable) {
                continue
            }
            break
        }
        // If every pattern fails, dateTime is still null and a ParseException with offset 0 is
        // thrown.
        if (dateTime == null) {
            throw ParseException("Unsupported date format", 0)
        }
        return dateTime
    }

    override fun toJson(writer: JsonWriter, value: DateTime?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(formatDateTime(value))
        }
    }
}
