/*
 * Room type converter for LocalDate and LocalDateTime columns stored as strings; each function
 * passes null straight through and hands non-null values to the matching app.datetime parse or
 * format function.
 */
package app.data.converters

import androidx.room.TypeConverter
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalDate

class DateConverter {

    @TypeConverter
    fun parseDate(value: String?): LocalDate? = value?.let { app.datetime.parseDate(it) }

    @TypeConverter
    fun parseDateTime(value: String?): LocalDateTime? = value?.let { app.datetime.parseDateTime(it) }

    @TypeConverter
    fun formatDate(date: LocalDate?): String? = date?.let {
        app.datetime.formatDateOnly(it)
    }

    @TypeConverter
    fun formatDateTime(dateTime: LocalDateTime?): String? = dateTime?.let {
        app.datetime.formatDateTime(it)
    }
}
