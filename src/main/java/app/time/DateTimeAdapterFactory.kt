/*
 * Supplies Moshi with JSON adapters for Instant, LocalDate and LocalDateTime by matching the
 * requested type exactly and ignoring annotations. Each adapter is wrapped in nullSafe, so JSON
 * null becomes Kotlin null without reaching the adapter. Any other type gets null, so Moshi tries
 * its other factories.
 */
package app.time

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime as DateTime
import java.lang.reflect.Type

/**
 * Adapter factory that creates adapters for [Instant], [LocalDate] and [DateTime].
 */
class DateTimeAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
        when (type) {
            Instant::class.java -> InstantJsonAdapter().nullSafe()
            LocalDate::class.java -> LocalDateJsonAdapter().nullSafe()
            DateTime::class.java -> LocalDateTimeJsonAdapter().nullSafe()
            else -> null
        }
}
