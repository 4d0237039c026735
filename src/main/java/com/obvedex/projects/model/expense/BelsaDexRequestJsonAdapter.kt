/*
 * Converts BelsaDexRequest to and from a JSON object using per-type adapters obtained from the
 * Moshi instance passed in. fromJson accepts the keys in any order and matches each one to options
 * by index. It collects the values in local variables and builds the object only at the end, so
 * the check for the required name runs after the whole object has been read. toJson writes the
 * same eight keys in a fixed order.
 */
package com.obvedex.projects.model.expense

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes BelsaDexRequest by hand with Moshi; Kotlin names differ from keys for
 * inventoryProductId and markupPercent.
 */
class BelsaDexRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BelsaDexRequest>() {

    /**
     * selectName returns a position in this list, so entry n must match branch n in fromJson.
     */
    private val options = JsonReader.Options.of(
        "name",
        "costPriceAmount",
        "unitPriceAmount",
        "quantity",
        "totalAmount",
        "productId",
        "priceType",
        "markupPercentage",
    )

    /**
     * The last argument is the property name Moshi uses in its error messages; it does not choose
     * the JSON key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name",
    )
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "costPriceAmount",
    )
    /**
     * Shared by productId and priceType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "inventoryProductId",
    )

    override fun fromJson(reader: JsonReader): BelsaDexRequest {
        var name: String? = null
        var costPriceAmount: Double? = null
        var unitPriceAmount: Double? = null
        var quantity: Double? = null
        var totalAmount: Double? = null
        var productId: String? = null
        var priceType: String? = null
        var markupPercentage: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and its value is skipped. A key that appears twice
            // overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                // A JSON null for name fails here at once, while an absent name is caught only
                // when the object is built.
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                1 -> costPriceAmount = nullableDoubleAdapter.fromJson(reader)
                2 -> unitPriceAmount = nullableDoubleAdapter.fromJson(reader)
                3 -> quantity = nullableDoubleAdapter.fromJson(reader)
                4 -> totalAmount = nullableDoubleAdapter.fromJson(reader)
                5 -> productId = nullableStringAdapter.fromJson(reader)
                6 -> priceType = nullableStringAdapter.fromJson(reader)
                7 -> markupPercentage = nullableDoubleAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // For example, {"name":"Bolts","quantity":2} gives quantity 2.0 and every other property
        // null, while {"quantity":2} throws because name is still null.
        return BelsaDexRequest(
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            costPriceAmount = costPriceAmount,
            unitPriceAmount = unitPriceAmount,
            quantity = quantity,
            totalAmount = totalAmount,
            inventoryProductId = productId,
            priceType = priceType,
            markupPercent = markupPercentage,
        )
    }

    /**
     * Each null property is written through nullValue, which Moshi's writer drops together with
     * its key unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value: BelsaDexRequest?) {
        // Nullable BelsaDexRequest values need the adapter wrapped in nullSafe().
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("costPriceAmount"); nullableDoubleAdapter.toJson(writer, value.costPriceAmount)
        writer.name("unitPriceAmount"); nullableDoubleAdapter.toJson(writer, value.unitPriceAmount)
        writer.name("quantity"); nullableDoubleAdapter.toJson(writer, value.quantity)
        writer.name("totalAmount"); nullableDoubleAdapter.toJson(writer, value.totalAmount)
        writer.name("productId"); nullableStringAdapter.toJson(writer, value.inventoryProductId)
        writer.name("priceType"); nullableStringAdapter.toJson(writer, value.priceType)
        writer.name("markupPercentage"); nullableDoubleAdapter.toJson(writer, value.markupPercent)
        writer.endObject()
    }

    /**
     * Only labels the adapter when it is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(BelsaDexRequest)"
}
