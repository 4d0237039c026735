/*
 * Converts between JSON objects and Expense instances for Moshi. fromJson walks the object's keys
 * once and matches each against the options table by index. It stores values in local slots,
 * checks the required keys, and passes everything positionally to the Expense constructor before
 * overlaying three boolean flags. toJson writes the same key set in a fixed order, so its output
 * read back through fromJson fills the same properties. The per-type adapters are fetched from the
 * Moshi instance once at construction and shared by both directions. The options list, the when
 * indices in fromJson and the key names in toJson must stay in step.
 */
package com.obvedex.projects.infrastructure.data.model.expense

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.obvedex.projects.infrastructure.data.model.Amount

/**
 * A [JsonAdapter] for [Expense].
 *
 * The `isInvoiced`, `isQuareTix` and `isMarkedAsInvoiced` flags are not
 * constructor parameters; they are set after construction and keep the
 * object's defaults when absent from the JSON.
 */
class ExpenseJsonAdapter(moshi: Moshi) : JsonAdapter<Expense>() {

    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson
     * depend on this exact order. Inserting a key shifts every later index; for example "quantity"
     * at position 7 must stay paired with branch 7.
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
        "costIncurredDate",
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
        "isMarkedAsInvoiced"
    )

    /**
     * javaObjectType requests the boxed Boolean, whose Moshi adapter turns a JSON null into Kotlin
     * null instead of failing. The third argument only names the first field served; each adapter
     * instance is reused for every field of its type.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isChargeable")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "expenseId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String>(String::class.java, emptySet(), "dravoTixId")
    /**
     * Double::class.java is the primitive double, so this adapter and booleanAdapter below do not
     * accept a JSON null, unlike nullableDoubleAdapter, which is built from the boxed type.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter<Double>(Double::class.java, emptySet(), "quantity")
    private val nullableAmountAdapter: JsonAdapter<Amount?> =
        moshi.adapter<Amount>(Amount::class.java, emptySet(), "costPrice")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "markupPercentage")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isInvoiced")

    override fun fromJson(reader: JsonReader): Expense {
        // Every slot starts null, so after the loop null means the key was absent or, for optional
        // keys, present with null; the two cases are not told apart.
        var isChargeable:           Boolean? = null
        var expenseId:              String?  = null
        var dravoTixId:     String?  = null
        var projectId:              String?  = null
        var invoiceId:              String?  = null
        var projectName:            String?  = null
        var itemName:               String?  = null
        var quantity:               Double?  = null
        var costIncurredDate:       String?  = null
        var status:                 String?  = null
        var productId:              String?  = null
        var productCode:            String?  = null
        var productStatus:          String?  = null
        var linkedTransactionId:    String?  = null
        var contactName:            String?  = null
        var contactAvatarColour:    String?  = null
        var costPrice:              Amount?  = null
        var unitPrice:              Amount?  = null
        var totalAmount:            Amount?  = null
        var sourceInvoiceId:        String?  = null
        var sourceLineItemId:       String?  = null
        var sourceLineItemTotal:    Amount?  = null
        var sourceInvoiceStatus:    String?  = null
        var sourceInvoiceType:      String?  = null
        var priceType:              String?  = null
        var markupPercentage:       Double?  = null
        // These three stay null unless their key appears, which later lets the built object keep
        // its own values for them.
        var isLinkedToInvoice:      Boolean? = null
        var hasLinkedTransaction:   Boolean? = null
        var isAwaitingInvoice:      Boolean? = null

        // Fails if the next token is not an object; the loop then consumes one key and its value
        // per turn until the closing brace.
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys come back as -1, and both the name and its value are skipped so the
            // reader stays aligned; a repeated known key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0  -> isChargeable        = nullableBooleanAdapter.fromJson(reader)
                // A required key present with JSON null fails here with unexpectedNull, naming the
                // JSON key and path; a required key that never appears is caught after the loop by
                // missingProperty instead.
                1  -> expenseId           = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("expenseId", "expenseId", reader)
                2  -> dravoTixId  = nullableStringAdapter.fromJson(reader)
                3  -> projectId           = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("projectId", "projectId", reader)
                4  -> invoiceId           = nullableStringAdapter.fromJson(reader)
                5  -> projectName         = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("projectName", "projectName", reader)
                // The JSON key is "name" but the local is itemName, so both error calls use the
                // JSON spelling.
                6  -> itemName            = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("name", "name", reader)
                7  -> quantity            = doubleAdapter.fromJson(reader)
                    ?: throw unexpectedNull("quantity", "quantity", reader)
                8  -> costIncurredDate    = nullableStringAdapter.fromJson(reader)
                9  -> {
                    status = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("status", "status", reader)
                }
                10 -> productId           = nullableStringAdapter.fromJson(reader)
                11 -> productCode         = nullableStringAdapter.fromJson(reader)
                12 -> productStatus       = nullableStringAdapter.fromJson(reader)
                // The key at position 13 in options is stored as linkedTransactionId, and toJson
                // writes it back under that same key.
                13 -> linkedTransactionId = nullableStringAdapter.fromJson(reader)
                14 -> contactName         = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("contactName", "contactName", reader)
                15 -> contactAvatarColour = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("contactAvatarColour", "contactAvatarColour", reader)
                16 -> costPrice           = nullableAmountAdapter.fromJson(reader)
                17 -> unitPrice           = nullableAmountAdapter.fromJson(reader)
                18 -> totalAmount         = nullableAmountAdapter.fromJson(reader)
                19 -> sourceInvoiceId     = nullableStringAdapter.fromJson(reader)
                20 -> sourceLineItemId    = nullableStringAdapter.fromJson(reader)
                21 -> sourceLineItemTotal = nullableAmountAdapter.fromJson(reader)
                22 -> sourceInvoiceStatus = nullableStringAdapter.fromJson(reader)
                23 -> sourceInvoiceType   = nullableStringAdapter.fromJson(reader)
                24 -> priceType           = nullableStringAdapter.fromJson(reader)
                25 -> markupPercentage    = nullableDoubleAdapter.fromJson(reader)
                // Keys "isInvoiced", "isQuareTix" and "isMarkedAsInvoiced" fill
                // isLinkedToInvoice, hasLinkedTransaction and isAwaitingInvoice respectively; the
                // error messages use the JSON names.
                26 -> isLinkedToInvoice   = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("isInvoiced", "isInvoiced", reader)
                27 -> hasLinkedTransaction = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("isQuareTix", "isQuareTix", reader)
                28 -> isAwaitingInvoice   = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("isMarkedAsInvoiced", "isMarkedAsInvoiced", reader)
            }
        }
        // Consumes the closing brace; required checks come only after it, so a required key may
        // appear anywhere in the object.
        reader.endObject()

        // Checks run in this order and the first absent key throws, so an object missing both
        // projectId and name reports projectId.
        val _expenseId   = expenseId   ?: throw missingProperty("expenseId",  "expenseId",  reader)
        val _projectId   = projectId   ?: throw missingProperty("projectId",  "projectId",  reader)
        val _projectName = projectName ?: throw missingProperty("projectName","projectName", reader)
        val _itemName    = itemName    ?: throw missingProperty("name",       "name",       reader)
        val _quantity    = quantity    ?: throw missingProperty("quantity",   "quantity",   reader)
        val _status      = status      ?: throw missingProperty("status",     "status",     reader)
        val _contactName = contactName ?: throw missingProperty("contactName","contactName",reader)
        val _avatarColour = contactAvatarColour
            ?: throw missingProperty("contactAvatarColour","contactAvatarColour",reader)

        // Arguments are positional and must follow the Expense constructor order; neighbours such
        // as productId, productCode and productStatus share the type String?, so a swap would
        // still compile.
        return Expense(
            isChargeable,
            _expenseId,
            dravoTixId,
            _projectId,
            invoiceId,
            _projectName,
            _itemName,
            _quantity,
            costIncurredDate,
            _status,
            productId,
            productCode,
            productStatus,
            linkedTransactionId,
            _contactName,
            _avatarColour,
            costPrice,
            unitPrice,
            totalAmount,
            sourceInvoiceId,
            sourceLineItemId,
            sourceLineItemTotal,
            sourceInvoiceStatus,
            sourceInvoiceType,
            priceType,
            markupPercentage
        ).apply {
            // Flags absent from the JSON keep the values the object was built with.
            this.isLinkedToInvoice = isLinkedToInvoice ?: this.isLinkedToInvoice
            // Inside apply, an unqualified flag name refers to the local of that name, which
            // shadows the receiver's property; the this. prefix is what targets the Expense.
            this.hasLinkedTransaction = hasLinkedTransaction ?: this.hasLinkedTransaction
            this.isAwaitingInvoice = isAwaitingInvoice ?: this.isAwaitingInvoice
        }
    }

    /**
     * A null Expense is rejected with NullPointerException; callers that may hold null wrap this
     * adapter with nullSafe(), which deals with null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value: Expense?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written under its JSON key in the options order; whether keys holding
        // null values appear is decided by the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("isChargeable");       nullableBooleanAdapter.toJson(writer, value.isChargeable)
        writer.name("expenseId");          stringAdapter.toJson(writer, value.expenseId)
        writer.name("dravoTixId"); nullableStringAdapter.toJson(writer, value.dravoTixId)
        writer.name("projectId");          stringAdapter.toJson(writer, value.projectId)
        writer.name("invoiceId");          nullableStringAdapter.toJson(writer, value.invoiceId)
        writer.name("projectName");        stringAdapter.toJson(writer, value.projectName)
        writer.name("name");               stringAdapter.toJson(writer, value.name)
        writer.name("quantity");           doubleAdapter.toJson(writer, value.quantity)
        writer.name("costIncurredDate");   nullableStringAdapter.toJson(writer, value.costIncurredDate)
        writer.name("status");             stringAdapter.toJson(writer, value.status)
        writer.name("productId");          nullableStringAdapter.toJson(writer, value.productId)
        writer.name("productCode");        nullableStringAdapter.toJson(writer, value.productCode)
        writer.name("productStatus");      nullableStringAdapter.toJson(writer, value.productStatus)
        writer.name("xeroDeepLink");       nullableStringAdapter.toJson(writer, value.linkedTransactionId)
        writer.name("contactName");        stringAdapter.toJson(writer, value.contactName)
        writer.name("contactAvatarColour");stringAdapter.toJson(writer, value.contactAvatarColour)
        writer.name("costPrice");          nullableAmountAdapter.toJson(writer, value.costPrice)
        writer.name("unitPrice");          nullableAmountAdapter.toJson(writer, value.unitPrice)
        writer.name("total");              nullableAmountAdapter.toJson(writer, value.totalAmount)
        writer.name("sourceInvoiceId");    nullableStringAdapter.toJson(writer, value.sourceInvoiceId)
        writer.name("sourceLineItemId");   nullableStringAdapter.toJson(writer, value.sourceLineItemId)
        writer.name("sourceLineItemTotal");nullableAmountAdapter.toJson(writer, value.sourceLineItemTotal)
        writer.name("sourceInvoiceStatus");nullableStringAdapter.toJson(writer, value.sourceInvoiceStatus)
        writer.name("sourceInvoiceType");  nullableStringAdapter.toJson(writer, value.sourceInvoiceType)
        writer.name("priceType");          nullableStringAdapter.toJson(writer, value.priceType)
        writer.name("markupPercentage");   nullableDoubleAdapter.toJson(writer, value.markupPercentage)
        // The three flags are non-null Booleans and are always written, so a round trip through
        // fromJson sets them explicitly.
        writer.name("isInvoiced");         booleanAdapter.toJson(writer, value.isLinkedToInvoice)
        writer.name("isQuareTix");    booleanAdapter.toJson(writer, value.hasLinkedTransaction)
        writer.name("isMarkedAsInvoiced"); booleanAdapter.toJson(writer, value.isAwaitingInvoice)
        writer.endObject()
    }

    /**
     * The capacity is the exact output length: 21 characters for the prefix, 7 for Expense and 1
     * for the closing parenthesis, 29 in all, giving GeneratedJsonAdapter(Expense).
     */
    override fun toString(): String =
        buildString(capacity = "GeneratedJsonAdapter(".length + "Expense".length + 1) {
            append("GeneratedJsonAdapter(").append("Expense").append(')')
        }
}
