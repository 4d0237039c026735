/*
 * Converts Invoice to and from a JSON object, fetching one Moshi adapter per value type at
 * construction and reusing it for every field of that type. fromJson matches each key against
 * options by index and stores values in nullable locals. After endObject it builds the Invoice,
 * throwing for any of the four required fields that were absent and defaulting projectId to an
 * empty string. toJson writes all sixteen keys in the same order as options, using dateOrgTz and
 * dueDateOrgTz for the two dates.
 */
package com.obvedex.projects.model.invoice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.obvedex.projects.model.Amount
import org.threeten.bp.LocalDate

internal class InvoiceJsonAdapter(moshi: Moshi) : JsonAdapter<Invoice>() {
    /**
     * Positions matter: selectName returns the index of the matched key, and each when branch in
     * fromJson relies on this order. For example, dateOrgTz at index 7 fills date.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invoiceId", 
            "projectId",
            "contactId",
            "contactName",
            "avatarColour",
            "items",
            "number",
            "dateOrgTz",
            "dueDateOrgTz",
            "reference",
            "xeroDeepLink",
            "currency",
            "projectInvoiceTotal",
            "total",
            "status",
            "isDeposit")

    /**
     * Used for properties that must not be null. This class checks for null after each read; the
     * adapter itself does not.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), 
            "invoiceId")

    /**
     * Same lookup as stringAdapter apart from the name. Fields read through it keep a JSON null
     * instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), 
            "contactName")

    private val nullableListOfInvoiceLineItemAdapter: JsonAdapter<List<InvoiceLineItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, InvoiceLineItem::class.java), emptySet(), "items")

    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java, emptySet(), "date")

    private val nullableAmountAdapter: JsonAdapter<Amount?> = moshi.adapter(Amount::class.java, emptySet(), "projectInvoiceTotal")

    /**
     * javaObjectType asks for the boxed java.lang.Boolean, which can hold null, rather than the
     * primitive boolean.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDeposit")

    override fun toString(): String = "GeneratedJsonAdapter(Invoice)"

    override fun fromJson(reader: JsonReader): Invoice {
        reader.beginObject()
        var invoiceId: String? = null
        var projectId: String? = null
        var contactId: String? = null
        var contactName: String? = null
        var avatarColour: String? = null
        var items: List<InvoiceLineItem>? = null
        var number: String? = null
        var date: LocalDate? = null
        var dueDate: LocalDate? = null
        var reference: String? = null
        var xeroDeepLink: String? = null
        var currency: String? = null
        var projectInvoiceTotal: Amount? = null
        var total: Amount? = null
        var status: String? = null
        var isDeposit: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key throws here with the key's path, before the
                // rest of the object is read.
                0 -> invoiceId = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'invoiceId' was null at ${reader.path}")
                // projectId is nullable only as a local: a JSON null throws, while an absent key
                // later becomes an empty string.
                1 -> projectId = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'projectId' was null at ${reader.path}")
                2 -> contactId = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'contactId' was null at ${reader.path}")
                // Nullable fields take a JSON null as is, so null and a missing key give the same
                // result.
                3 -> contactName = nullableStringAdapter.fromJson(reader)
                4 -> avatarColour = nullableStringAdapter.fromJson(reader)
                5 -> items = nullableListOfInvoiceLineItemAdapter.fromJson(reader)
                6 -> number = nullableStringAdapter.fromJson(reader)
                7 -> date = nullableLocalDateAdapter.fromJson(reader)
                8 -> dueDate = nullableLocalDateAdapter.fromJson(reader)
                9 -> reference = nullableStringAdapter.fromJson(reader)
                10 -> xeroDeepLink = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'xeroDeepLink' was null at ${reader.path}")
                11 -> currency = nullableStringAdapter.fromJson(reader)
                12 -> projectInvoiceTotal = nullableAmountAdapter.fromJson(reader)
                13 -> total = nullableAmountAdapter.fromJson(reader)
                14 -> status = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'status' was null at ${reader.path}")
                15 -> isDeposit = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value consumes it fully, nested content included, so unknown
                    // keys never fail parsing. A repeated known key overwrites the earlier value.
                    reader.skipValue()
                }
            }
        }
        // Required-property checks run only after the whole object is consumed, so the reported
        // path is where the object ended. Of several missing keys, only the first in argument
        // order is reported.
        reader.endObject()
        // Example: input with invoiceId, contactId, xeroDeepLink and status but no projectId
        // yields projectId "" and null for every nullable field not given.
        return Invoice(
                invoiceId = invoiceId ?: throw JsonDataException("Required property 'invoiceId' missing at ${reader.path}"),
                projectId = projectId ?: "",
                contactId = contactId ?: throw JsonDataException("Required property 'contactId' missing at ${reader.path}"),
                contactName = contactName,
                avatarColour = avatarColour,
                items = items,
                number = number,
                date = date,
                dueDate = dueDate,
                reference = reference,
                xeroDeepLink = xeroDeepLink ?: throw JsonDataException("Required property 'xeroDeepLink' missing at ${reader.path}"),
                currency = currency,
                projectInvoiceTotal = projectInvoiceTotal,
                total = total,
                status = status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}"),
                isDeposit = isDeposit
        )
    }

    override fun toJson(writer: JsonWriter, value: Invoice?) {
        // Rejects a null Invoice; wrapping the adapter with nullSafe() writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null nullable fields are still passed to their adapters. Whether the key appears in the
        // output then depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("invoiceId")
        stringAdapter.toJson(writer, value.invoiceId)
        writer.name("projectId")
        // projectId is always written, so an invoice parsed without that key is written back with
        // "projectId": "".
        stringAdapter.toJson(writer, value.projectId)
        writer.name("contactId")
        stringAdapter.toJson(writer, value.contactId)
        writer.name("contactName")
        nullableStringAdapter.toJson(writer, value.contactName)
        writer.name("avatarColour")
        nullableStringAdapter.toJson(writer, value.avatarColour)
        writer.name("items")
        nullableListOfInvoiceLineItemAdapter.toJson(writer, value.items)
        writer.name("number")
        nullableStringAdapter.toJson(writer, value.number)
        writer.name("dateOrgTz")
        nullableLocalDateAdapter.toJson(writer, value.date)
        writer.name("dueDateOrgTz")
        nullableLocalDateAdapter.toJson(writer, value.dueDate)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value.reference)
        writer.name("xeroDeepLink")
        stringAdapter.toJson(writer, value.xeroDeepLink)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.name("projectInvoiceTotal")
        nullableAmountAdapter.toJson(writer, value.projectInvoiceTotal)
        writer.name("total")
        nullableAmountAdapter.toJson(writer, value.total)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("isDeposit")
        nullableBooleanAdapter.toJson(writer, value.isDeposit)
        writer.endObject()
    }
}
