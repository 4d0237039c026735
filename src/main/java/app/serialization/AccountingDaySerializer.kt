/*
 * Reads and writes AccountingDay as a JSON string. Parsing tries a full UTC-style timestamp
 * pattern and then a date-only pattern, keeping the first that succeeds. Writing always produces a
 * zero-padded year-month-day string with any time part dropped.
 */
package app.serialization

import com.obvedex.accountingdate.AccountingDay
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AccountingDaySerializer : KSerializer<AccountingDay> {
    private val formats = listOf(
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT),
        SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
    )

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("AccountingDay", PrimitiveKind.STRING)

    fun parse(string: String): AccountingDay =
        formats.firstNotNullOfOrNull { format -> runCatching { format.parse(string) }.getOrNull()?.let { date -> AccountingDay(year = date.year + 1900, month = date.month + 1, day = date.date) } }
            ?: throw IllegalArgumentException("Invalid ISO 8061 String format, could not parse $string")

    override fun deserialize(decoder: Decoder): AccountingDay {
        return parse(decoder.decodeString())
    }

    fun format(day: AccountingDay): String {
        // Pads to fixed widths: year 7, month 3, day 9 gives "0007-03-09".
        return "%04d-%02d-%02d".format(day.year, day.month, day.day)
    }

    override fun serialize(encoder: Encoder, value: AccountingDay) {
        encoder.encodeString(format(value))
    }
}
