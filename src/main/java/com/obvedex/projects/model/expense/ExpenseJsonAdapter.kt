/*
 * Converts Expense to and from a JSON object of 27 keys, using an adapter for each value type that
 * is obtained once from Moshi. fromJson reads the keys in any order into local variables. It
 * rejects a JSON null on a non-null key as soon as it is read, but rejects a missing required key
 * only after the object is closed. Four JSON keys feed properties with other names: name, status,
 * total and isQuareTix. isInvoiced and hasXeroDeepLink are set on the built object rather than
 * passed to the constructor, and toJson writes every key back under the names fromJson expects.
 */
package com.obvedex.projects.model.expense

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.obvedex.projects.model.Amount

class ExpenseJsonAdapter(moshi: Moshi) : JsonAdapter<Expense>() {

    /**
     * Order matters: selectName returns the index into this list, so the when branches below must
     * use the same positions, and "isQuareTix" must stay at 26.
     */
    private val options = JsonReader.Options.of(
        "isChargeable",
        "expenseId",
        "dravoTixId",
        "projectId",
        "invoiceId",
        "projectName",
        "name",
        "quantity",
        "status",
        "productId",
        "productCode",
        "productStatus",
        "xeroDeepLink",
        "contactName",
        "contactAvatarColour",
        "costPrice",
        "unitPrice",
        "total",
        "sourceInvoiceId",
        "sourceLineItemId",
        "sourceLineItemTotal",
        "sourceInvoiceStatus",
        "sourceInvoiceType",
        "priceType",
        "markupPercentage",
        "isInvoiced",
        "isQuareTix",
    )

