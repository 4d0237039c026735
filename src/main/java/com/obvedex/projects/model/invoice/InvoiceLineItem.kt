/*
 * Holds one invoice line and lets Android pass it between components as a Parcelable, while Moshi
 * maps the same fields to JSON through the generated adapter. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Each nullable number or
 * Amount is preceded by an int flag, 1 when present and 0 when null, which the reader checks
 * before reading the value.
 */
package com.obvedex.projects.model.invoice

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.model.Amount

@JsonClass(generateAdapter = true)
data class InvoiceLineItem(
    @Json(name = "lineItemId")
    val lineItemId: String,
    @Json(name = "projectId")
    val projectId: String,
    @Json(name = "timeEntryIds")
    val timeEntryIds: List<String>?,
    @Json(name = "expenseId")
    val expenseId: String?,
    @Json(name = "fixedPriceTaskId")
    val fixedPriceTaskId: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "quantity")
    val quantity: Double?,
    @Json(name = "unitPrice")
    val unitPrice: Amount?,
    @Json(name = "total")
    val total: Amount?,
    @Json(name = "code")
    val code: String?,
    @Json(name = "type")
    val type: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The field order here is the parcel layout, and createFromParcel reads in the same sequence,
     * so adding or reordering a field means changing both together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lineItemId)
        parcel.writeString(projectId)
        parcel.writeStringList(timeEntryIds)
        parcel.writeString(expenseId)
        parcel.writeString(fixedPriceTaskId)
        parcel.writeString(name)
        // A null quantity writes only the 0 flag and no double, so the reader must check the flag
        // before reading a value.
        quantity?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        unitPrice?.let {
            parcel.writeInt(1)
            // Amount writes its own fields inline into this same parcel, and Amount.CREATOR reads
            // them back from the same position.
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        total?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(code)
        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<InvoiceLineItem> {
        override fun createFromParcel(parcel: Parcel): InvoiceLineItem {
            // Both leading strings are asserted with !!, so a parcel holding null there throws
            // NullPointerException. The readInt flags decide whether quantity, unitPrice and total
            // are read or set to null.
            return InvoiceLineItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) Amount.CREATOR.createFromParcel(parcel) as Amount else null,
                if (parcel.readInt() != 0) Amount.CREATOR.createFromParcel(parcel) as Amount else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InvoiceLineItem?> {
            return arrayOfNulls(size)
        }
    }
}
