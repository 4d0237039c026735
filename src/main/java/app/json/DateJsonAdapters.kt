/*
 * take(19) keeps the date and time up to the seconds, so fractional seconds or an offset after
 * them are dropped before parsing. Shorter strings pass through whole, and unparsable ones throw.
 * Writing uses DATE_TIME, so the seconds always appear, even when zero, unlike
 * LocalDateTime.toString.
 */
package app.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * JSON form of the models' dates: a date is "yyyy-MM-dd" and a date-time "yyyy-MM-ddTHH:mm:ss";
 * a date also reads from a date-time string (its first ten characters).
 */
object DateJsonAdapters {

    private val DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    @FromJson
    fun localDateFromJson(value: String): LocalDate = LocalDate.parse(value.take(10))

    @ToJson
    fun localDateToJson(value: LocalDate): String = value.toString()

    @FromJson
    fun localDateTimeFromJson(value: String): LocalDateTime = LocalDateTime.parse(value.take(19))

    @ToJson
    fun localDateTimeToJson(value: LocalDateTime): String = value.format(DATE_TIME)
}
