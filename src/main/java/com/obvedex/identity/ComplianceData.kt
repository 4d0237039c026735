/*
 * Serializes as JSON and is also parcelled by hand: writeToParcel writes the date, then the
 * status, and CREATOR reads them back in that same order.
 */
package com.obvedex.identity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The compliance claim of the identity token: the date by which the user must act (epoch
 * milliseconds) and the status.
 */
@Serializable
data class ComplianceData(
    val compliancePendingDate: Long? = null,
    val complianceStatus: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue records a type marker, so a null date survives the round trip, which
        // writeLong could not express.
        out.writeValue(compliancePendingDate)
        out.writeString(complianceStatus)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComplianceData> = object : Parcelable.Creator<ComplianceData> {
            // Reads must follow the write order; a mismatch would shift every later field.
            override fun createFromParcel(parcel: Parcel): ComplianceData = ComplianceData(
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<ComplianceData?> = arrayOfNulls(size)
        }
    }
}
