/*
 * Converts between JSON objects and CreditNote values with Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed option table and passes its value to the delegate
 * adapter for that property's type. It builds the CreditNote only once the whole object has been
 * read. toJson writes the nine keys back in one fixed order.
 */
package com.obvedex.projects.infrastructure.data.model.creditnotes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.obvedex.projects.infrastructure.data.model.Amount
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDate

class CreditNoteJsonAdapter(moshi: Moshi) : JsonAdapter<CreditNote>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * branches in fromJson; inserting a key shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
    	"creditNoteId", "projectId", "contactId", "number", "dateUtc", "status",
    	"xeroDeepLink", "projectCreditNoteTotal", "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
    	emptySet(), "creditNoteId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
    	emptySet(), "number")
    /**
     * The Moshi instance must already have adapters for LocalDate and Amount, or these lookups
     * fail when this adapter is constructed.
     */
    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
        moshi.adapter<LocalDate?>(LocalDate::class.java, emptySet(), "date")
    private val nullableAmountAdapter: JsonAdapter<Amount?> =
        moshi.adapter<Amount?>(Amount::class.java, emptySet(), "projectCreditNoteTotal")

    /**
     * The capacity 32 is the exact length of the result: 21 characters for the prefix, 10 for
     * CreditNote and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CreditNote").append(')')
    }

    override fun fromJson(reader: JsonReader): CreditNote {
        var creditNoteId: String? = null
        var projectId: String? = null
        var contactId: String? = null
        var number: String? = null
        var date: LocalDate? = null
        var status: String? = null
        var xeroDeepLink: String? = null
        var projectCreditNoteTotal: Amount? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key fails at once, while a missing key is caught only
                // after the loop; a repeated key simply overwrites the earlier value.
                0 -> creditNoteId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creditNoteId", "creditNoteId", reader)
                1 -> projectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId", "projectId", reader)
                2 -> contactId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactId", "contactId", reader)
                3 -> number = nullableStringAdapter.fromJson(reader)
                4 -> date = nullableLocalDateAdapter.fromJson(reader)
                5 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                6 -> xeroDeepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("xeroDeepLink", "xeroDeepLink", reader)
                7 -> projectCreditNoteTotal = nullableAmountAdapter.fromJson(reader)
                8 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // selectName returns -1 for any key not in the options table, and both the
                    // name and its whole value, nested or not, are skipped, so unknown keys are
                    // tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local is still null here only if its key never appeared, which raises a
        // missing-property error naming both the property and the JSON key; for example, an object
        // lacking type fails even when every other key is present.
        return CreditNote(
            creditNoteId = creditNoteId ?: throw Util.missingProperty("creditNoteId", "creditNoteId", reader),
            projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
            contactId = contactId ?: throw Util.missingProperty("contactId", "contactId", reader),
            number = number,
            date = date,
            status = status ?: throw Util.missingProperty("status", "status", reader),
            xeroDeepLink = xeroDeepLink ?: throw Util.missingProperty("xeroDeepLink", "xeroDeepLink", reader),
            projectCreditNoteTotal = projectCreditNoteTotal,
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    /**
     * Passing null throws; a caller that may hold null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CreditNote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("creditNoteId")
        stringAdapter.toJson(writer, value_.creditNoteId)
        writer.name("projectId")
        stringAdapter.toJson(writer, value_.projectId)
        writer.name("contactId")
        stringAdapter.toJson(writer, value_.contactId)
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.name("dateUtc")
        nullableLocalDateAdapter.toJson(writer, value_.date)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("xeroDeepLink")
        stringAdapter.toJson(writer, value_.xeroDeepLink)
        writer.name("projectCreditNoteTotal")
        nullableAmountAdapter.toJson(writer, value_.projectCreditNoteTotal)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