    /**
     * Used only for isChargeable, which may be absent or null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "isChargeable",
    )
    /**
     * Serves the seven required string keys; a null it returns is turned into a JsonDataException
     * by the elvis checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "expenseId",
    )
    /**
     * Serves all eleven optional string keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "dravoTixId",
    )
    /**
     * Requested for the primitive double type because quantity is a required, non-null number.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType!!, emptySet(), "quantity",
    )
    /**
     * Reused for costPrice, unitPrice, total and sourceLineItemTotal; how an Amount itself is read
     * depends on what the Moshi instance provides.
     */
    private val nullableAmountAdapter: JsonAdapter<Amount?> = moshi.adapter(
        Amount::class.java, emptySet(), "costPrice",
    )
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "markupPercentage",
    )
    /**
     * Primitive boolean adapter shared by isInvoiced and isQuareTix, both of which must hold true
     * or false when present.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "isInvoiced",
    )

    /**
     * Consumes exactly one object from reader, including the values of keys it does not know, so
     * on return the reader is positioned after that object.
     */
    override fun fromJson(reader: JsonReader): Expense {
        // Stays null when the key is missing or holds JSON null, and is passed straight to the
        // constructor either way.
        var isChargeable: Boolean? = null
        var expenseId: String? = null
        var dravoTixId: String? = null
        var projectId: String? = null
        var invoiceId: String? = null
        var projectName: String? = null
        // Holds the JSON key name, which is later passed as expenseName.
        var name: String? = null
        // Nullable here only so that an absent key can be told apart; building the object rejects
        // a null.
        var quantity: Double? = null
        // Holds the JSON key status, which is later passed as expenseStatus.
        var status: String? = null
        var productId: String? = null
        var productCode: String? = null
        var productStatus: String? = null
        var xeroDeepLink: String? = null
        var contactName: String? = null
        var contactAvatarColour: String? = null
        var costPrice: Amount? = null
        var unitPrice: Amount? = null
        // Holds the JSON key total, which is later passed as totalAmount.
        var total: Amount? = null
        var sourceInvoiceId: String? = null
        var sourceLineItemId: String? = null
        var sourceLineItemTotal: Amount? = null
        var sourceInvoiceStatus: String? = null
        var sourceInvoiceType: String? = null
        var priceType: String? = null
        var markupPercentage: Double? = null

        // Kept nullable so that an absent value leaves the class's own default in place.
        var isInvoiced: Boolean? = null
        // Read from the JSON key "isQuareTix", not a key matching this name.
        var hasXeroDeepLink: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values. A key that appears
            // twice overwrites the first value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> isChargeable = nullableBooleanAdapter.fromJson(reader)
                // A JSON null here fails immediately with the key's path, whereas leaving
                // expenseId out fails only at construction.
                1 -> expenseId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'expenseId' was null at ${reader.path}")
                2 -> dravoTixId = nullableStringAdapter.fromJson(reader)
                3 -> projectId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'projectId' was null at ${reader.path}")
                4 -> invoiceId = nullableStringAdapter.fromJson(reader)
                5 -> projectName = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'projectName' was null at ${reader.path}")
                6 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                // An integer such as 3 in the payload is stored as 3.0.
                7 -> quantity = doubleAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'quantity' was null at ${reader.path}")
                8 -> status = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'status' was null at ${reader.path}")
                9 -> productId = nullableStringAdapter.fromJson(reader)
                10 -> productCode = nullableStringAdapter.fromJson(reader)
                11 -> productStatus = nullableStringAdapter.fromJson(reader)
                12 -> xeroDeepLink = nullableStringAdapter.fromJson(reader)
                13 -> contactName = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'contactName' was null at ${reader.path}")
                14 -> contactAvatarColour = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'contactAvatarColour' was null at ${reader.path}")
                // Each Amount key is parsed on its own, and a JSON null leaves that price null.
                15 -> costPrice = nullableAmountAdapter.fromJson(reader)
                16 -> unitPrice = nullableAmountAdapter.fromJson(reader)
                17 -> total = nullableAmountAdapter.fromJson(reader)
                18 -> sourceInvoiceId = nullableStringAdapter.fromJson(reader)
                19 -> sourceLineItemId = nullableStringAdapter.fromJson(reader)
                20 -> sourceLineItemTotal = nullableAmountAdapter.fromJson(reader)
                21 -> sourceInvoiceStatus = nullableStringAdapter.fromJson(reader)
                22 -> sourceInvoiceType = nullableStringAdapter.fromJson(reader)
                23 -> priceType = nullableStringAdapter.fromJson(reader)
                24 -> markupPercentage = nullableDoubleAdapter.fromJson(reader)
                // Unlike isChargeable, an explicit null is an error here, even though the key
                // itself may be omitted.
                25 -> isInvoiced = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isInvoiced' was null at ${reader.path}")
                // The error names the JSON key "isQuareTix" because that is what the payload
                // holds.
                26 -> hasXeroDeepLink = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isQuareTix' was null at ${reader.path}")
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        // The checks for required keys run after this point, so their messages carry the path of
        // the whole object rather than of the missing key.
        reader.endObject()

        // For example, an object holding only the eight required keys yields an Expense with all
        // 17 optional constructor values null. Arguments are evaluated left to right, so when
        // several required keys are missing, only the first in argument order is reported,
        // starting with expenseId.
        return Expense(
            isChargeable = isChargeable,
            expenseId = expenseId
                ?: throw JsonDataException("Required property 'expenseId' missing at ${reader.path}"),
            dravoTixId = dravoTixId,
            projectId = projectId
                ?: throw JsonDataException("Required property 'projectId' missing at ${reader.path}"),
            invoiceId = invoiceId,
            projectName = projectName
                ?: throw JsonDataException("Required property 'projectName' missing at ${reader.path}"),
            expenseName = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            quantity = quantity
                ?: throw JsonDataException("Required property 'quantity' missing at ${reader.path}"),
            expenseStatus = status
                ?: throw JsonDataException("Required property 'status' missing at ${reader.path}"),
            productId = productId,
            productCode = productCode,
            productStatus = productStatus,
            xeroDeepLink = xeroDeepLink,
            contactName = contactName
                ?: throw JsonDataException("Required property 'contactName' missing at ${reader.path}"),
            contactAvatarColour = contactAvatarColour
                ?: throw JsonDataException("Required property 'contactAvatarColour' missing at ${reader.path}"),
            costPrice = costPrice,
            unitPrice = unitPrice,
            totalAmount = total,
            sourceInvoiceId = sourceInvoiceId,
            sourceLineItemId = sourceLineItemId,
            sourceLineItemTotal = sourceLineItemTotal,
            sourceInvoiceStatus = sourceInvoiceStatus,
            sourceInvoiceType = sourceInvoiceType,
            priceType = priceType,
            markupPercentage = markupPercentage,
        ).also { expense ->
            // Assigned after construction only when present in the JSON.
            isInvoiced?.let { expense.isInvoiced = it }
            // So a payload with "isQuareTix": true ends with hasXeroDeepLink true, whatever the
            // xeroDeepLink string holds.
            hasXeroDeepLink?.let { expense.hasXeroDeepLink = it }
        }
    }

    /**
     * Writes all 27 keys in the order of options. Nullable values are written through nullValue,
     * which the writer omits together with the key unless serializeNulls is set.
     */
    override fun toJson(writer: JsonWriter, value: Expense?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("isChargeable"); nullableBooleanAdapter.toJson(writer, value.isChargeable)
        writer.name("expenseId"); stringAdapter.toJson(writer, value.expenseId)
        writer.name("dravoTixId"); nullableStringAdapter.toJson(writer, value.dravoTixId)
        writer.name("projectId"); stringAdapter.toJson(writer, value.projectId)
        writer.name("invoiceId"); nullableStringAdapter.toJson(writer, value.invoiceId)
        writer.name("projectName"); stringAdapter.toJson(writer, value.projectName)
        // expenseName goes back out as name, matching the key fromJson reads.
        writer.name("name"); stringAdapter.toJson(writer, value.expenseName)
        writer.name("quantity"); doubleAdapter.toJson(writer, value.quantity)
        // expenseStatus goes back out as status.
        writer.name("status"); stringAdapter.toJson(writer, value.expenseStatus)
        writer.name("productId"); nullableStringAdapter.toJson(writer, value.productId)
        writer.name("productCode"); nullableStringAdapter.toJson(writer, value.productCode)
        writer.name("productStatus"); nullableStringAdapter.toJson(writer, value.productStatus)
        writer.name("xeroDeepLink"); nullableStringAdapter.toJson(writer, value.xeroDeepLink)
        writer.name("contactName"); stringAdapter.toJson(writer, value.contactName)
        writer.name("contactAvatarColour"); stringAdapter.toJson(writer, value.contactAvatarColour)
        writer.name("costPrice"); nullableAmountAdapter.toJson(writer, value.costPrice)
        writer.name("unitPrice"); nullableAmountAdapter.toJson(writer, value.unitPrice)
        // totalAmount goes back out as total.
        writer.name("total"); nullableAmountAdapter.toJson(writer, value.totalAmount)
        writer.name("sourceInvoiceId"); nullableStringAdapter.toJson(writer, value.sourceInvoiceId)
        writer.name("sourceLineItemId"); nullableStringAdapter.toJson(writer, value.sourceLineItemId)
        writer.name("sourceLineItemTotal"); nullableAmountAdapter.toJson(writer, value.sourceLineItemTotal)
        writer.name("sourceInvoiceStatus"); nullableStringAdapter.toJson(writer, value.sourceInvoiceStatus)
        writer.name("sourceInvoiceType"); nullableStringAdapter.toJson(writer, value.sourceInvoiceType)
        writer.name("priceType"); nullableStringAdapter.toJson(writer, value.priceType)
        writer.name("markupPercentage"); nullableDoubleAdapter.toJson(writer, value.markupPercentage)
        // Always written because it is non-null, so a round trip sends the default value
        // explicitly even when the incoming payload left it out.
        writer.name("isInvoiced"); booleanAdapter.toJson(writer, value.isInvoiced)
        // Written under "isQuareTix" so the reader maps it back to hasXeroDeepLink.
        writer.name("isQuareTix"); booleanAdapter.toJson(writer, value.hasXeroDeepLink)
        writer.endObject()
    }

    /**
     * Only labels the adapter when it is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Expense)"
}
