/*
 * Stores AccountingMonth as a string by going through AccountingDay in both directions. Decoding
 * parses a day and converts it to its month; encoding turns the month into a day and formats that.
 * Any string parseAccountingDay rejects fails the decode.
 */
package app.serialization

import app.accounting.toAccountingDay
import com.obvedex.accountingdate.AccountingDay
import com.obvedex.accountingdate.AccountingMonth
import com.obvedex.accountingdate.format
import com.obvedex.accountingdate.parseAccountingDay
import com.obvedex.accountingdate.toAccountingMonth
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AccountingMonthSerializer : KSerializer<AccountingMonth> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("AccountingMonth", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): AccountingMonth =
        AccountingDay.parseAccountingDay(decoder.decodeString()).toAccountingMonth()

    override fun serialize(encoder: Encoder, value: AccountingMonth) {
        // The format called here is the one imported from the accountingdate package, not
        // AccountingDaySerializer.format.
        encoder.encodeString(format(value.toAccountingDay()))
    }
}
