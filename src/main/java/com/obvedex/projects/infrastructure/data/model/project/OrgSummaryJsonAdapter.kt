/*
 * Reads and writes OrgSummary as a JSON object with eight fixed keys, using Moshi's reader and
 * writer. fromJson collects each key's value into a local, tracks in a bitmask which of the three
 * defaulted properties (summaryCreationTime, orgClass, region) appeared, and then picks a
 * constructor. If all three appeared it calls the primary constructor; otherwise it calls Kotlin's
 * defaults constructor, found once by reflection and cached. toJson writes every property back in
 * the same key order.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrgSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<OrgSummary>() {

    /**
     * Caches the reflective constructor lookup; a race between threads only repeats the lookup,
     * since both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<OrgSummary>? = null

    /**
     * Each key's position here is the index that selectName returns, so the when branches in
     * fromJson must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "summaryCreationTime", "name", "defaultCurrencyId", "shortCode", "organisationId",
        "orgClass", "region", "timeZone"
    )
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java, emptySet(), "summaryCreationTime"
        )
    /**
     * One instance serves all five non-null string properties; the "name" argument does not tie it
     * to that property.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "name")
    /**
     * Serves orgClass and region, the only string properties that accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String>(String::class.java, emptySet(), "orgClass")

    override fun fromJson(reader: JsonReader): OrgSummary {
        // Starts as a placeholder so it can be passed to the defaults constructor; when bit 0x1 is
        // still set, that constructor uses the property's own default instead.
        var summaryCreationTime: Long? = 0L
        var name: String? = null
        var defaultCurrencyId: String? = null
        var shortCode: String? = null
        var organisationId: String? = null
        var orgClass: String? = null
        var region: String? = null
        var timeZone: String? = null
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values, so extra fields never
                    // cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, while an absent key leaves bit 0x1 set
                    // and falls back to the default.
                    summaryCreationTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "summaryCreationTime", "summaryCreationTime", reader
                    )
                    mask0 = mask0 and 0x1.inv()
                }
                // Required strings have no mask bit; their absence is caught only after the loop,
                // by missingProperty.
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )
                2 -> defaultCurrencyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "defaultCurrencyId", "defaultCurrencyId", reader
                )
                3 -> shortCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "shortCode", "shortCode", reader
                )
                4 -> organisationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "organisationId", "organisationId", reader
                )
                5 -> {
                    // A JSON null is stored as null and still counts as present, so it overrides
                    // any default.
                    orgClass = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    region = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> timeZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "timeZone", "timeZone", reader
                )
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used
        if (mask0 == -98) {
            // Example: -1 with bits 0x1, 0x20 and 0x40 cleared is -1 - 97 = -98.
            return OrgSummary(
                summaryCreationTime = summaryCreationTime as Long,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                defaultCurrencyId = defaultCurrencyId
                    ?: throw Util.missingProperty("defaultCurrencyId", "defaultCurrencyId", reader),
                shortCode = shortCode ?: throw Util.missingProperty("shortCode", "shortCode", reader),
                organisationId = organisationId
                    ?: throw Util.missingProperty("organisationId", "organisationId", reader),
                orgClass = orgClass,
                region = region,
                timeZone = timeZone ?: throw Util.missingProperty("timeZone", "timeZone", reader)
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing values
        val localConstructor: Constructor<OrgSummary> = this.constructorRef
            ?: OrgSummary::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults. Example: JSON
        // without region gives -1 & ~0x1 & ~0x20 = -34, so only bit 0x40 is set and region gets
        // its default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            summaryCreationTime,
            name ?: throw Util.missingProperty("name", "name", reader),
            defaultCurrencyId
                ?: throw Util.missingProperty("defaultCurrencyId", "defaultCurrencyId", reader),
            shortCode ?: throw Util.missingProperty("shortCode", "shortCode", reader),
            organisationId
                ?: throw Util.missingProperty("organisationId", "organisationId", reader),
            orgClass,
            region,
            timeZone ?: throw Util.missingProperty("timeZone", "timeZone", reader),
            mask0,
            null
        )
    }

    /**
     * A null value is rejected rather than written, so callers needing null output must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: OrgSummary?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("summaryCreationTime")
        longAdapter.toJson(writer, value_.summaryCreationTime)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("defaultCurrencyId")
        stringAdapter.toJson(writer, value_.defaultCurrencyId)
        writer.name("shortCode")
        stringAdapter.toJson(writer, value_.shortCode)
        writer.name("organisationId")
        stringAdapter.toJson(writer, value_.organisationId)
        writer.name("orgClass")
        // orgClass and region go through the nullable adapter, so a null property is handed to the
        // writer instead of throwing.
        nullableStringAdapter.toJson(writer, value_.orgClass)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value_.region)
        writer.name("timeZone")
        stringAdapter.toJson(writer, value_.timeZone)
        writer.endObject()
    }

    /**
     * Returns the fixed text GeneratedJsonAdapter(OrgSummary), built with a small preset capacity.
     */
    override fun toString(): String =
        buildString(capacity = 32) {
            append("GeneratedJsonAdapter(").append("OrgSummary").append(')')
        }
}
