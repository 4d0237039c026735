/*
 * Lets Retrofit turn Instant, LocalDate and LocalDateTime values into strings wherever it asks for
 * a string converter, such as query and path parameters, using the app's format helpers.
 */
package app.time

import app.datetime.formatDateOnly
import app.datetime.formatDateTime
import app.datetime.formatInstant
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime as DateTime
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Converter factory that creates string converters for [Instant], [LocalDate] and [DateTime].
 */
class DateTimeConverterFactory : Converter.Factory() {

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        // Only these exact classes match; any other type gets null, so Retrofit falls back to
        // another factory or its default string conversion.
        return when (type) {
            Instant::class.java -> Converter<Instant, String> { formatInstant(it) }
            LocalDate::class.java -> Converter<LocalDate, String> { formatDateOnly(it) }
            DateTime::class.java -> Converter<DateTime, String> { formatDateTime(it) }

            else -> null
        }
    }
}
