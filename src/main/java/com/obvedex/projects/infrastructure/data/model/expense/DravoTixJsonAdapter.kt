/*
 * Converts DravoTix to and from JSON with Moshi by walking the object's keys once, sending each
 * known key to a typed delegate adapter and skipping the rest. While reading, a bit mask records
 * which defaulted properties (name and quantity) actually appeared. Afterwards the code calls the
 * primary constructor when both were present, or else reflectively calls Kotlin's synthetic
 * defaults constructor so the absent ones take their declared defaults. The keys dravoTixId,
 * projectId and status raise an error when missing or null, and toJson writes all thirteen keys in
 * a fixed order.
 */
package com.obvedex.projects.infrastructure.data.model.expense

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.obvedex.projects.infrastructure.data.model.Amount
import java.lang.reflect.Constructor

internal class DravoTixJsonAdapter(moshi: Moshi) : JsonAdapter<DravoTix>() {
    /**
     * Key order here fixes the indexes that selectName returns, so when branches 0 to 12 must stay
     * aligned with this list; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dravoTixId",
        "projectId",
        "name",
        "productId",
        "productCode",
        "productStatus",
        "quantity",
        "costPrice",
        "priceType",
        "markupPercentage",
        "unitPrice",
        "total",
        "status")

    /**
     * Non-null String delegate shared by id, projectId, name and status; the callers below turn a
     * JSON null from it into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "id")

    /**
     * Nullable delegate for the optional text fields, which simply keep null when the JSON value
     * is null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "productId")

    /**
     * Primitive double delegate, so a JSON null for quantity is rejected instead of boxed.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "quantity")

    private val nullableAmountAdapter: JsonAdapter<com.obvedex.projects.infrastructure.data.model.Amount?>
            = moshi.adapter(com.obvedex.projects.infrastructure.data.model.Amount::class.java,
        emptySet(), "costPrice")

    /**
     * Boxed double delegate, which lets markupPercentage accept a JSON null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "markupPercentage")

    /**
     * Caches the reflective defaults constructor after its first lookup; concurrent first calls
     * may each look it up and store it, and either stored result serves.
     */
    @Volatile
    private var constructorRef: Constructor<DravoTix>? = null

    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DravoTix").append(')') }

    public override fun fromJson(reader: JsonReader): DravoTix {
        // Placeholder for the primitive slot: when quantity is absent its mask bit stays set, so
        // the defaults constructor ignores this 0.0 and uses 1.0 instead.
        var quantity: Double? = 0.0
        reader.beginObject()
        // Every bit starts set, meaning use the default; a bit is cleared when the matching
        // constructor parameter position is read, bit 2 for name and bit 6 for quantity.
        var mask0 = -1
        var dravoTixId: String? = null
        var projectId: String? = null
        var name: String? = null
        var productId: String? = null
        var productCode: String? = null
        var productStatus: String? = null
        var costPrice: com.obvedex.projects.infrastructure.data.model.Amount? = null
        var priceType: String? = null
        var markupPercentage: Double? = null
        var unitPrice: com.obvedex.projects.infrastructure.data.model.Amount? = null
        var total: com.obvedex.projects.infrastructure.data.model.Amount? = null
        var status: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed name and value together, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present but null fails at once, while a missing key is caught
                    // only after the loop; a repeated key overwrites the earlier value.
                    dravoTixId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("id", "dravoTixId", reader)
                }
                1 -> {
                    projectId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("projectId", "projectId", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("name", "name", reader)
                    // Clears bit 2 (0x4), the position of name among the constructor parameters.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    productId = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    productCode = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    productStatus = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    quantity = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("quantity", "quantity", reader)
                    // Clears bit 6 (0x40), the position of quantity.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    costPrice = nullableAmountAdapter.fromJson(reader)
                }
                8 -> {
                    priceType = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    markupPercentage = nullableDoubleAdapter.fromJson(reader)
                }
                10 -> {
                    unitPrice = nullableAmountAdapter.fromJson(reader)
                }
                11 -> {
                    total = nullableAmountAdapter.fromJson(reader)
                }
                12 -> {
                    status = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("status", "status", reader)
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // 0xffffffbb is all bits minus 0x4 and 0x40, so the direct path runs only when both name
        // and quantity were read, and the casts below cannot fail. Example: JSON with name but no
        // quantity leaves the mask at 0xfffffffb and takes the reflective branch.
        if (mask0 == 0xffffffbb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DravoTix(
                id = dravoTixId ?: throw
                Util.missingProperty("id", "dravoTixId", reader),
                projectId = projectId ?: throw
                Util.missingProperty("projectId", "projectId", reader),
                name = name as String,
                productId = productId,
                productCode = productCode,
                productStatus = productStatus,
                quantity = quantity as Double,
                costPrice = costPrice,
                priceType = priceType,
                markupPercentage = markupPercentage,
                unitPrice = unitPrice,
                total = total,
                status = status ?: throw
                Util.missingProperty("status", "status", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<DravoTix> =
                this.constructorRef ?: DravoTix::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaPrimitiveType,
                    Amount::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    Amount::class.java,
                    Amount::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the thirteen properties in declaration order, then the mask that
            // tells the constructor which defaults to apply, then the marker slot passed as null.
            return localConstructor.newInstance(
                dravoTixId ?: throw
                Util.missingProperty("id", "dravoTixId", reader),
                projectId ?: throw
                Util.missingProperty("projectId", "projectId", reader),
                name,
                productId,
                productCode,
                productStatus,
                quantity,
                costPrice,
                priceType,
                markupPercentage,
                unitPrice,
                total,
                status ?: throw
                Util.missingProperty("status", "status", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Writes every key in declaration order; whether null optional values come out as JSON null or
     * are dropped depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: DravoTix?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dravoTixId")
        stringAdapter.toJson(writer, value_.id)
        writer.name("projectId")
        stringAdapter.toJson(writer, value_.projectId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("productId")
        nullableStringAdapter.toJson(writer, value_.productId)
        writer.name("productCode")
        nullableStringAdapter.toJson(writer, value_.productCode)
        writer.name("productStatus")
        nullableStringAdapter.toJson(writer, value_.productStatus)
        writer.name("quantity")
        doubleAdapter.toJson(writer, value_.quantity)
        writer.name("costPrice")
        nullableAmountAdapter.toJson(writer, value_.costPrice)
        writer.name("priceType")
        nullableStringAdapter.toJson(writer, value_.priceType)
        writer.name("markupPercentage")
        nullableDoubleAdapter.toJson(writer, value_.markupPercentage)
        writer.name("unitPrice")
        nullableAmountAdapter.toJson(writer, value_.unitPrice)
        writer.name("total")
        nullableAmountAdapter.toJson(writer, value_.total)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
