/*
 * Reads and writes Quote as a JSON object of twelve keys; the JSON names of the three dates carry
 * a Utc suffix that the Quote properties drop. fromJson collects each value into a nullable local
 * as its key arrives, in any order, then builds Quote after the closing brace. quoteId, contactId,
 * xeroDeepLink and status are required, projectId falls back to an empty string when absent, and
 * the other seven may be missing or null. toJson always writes all twelve keys in options order,
 * so reading and then writing adds projectId even when the input lacked it.
 */
package com.obvedex.projects.infrastructure.data.model.quote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.obvedex.projects.infrastructure.data.model.Amount
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import org.threeten.bp.LocalDate

/**
 * A JSON Moshi adapter configuration for [Quote]
 */
public class QuoteJsonAdapter(
        moshi: Moshi,
) : JsonAdapter<Quote>() {
    /**
     * Positions 0 to 11 here are the numbers the when in fromJson matches on, so this order must
     * stay in step with those branches; dateUtc sits at 5 and feeds the date local.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "quoteId",
        "projectId",
        "contactId",
        "contactName",
        "avatarColour",
        "dateUtc",
        "expiryDateUtc",
        "updatedDateUtc",
        "number",
        "xeroDeepLink",
        "total",
        "status",
    )

    /**
     * This non-null delegate is shared by the five string keys that reject JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "quoteId",
    )

    /**
     * It has the same String type as stringAdapter but is typed nullable, and it serves
     * contactName, avatarColour and number, where a JSON null is stored as null instead of
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "contactName",
    )

    /**
     * Like the LocalDate delegate below, it is looked up from the Moshi instance once, when this
     * adapter is constructed.
     */
    private val nullableAmountAdapter: JsonAdapter<Amount?> = moshi.adapter(
        Amount::class.java,
        emptySet(),
        "total",
    )

    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(
        LocalDate::class.java,
        emptySet(),
        "date",
    )

    public override fun fromJson(reader: JsonReader): Quote {
        reader.beginObject()
        var quoteId: String? = null
        var projectId: String? = null
        var contactId: String? = null
        var contactName: String? = null
        var avatarColour: String? = null
        var date: LocalDate? = null
        var expiryDate: LocalDate? = null
        var updatedDate: LocalDate? = null
        var number: String? = null
        var xeroDeepLink: String? = null
        var total: Amount? = null
        var status: String? = null
        // Duplicate keys are not rejected; a later occurrence overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> quoteId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "quoteId",
                    "quoteId",
                    reader,
                )

                // projectId rejects an explicit null here even though an absent projectId is
                // accepted below, so {"projectId":null} throws while omitting the key gives "".
                1 -> projectId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "projectId",
                    "projectId",
                    reader,
                )

                2 -> contactId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "contactId",
                    "contactId",
                    reader,
                )

                // Optional keys keep whatever the delegate returns, so JSON null and a missing key
                // both leave the local null, and Quote receives null.
                3 -> contactName = nullableStringAdapter.fromJson(reader)
                4 -> avatarColour = nullableStringAdapter.fromJson(reader)
                5 -> date = nullableLocalDateAdapter.fromJson(reader)
                6 -> expiryDate = nullableLocalDateAdapter.fromJson(reader)
                7 -> updatedDate = nullableLocalDateAdapter.fromJson(reader)
                8 -> number = nullableStringAdapter.fromJson(reader)
                9 -> xeroDeepLink = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "xeroDeepLink",
                    "xeroDeepLink",
                    reader,
                )
                10 -> total = nullableAmountAdapter.fromJson(reader)
                11 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "status",
                    "status",
                    reader,
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value after the name leaves the reader at the next name, so the
                    // loop can continue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"quoteId":"q1","contactId":"c1","xeroDeepLink":"x","status":"open"}, the four
        // required locals are set, projectId becomes "" and the seven optional properties are
        // null; leaving status out instead throws missingProperty for status.
        return Quote(
            quoteId = quoteId ?: throw missingProperty("quoteId", "quoteId", reader),
            projectId = projectId ?: "",
            contactId = contactId ?: throw missingProperty("contactId", "contactId", reader),
            contactName = contactName,
            avatarColour = avatarColour,
            date = date,
            expiryDate = expiryDate,
            updatedDate = updatedDate,
            number = number,
            xeroDeepLink = xeroDeepLink ?: throw missingProperty("xeroDeepLink", "xeroDeepLink", reader),
            total = total,
            status = status ?: throw missingProperty("status", "status", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Quote?) {
        // A null Quote is refused, so nullable output requires wrapping the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("quoteId")
        stringAdapter.toJson(writer, value_.quoteId)
        writer.name("projectId")
        stringAdapter.toJson(writer, value_.projectId)
        writer.name("contactId")
        stringAdapter.toJson(writer, value_.contactId)
        writer.name("contactName")
        nullableStringAdapter.toJson(writer, value_.contactName)
        writer.name("avatarColour")
        nullableStringAdapter.toJson(writer, value_.avatarColour)
        // The date property is written under dateUtc, the name fromJson reads at index 5, so
        // written output can be read back by this adapter.
        writer.name("dateUtc")
        nullableLocalDateAdapter.toJson(writer, value_.date)
        writer.name("expiryDateUtc")
        nullableLocalDateAdapter.toJson(writer, value_.expiryDate)
        writer.name("updatedDateUtc")
        nullableLocalDateAdapter.toJson(writer, value_.updatedDate)
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.name("xeroDeepLink")
        stringAdapter.toJson(writer, value_.xeroDeepLink)
        writer.name("total")
        nullableAmountAdapter.toJson(writer, value_.total)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * The 27 is only the builder's initial capacity; the text names the adapter and Quote.
     */
    public override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(")
        append("Quote")
        append(')')
    }
}
