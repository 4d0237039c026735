/*
 * Converts DravoTix to and from JSON by hand with Moshi's streaming reader and writer. fromJson
 * walks the object key by key, matching each name against a fixed options list and handing the
 * value to one of the typed adapters fetched from Moshi at construction. Values are held in local
 * variables and the model is built only after the closing brace, so key order in the input does
 * not matter. toJson writes every property in a fixed order and passes null for absent optional
 * values.
 */
package com.obvedex.projects.model.expense

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.obvedex.projects.model.Amount

/**
 * The typed adapters are resolved once per adapter instance, so Moshi's lookup is not repeated on
 * each fromJson or toJson call.
 */
class DravoTixJsonAdapter(moshi: Moshi) : JsonAdapter<DravoTix>() {
    /**
     * The position of each name here is the case number in fromJson's when, so inserting or
     * reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dravoTixId",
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
        "status"
    )

    /**
     * One adapter serves id, projectId, name and status; a null it returns is rejected in
     * fromJson, not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Same String type as stringAdapter, but used for productId, productCode, productStatus and
     * priceType, whose nulls are kept.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "productId")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "quantity")
    private val nullableAmountAdapter: JsonAdapter<Amount?> = moshi.adapter(Amount::class.java, emptySet(), "costPrice")
    /**
     * Also built for Double, like doubleAdapter; only quantity gets a non-null check in fromJson,
     * so markupPercentage may stay null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.java, emptySet(), "markupPercentage")

    override fun fromJson(reader: JsonReader): DravoTix {
        // Every local starts as null, so after the loop a null in a required field means its key
        // never appeared, while an explicit JSON null has already thrown inside the loop.
        var id: String? = null
        var projectId: String? = null
        var name: String? = null
        var productId: String? = null
        var productCode: String? = null
        var productStatus: String? = null
        var quantity: Double? = null
        var costPrice: Amount? = null
        var priceType: String? = null
        var markupPercentage: Double? = null
        var unitPrice: Amount? = null
        var total: Amount? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped together with their values. If a key repeats,
            // the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> projectId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'projectId' was null at ${reader.path}")
                // An explicit null for name throws, even though an absent name becomes "".
                2 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                3 -> productId = nullableStringAdapter.fromJson(reader)
                4 -> productCode = nullableStringAdapter.fromJson(reader)
                5 -> productStatus = nullableStringAdapter.fromJson(reader)
                // Likewise, {"quantity":null} throws, while omitting quantity yields 1.0.
                6 -> quantity = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'quantity' was null at ${reader.path}")
                7 -> costPrice = nullableAmountAdapter.fromJson(reader)
                8 -> priceType = nullableStringAdapter.fromJson(reader)
                9 -> markupPercentage = nullableDoubleAdapter.fromJson(reader)
                10 -> unitPrice = nullableAmountAdapter.fromJson(reader)
                11 -> total = nullableAmountAdapter.fromJson(reader)
                12 -> status = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'status' was null at ${reader.path}")
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        // Consumes the closing brace so the reader is positioned at the next value, such as the
        // next element when this adapter reads a list.
        reader.endObject()
        // The model is built first and then copy() fills name and quantity, so those two defaults
        // are applied here rather than by the constructor. Example:
        // {"dravoTixId":"a","projectId":"p","status":"DRAFT"} yields name "" and quantity
        // 1.0.
        return DravoTix(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            projectId = projectId ?: throw JsonDataException("Required property 'projectId' missing at ${reader.path}"),
            productId = productId,
            productCode = productCode,
            productStatus = productStatus,
            costPrice = costPrice,
            priceType = priceType,
            markupPercentage = markupPercentage,
            unitPrice = unitPrice,
            total = total,
            status = status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}")
        ).copy(
            name = name ?: "",
            quantity = quantity ?: 1.0
        )
    }

    /**
     * Writes the keys from the options list, so fromJson can read back what this produces.
     */
    override fun toJson(writer: JsonWriter, value: DravoTix?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // name and quantity are always written as concrete values, so a default filled in by
        // fromJson appears explicitly in the output.
        writer.beginObject()
        writer.name("dravoTixId")
        stringAdapter.toJson(writer, value.id)
        writer.name("projectId")
        stringAdapter.toJson(writer, value.projectId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("productId")
        nullableStringAdapter.toJson(writer, value.productId)
        writer.name("productCode")
        nullableStringAdapter.toJson(writer, value.productCode)
        writer.name("productStatus")
        nullableStringAdapter.toJson(writer, value.productStatus)
        writer.name("quantity")
        doubleAdapter.toJson(writer, value.quantity)
        writer.name("costPrice")
        nullableAmountAdapter.toJson(writer, value.costPrice)
        writer.name("priceType")
        nullableStringAdapter.toJson(writer, value.priceType)
        writer.name("markupPercentage")
        nullableDoubleAdapter.toJson(writer, value.markupPercentage)
        writer.name("unitPrice")
        nullableAmountAdapter.toJson(writer, value.unitPrice)
        writer.name("total")
        nullableAmountAdapter.toJson(writer, value.total)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    /**
     * Names the adapter and its model type when the adapter is printed, for example in logs.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(DravoTix)"
    }
}
