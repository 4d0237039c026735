/*
 * Represents one expense line that arrives as JSON and travels between Android components as a
 * Parcel. Moshi builds it from the JSON keys named in the property annotations. The secondary
 * constructor and writeToParcel convert it to and from a Parcel in one shared fixed field order.
 * The two derived flags are never parcelled, so unparcelling recomputes them from status and
 * linkedTransactionId. Each nullable non-string field is parcelled as a presence int, followed by
 * its value only when that int is 1.
 */
package com.obvedex.projects.model.expense

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.model.Amount

/**
 * Moshi codegen generates the adapter. Nullable properties accept a missing or null key, while a
 * missing non-null key such as expenseId makes parsing fail. The key "xeroDeepLink" fills
 * linkedTransactionId.
 */
@JsonClass(generateAdapter = true)
data class Expense(
    @Json(name = "isChargeable") val isChargeable: Boolean?,
    @Json(name = "expenseId") val expenseId: String,
    @Json(name = "dravoTixId") val dravoTixId: String?,
    @Json(name = "projectId") val projectId: String,
    @Json(name = "invoiceId") val invoiceId: String?,
    @Json(name = "projectName") val projectName: String,
    @Json(name = "name") val name: String,
    @Json(name = "quantity") val quantity: Double,
    @Json(name = "status") val status: String,
    @Json(name = "productId") val productId: String?,
    @Json(name = "productCode") val productCode: String?,
    @Json(name = "productStatus") val productStatus: String?,
    @Json(name = "xeroDeepLink") val linkedTransactionId: String?,
    @Json(name = "contactName") val contactName: String,
    @Json(name = "contactAvatarColour") val contactAvatarColour: String,
    @Json(name = "costPrice") val costPrice: Amount?,
    @Json(name = "unitPrice") val unitPrice: Amount?,
    @Json(name = "total") val totalAmount: Amount?,
    @Json(name = "sourceInvoiceId") val sourceInvoiceId: String?,
    @Json(name = "sourceLineItemId") val sourceLineItemId: String?,
    @Json(name = "sourceLineItemTotal") val sourceLineItemTotal: Amount?,
    @Json(name = "sourceInvoiceStatus") val sourceInvoiceStatus: String?,
    @Json(name = "sourceInvoiceType") val sourceInvoiceType: String?,
    @Json(name = "priceType") val priceType: String?,
    @Json(name = "markupPercentage") val markupPercentage: Double?
) : Parcelable {

    // Derived flags, kept out of equals/hashCode/toString/copy
    var isInvoiced: Boolean = (status == "INVOICED")
    // True only for a non-empty id, so null and "" both give false. Like isInvoiced, this is a var
    // set once at construction; a later reassignment is not parcelled and is replaced after
    // unparcelling by the value recomputed from the constructor arguments.
    var hasXeroDeepLink: Boolean = (!linkedTransactionId.isNullOrEmpty())

    // Reads fields in exactly the order writeToParcel writes them. A change on one side must be
    // mirrored on the other, or every later field is read from the wrong position. The !! on
    // required strings holds because writeToParcel writes those from non-null properties.
    constructor(parcel: Parcel) : this(
        // isChargeable
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        // expenseId
        parcel.readString()!!,
        // dravoTixId
        parcel.readString(),
        // projectId
        parcel.readString()!!,
        // invoiceId
        parcel.readString(),
        // projectName
        parcel.readString()!!,
        // name
        parcel.readString()!!,
        // quantity
        parcel.readDouble(),
        // status
        parcel.readString()!!,
        // productId
        parcel.readString(),
        // productCode
        parcel.readString(),
        // productStatus
        parcel.readString(),
        // linkedTransactionId
        parcel.readString(),
        // contactName
        parcel.readString()!!,
        // contactAvatarColour
        parcel.readString()!!,
        // costPrice
        if (parcel.readInt() == 0) null else Amount.CREATOR.createFromParcel(parcel),
        // unitPrice
        if (parcel.readInt() == 0) null else Amount.CREATOR.createFromParcel(parcel),
        // totalAmount
        if (parcel.readInt() == 0) null else Amount.CREATOR.createFromParcel(parcel),
        // sourceInvoiceId
        parcel.readString(),
        // sourceLineItemId
        parcel.readString(),
        // sourceLineItemTotal
        if (parcel.readInt() == 0) null else Amount.CREATOR.createFromParcel(parcel),
        // sourceInvoiceStatus
        parcel.readString(),
        // sourceInvoiceType
        parcel.readString(),
        // priceType
        parcel.readString(),
        // markupPercentage
        if (parcel.readInt() == 0) null else parcel.readDouble(),
    )

    //-- PARCELABLE IMPLEMENTATION --//

    override fun describeContents(): Int {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For isChargeable, null writes a single 0, true writes 1 then 1, and false writes 1 then
        // 0. The reader checks the first int and reads the second only when the first is non-zero.
        if (isChargeable != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isChargeable) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(expenseId)
        parcel.writeString(dravoTixId)
        parcel.writeString(projectId)
        parcel.writeString(invoiceId)
        parcel.writeString(projectName)
        parcel.writeString(name)
        parcel.writeDouble(quantity)
        parcel.writeString(status)
        parcel.writeString(productId)
        parcel.writeString(productCode)
        parcel.writeString(productStatus)
        parcel.writeString(linkedTransactionId)
        parcel.writeString(contactName)
        parcel.writeString(contactAvatarColour)
        // Each Amount is written by its own writeToParcel after a 1 flag and read back by
        // Amount.CREATOR, so this layout depends on those two agreeing.
        if (costPrice != null) {
            parcel.writeInt(1)
            costPrice.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (unitPrice != null) {
            parcel.writeInt(1)
            unitPrice.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (totalAmount != null) {
            parcel.writeInt(1)
            totalAmount.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(sourceInvoiceId)
        parcel.writeString(sourceLineItemId)
        if (sourceLineItemTotal != null) {
            parcel.writeInt(1)
            sourceLineItemTotal.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(sourceInvoiceStatus)
        parcel.writeString(sourceInvoiceType)
        parcel.writeString(priceType)
        // For markupPercentage, 12.5 writes 1 then 12.5, while null writes only 0 and the reader
        // returns null without reading a double.
        if (markupPercentage != null) {
            parcel.writeInt(1)
            parcel.writeDouble(markupPercentage)
        } else {
            parcel.writeInt(0)
        }
    }

    // Naming the companion CREATOR makes the class expose the static CREATOR field that Android's
    // Parcel machinery looks up when recreating an Expense.
    companion object CREATOR : Parcelable.Creator<Expense> {
        override fun createFromParcel(parcel: Parcel): Expense {
            return Expense(parcel)
        }

        /**
         * Every slot starts as null, and the caller fills the array.
         */
        override fun newArray(size: Int): Array<Expense?> {
            return arrayOfNulls(size)
        }
    }
}
