/*
 * Reads an Instant from a JSON string through parseInstant and writes it back as a string with
 * formatInstant.
 */
package app.time

import app.datetime.formatInstant
import app.datetime.parseInstant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.threeten.bp.Instant

/**
 * Custom adapter (de)serializing [Instant] for Moshi
 */
class InstantJsonAdapter : JsonAdapter<Instant?>() {

    override fun fromJson(reader: JsonReader): Instant? {
        // nextString throws on a JSON null or a non-string token; the nullSafe wrapper from the
        // factory handles null before this is reached.
        val dateString = reader.nextString()
        return parseInstant(dateString)
    }

    override fun toJson(writer: JsonWriter, value: Instant?) {
        // This branch writes JSON null when the adapter is used without the nullSafe wrapper.
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(formatInstant(value))
        }
    }
}
