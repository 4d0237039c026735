/*
 * Reads a LocalDate from a JSON date-time string by trying two patterns in turn, and writes dates
 * back with formatDateOnly.
 */
package app.time

import app.datetime.formatDateOnly
import app.datetime.parseDateWithFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.threeten.bp.LocalDate
import java.text.ParseException

/**
 * Custom adapter (de)serializing [LocalDate] for Moshi
 */
class LocalDateJsonAdapter : JsonAdapter<LocalDate?>() {

    override fun fromJson(reader: JsonReader): LocalDate? {
        val dateString = reader.nextString()
        // Tried in this order, so a string that fails the first pattern, such as one ending in Z,
        // gets a second try with the pattern that expects Z.
        val dateFormats = listOf(
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss'Z'"
        )
        var date: LocalDate? = null
        for (dateFormat in dateFormats) {
            date = try {
                parseDateWithFormat(dateString, dateFormat)
            } catch (ex: Throwable) {
                ex.printStackTrace()
                continue
            }
            break
        }
        // If every pattern fails, date is still null and a ParseException with offset 0 is thrown.
        if (date == null) {
            throw ParseException("Unsupported date format", 0)
        }
        return date
    }

    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(formatDateOnly(value))
        }
    }
}
