/*
 * Converts ProjectsOrg objects to and from JSON objects by hand with Moshi's streaming reader and
 * writer, without reflection. The options table fixes the index of each of the fifteen known keys,
 * and the branches in fromJson depend on those indices, while toJson writes the same keys in the
 * same order. Three delegate adapters, obtained from the Moshi instance at construction, decode
 * and encode the single values. Reading collects values into nullable locals, then builds the
 * object in two steps: a constructor call for the required and nullable fields, and a copy that
 * overlays parsed values on fields that have constructor defaults.
 */
package com.obvedex.projects.orgs.projectorgs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reflection-free [JsonAdapter] for [ProjectsOrg].
 */
class ProjectsOrgJsonAdapter constructor(
    moshi: Moshi,
) : JsonAdapter<ProjectsOrg>() {

    /**
     * selectName returns a key's position in this list, or -1 for any other key, so inserting or
     * reordering entries here means renumbering every branch in fromJson.
     */
    private val options = JsonReader.Options.of(
        "orgType",            // 0
        "defaultCurrencyId",   // 1
        "role",                // 2
        "roleType",            // 3
        "isTrial",             // 4
        "isPractice",          // 5
        "sourceKey",           // 6
        "versionCode",         // 7
        "isOffline",           // 8
        "timeZone",            // 9
        "region",              // 10
        "shortCode",           // 11
        "name",                // 12
        "statusCode",          // 13
        "setupStatusCode",    // 14
    )

    /**
     * Both string adapters are requested for the same type; whether null is allowed is decided at
     * each call site, where non-null fields throw on a null result and nullable ones keep it.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "orgType")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "role")
    /**
     * Uses the primitive boolean type; a null read still ends in a JsonDataException at the call
     * site.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "isTrial")

    override fun fromJson(reader: JsonReader): ProjectsOrg {
        // A null local means the key was not seen, or for role, statusCode and setupStatusCode
        // also an explicit JSON null; a repeated key overwrites the earlier value, so the last one
        // wins.
        var orgType: String? = null
        var defaultCurrencyId: String? = null
        var role: String? = null
        var roleType: String? = null
        var isTrial: Boolean? = null
        var isPractice: Boolean? = null
        var sourceKey: String? = null
        var versionCode: String? = null
        var isOffline: Boolean? = null
        var timeZone: String? = null
        var region: String? = null
        var shortCode: String? = null
        var name: String? = null
        var statusCode: String? = null
        var setupStatusCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { // orgType
                    // A JSON null for a non-null field fails here with a 'Non-null value' message,
                    // whereas an absent key is caught only after the loop with 'Required
                    // property'.
                    orgType = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'orgType' was null at ${reader.path}")
                }
                1 -> { // defaultCurrencyId
                    defaultCurrencyId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'defaultCurrencyId' was null at ${reader.path}")
                }
                2 -> { // role
                    // An explicit null and an absent key both leave role null.
                    role = nullableStringAdapter.fromJson(reader)
                }
                3 -> { // roleType
                    roleType = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'roleType' was null at ${reader.path}")
                }
                4 -> { // isTrial
                    isTrial = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isTrial' was null at ${reader.path}")
                }
                5 -> { // isPractice
                    isPractice = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isPractice' was null at ${reader.path}")
                }
                6 -> { // sourceKey
                    sourceKey = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'sourceKey' was null at ${reader.path}")
                }
                7 -> { // versionCode
                    versionCode = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'versionCode' was null at ${reader.path}")
                }
                8 -> { // isOffline
                    isOffline = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isOffline' was null at ${reader.path}")
                }
                9 -> { // timeZone
                    timeZone = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'timeZone' was null at ${reader.path}")
                }
                10 -> { // region
                    region = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'region' was null at ${reader.path}")
                }
                11 -> { // shortCode
                    shortCode = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'shortCode' was null at ${reader.path}")
                }
                12 -> { // name
                    name = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                }
                13 -> { // statusCode
                    statusCode = nullableStringAdapter.fromJson(reader)
                }
                14 -> { // setupStatusCode
                    setupStatusCode = nullableStringAdapter.fromJson(reader)
                }
                -1 -> { // unknown name — skip it and its value
                    // Both skips are needed: on a miss selectName consumes no name, and a value
                    // left in place would be read as the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Properties without defaults are required; the rest fall back to the constructor defaults.
        val result = ProjectsOrg(
            role = role,
            timeZone = timeZone ?: throw JsonDataException("Required property 'timeZone' missing at ${reader.path}"),
            region = region ?: throw JsonDataException("Required property 'region' missing at ${reader.path}"),
            shortCode = shortCode ?: throw JsonDataException("Required property 'shortCode' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            statusCode = statusCode,
            setupStatusCode = setupStatusCode,
        )
        // The constructor call relies on ProjectsOrg defaults for the eight fields it omits; copy
        // then replaces each of them with the parsed value when one was read. For example, JSON
        // holding only timeZone, region, shortCode and name yields those four values, null role
        // and status codes, and the constructor defaults for everything else.
        return result.copy(
            orgType = orgType ?: result.orgType,
            defaultCurrencyId = defaultCurrencyId ?: result.defaultCurrencyId,
            roleType = roleType ?: result.roleType,
            isTrial = isTrial ?: result.isTrial,
            isPractice = isPractice ?: result.isPractice,
            sourceKey = sourceKey ?: result.sourceKey,
            versionCode = versionCode ?: result.versionCode,
            isOffline = isOffline ?: result.isOffline,
        )
    }

    override fun toJson(writer: JsonWriter, value: ProjectsOrg?) {
        // A null object is rejected outright; callers needing null output must wrap this adapter
        // with nullSafe().
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every field, the nullable ones included, is written under the same key fromJson reads.
        writer.name("orgType")
        stringAdapter.toJson(writer, value.orgType)
        writer.name("defaultCurrencyId")
        stringAdapter.toJson(writer, value.defaultCurrencyId)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value.role)
        writer.name("roleType")
        stringAdapter.toJson(writer, value.roleType)
        writer.name("isTrial")
        booleanAdapter.toJson(writer, value.isTrial)
        writer.name("isPractice")
        booleanAdapter.toJson(writer, value.isPractice)
        writer.name("sourceKey")
        stringAdapter.toJson(writer, value.sourceKey)
        writer.name("versionCode")
        stringAdapter.toJson(writer, value.versionCode)
        writer.name("isOffline")
        booleanAdapter.toJson(writer, value.isOffline)
        writer.name("timeZone")
        stringAdapter.toJson(writer, value.timeZone)
        writer.name("region")
        stringAdapter.toJson(writer, value.region)
        writer.name("shortCode")
        stringAdapter.toJson(writer, value.shortCode)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("statusCode")
        nullableStringAdapter.toJson(writer, value.statusCode)
        writer.name("setupStatusCode")
        nullableStringAdapter.toJson(writer, value.setupStatusCode)
        writer.endObject()
    }

    /**
     * Names the adapter in debug output; it plays no part in reading or writing.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ProjectsOrg)"
}
