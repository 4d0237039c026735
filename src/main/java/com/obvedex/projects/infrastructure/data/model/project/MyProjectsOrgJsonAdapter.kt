/*
 * Converts MyProjectsOrg to and from JSON with Moshi, using String and Boolean adapters obtained
 * once at construction. fromJson matches each key against a fixed name table and keeps every field
 * in a nullable local. It then builds the object, throwing for any required field that was absent
 * or null. toJson writes all eleven keys in the same order, under their JSON names.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Class to deserialise MyProjectsOrg json fields.
 */
class MyProjectsOrgJsonAdapter(moshi: Moshi) : JsonAdapter<MyProjectsOrg>() {
    /**
     * A name's position in this table is the branch number in fromJson's when, so "class" at index
     * 8 fills orgClass; reordering this list without renumbering the branches would put values
     * into the wrong fields.
     */
    private val options: Options = Options.of("name", "legalName", "shortCode",
            "organisationId", "defaultCurrency", "timeZone", "region", "country",
            "class", "status", "isProvisioned")
    /**
     * One adapter serves all nine non-null string fields, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * Unlike the other string reads, its result is stored without a null check, so a JSON null for
     * "status" leaves statusCode null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "statusCode")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isProvisioned")

    /**
     * Reads one JSON object; keys may arrive in any order, and if a key repeats, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): MyProjectsOrg {
        // Every local starts as null, so a null after the loop means the key never appeared, which
        // the constructor call below turns into missingProperty.
        var name: String? = null
        var legalName: String? = null
        var shortCode: String? = null
        var organisationId: String? = null
        var defaultCurrencyId: String? = null
        var timeZone: String? = null
        var region: String? = null
        var country: String? = null
        var orgClass: String? = null
        var statusCode: String? = null
        var isProvisioned: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once, and the error gives
                // both the Kotlin name and the JSON name.
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                1 -> legalName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("legalName", "legalName", reader)
                2 -> shortCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("shortCode", "shortCode", reader)
                3 -> organisationId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("organisationId", "organisationId", reader)
                4 -> defaultCurrencyId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("defaultCurrencyId", "defaultCurrency", reader)
                5 -> timeZone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timeZone", "timeZone", reader)
                6 -> region = stringAdapter.fromJson(reader) ?: throw unexpectedNull("region", "region", reader)
                7 -> country = stringAdapter.fromJson(reader) ?: throw unexpectedNull("country", "country", reader)
                8 -> orgClass = stringAdapter.fromJson(reader) ?: throw unexpectedNull("orgClass", "class", reader)
                // An absent "status" and a JSON null both leave statusCode null, so neither case
                // throws.
                9 -> statusCode = nullableStringAdapter.fromJson(reader)
                10 -> isProvisioned = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isProvisioned", "isProvisioned", reader)
                -1 -> {
                    // Unknown keys are dropped: both the name and its whole value, nested or not,
                    // are consumed, so reading resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before validation, so the reader is already past the
        // object when a missing-field error is thrown.
        reader.endObject()
        // Each required field is checked in turn, and the first one missing throws, for example a
        // missing "class" reports orgClass; statusCode passes through with no check.
        return MyProjectsOrg(
                name = name ?: throw missingProperty("name", "name", reader),
                legalName = legalName ?: throw missingProperty("legalName", "legalName", reader),
                shortCode = shortCode ?: throw missingProperty("shortCode", "shortCode", reader),
                organisationId = organisationId
                        ?: throw missingProperty("organisationId", "organisationId", reader),
                defaultCurrencyId = defaultCurrencyId
                        ?: throw missingProperty("defaultCurrencyId", "defaultCurrency", reader),
                timeZone = timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
                region = region ?: throw missingProperty("region", "region", reader),
                country = country ?: throw missingProperty("country", "country", reader),
                orgClass = orgClass ?: throw missingProperty("orgClass", "class", reader),
                statusCode = statusCode,
                isProvisioned = isProvisioned
                        ?: throw missingProperty("isProvisioned", "isProvisioned", reader)
        )
    }

    /**
     * Writes one object with every key present.
     */
    override fun toJson(writer: JsonWriter, value: MyProjectsOrg?) {
        // A null top-level value is rejected, so nulls must be handled by wrapping this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The JSON names are the reverse of the read mapping, so output from this method can be
        // read back by fromJson.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("legalName")
        stringAdapter.toJson(writer, value.legalName)
        writer.name("shortCode")
        stringAdapter.toJson(writer, value.shortCode)
        writer.name("organisationId")
        stringAdapter.toJson(writer, value.organisationId)
        writer.name("defaultCurrency")
        stringAdapter.toJson(writer, value.defaultCurrencyId)
        writer.name("timeZone")
        stringAdapter.toJson(writer, value.timeZone)
        writer.name("region")
        stringAdapter.toJson(writer, value.region)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("class")
        stringAdapter.toJson(writer, value.orgClass)
        writer.name("status")
        // statusCode may be null here, so it goes through the nullable adapter.
        nullableStringAdapter.toJson(writer, value.statusCode)
        writer.name("isProvisioned")
        booleanAdapter.toJson(writer, value.isProvisioned)
        writer.endObject()
    }

    /**
     * The capacity of 35 matches the length of the result, "GeneratedJsonAdapter(MyProjectsOrg)".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("MyProjectsOrg")
        append(')')
    }
}
