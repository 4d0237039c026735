package app.data.converters

import androidx.room.TypeConverter
import datetime.DateTime
import datetime.LocalDate

class DateConverter {

    @TypeConverter
    fun parseDate(value: String?): LocalDate? = value?.let { dates.parseDate(it) }

    @TypeConverter
    fun parseDateTime(value: String?): DateTime? = value?.let { dates.parseDateTime(it) }

    @TypeConverter
    fun formatDate(date: LocalDate?): String? = date?.let {
        dates.formatDateOnly(it)
    }

    @TypeConverter
    fun formatDateTime(dateTime: DateTime?): String? = dateTime?.let {
        dates.formatDateTime(it)
    }
}
