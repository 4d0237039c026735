/*
 * Parcelable written by hand, so writeToParcel and CREATOR must keep the same order: type name,
 * then field count, then each field name.
 */
package com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker

import android.os.Parcel
import android.os.Parcelable
import picker.LineItemDetailsType
import picker.PickerField

/**
 * How invoice line items are detailed: by task, or by time entry with the chosen fields.
 */
data class LineItemDetailsSelection(
    val type: LineItemDetailsType,
    val fields: List<PickerField>?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enums travel by name, so reading back throws from valueOf if a name no longer exists.
        out.writeString(type.name)
        // -1 marks a missing field list, so null survives the round trip.
        out.writeInt(fields?.size ?: -1)
        fields?.forEach { out.writeString(it.name) }
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the platform looks up.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LineItemDetailsSelection> {
            override fun createFromParcel(parcel: Parcel): LineItemDetailsSelection {
                val type = LineItemDetailsType.valueOf(parcel.readString()!!)
                val size = parcel.readInt()
                // Example: two fields write 2 followed by their two names and read back as a
                // two-item list. Null writes -1 and reads back null, while an empty list writes 0
                // and stays empty.
                val fields = if (size < 0) null else List(size) { PickerField.valueOf(parcel.readString()!!) }
                return LineItemDetailsSelection(type, fields)
            }

            override fun newArray(size: Int): Array<LineItemDetailsSelection?> = arrayOfNulls(size)
        }
    }
}
