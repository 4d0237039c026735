/*
 * Holds one task as received in JSON and lets it travel through an Android Parcel. writeToParcel
 * writes every field in declaration order. A nullable Boolean, Int or Amount is preceded by an int
 * flag: 1 if present, 0 if absent. TaskCreator.createFromParcel reads that same sequence back
 * positionally, so any added, removed or reordered field must be changed in both places.
 */
package com.obvedex.projects.model.tasks

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.model.Amount

@JsonClass(generateAdapter = true)
data class Task(
    @Json(name = "isChargeable")
    val isChargeable: Boolean?,

    @Json(name = "taskId")
    val taskId: String,

    @Json(name = "projectId")
    val projectId: String,

    @Json(name = "name")
    val name: String,

    @Json(name = "rate")
    val rate: Amount?,

    @Json(name = "totalActualMinutes")
    val totalActualMinutes: Int,

    @Json(name = "totalActualAmount")
    val totalActualAmount: Amount?,

    @Json(name = "minutesToBeInvoiced")
    val minutesToBeInvoiced: Int,

    @Json(name = "minutesInvoiced")
    val minutesInvoiced: Int,

    @Json(name = "amountToBeInvoiced")
    val amountToBeInvoiced: Amount?,

    @Json(name = "nonChargeableMinutes")
    val nonChargeableMinutes: Int,

    @Json(name = "amountInvoiced")
    val amountInvoiced: Amount?,

    @Json (name = "serviceId")
    val serviceId: String?,

    @Json(name = "serviceCode")
    val serviceCode: String?,

    @Json(name = "serviceStatus")
    val serviceStatus: String?,

    @Json(name = "estimateMinutes")
    val estimateMinutes: Int?,

    @Json(name = "chargeType")
    val chargeType: String,

    @Json(name = "status")
    val status: String?,

    @Json (name = "invoiceId")
    val invoiceId: String?
) : Parcelable {

    // Computed helpers derived from the status and tracked minutes
    val isActive: Boolean get() = status == "ACTIVE"
    /**
     * Both status checks are exact, case-sensitive matches; a null or any other status makes
     * isActive and isInvoiced false.
     */
    val isInvoiced: Boolean get() = status == "INVOICED"
    /**
     * True for any nonzero value, negative values included.
     */
    val hasTotalActualMinutes: Boolean get() = totalActualMinutes != 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Example: true is written as 1 then 1; false as 1 then 0; null as a single 0 with no
            // value after it.
            isChargeable?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            writeString(taskId)
            writeString(projectId)
            writeString(name)
            // After a flag of 1, the rate's own data follows inline. The reader depends on
            // Amount.CREATOR consuming exactly what this call writes.
            rate?.let { writeInt(1); it.writeToParcel(this, 0) } ?: writeInt(0)
            writeInt(totalActualMinutes)
            totalActualAmount?.let { writeInt(1); it.writeToParcel(this, 0) } ?: writeInt(0)
            writeInt(minutesToBeInvoiced)
            writeInt(minutesInvoiced)
            amountToBeInvoiced?.let { writeInt(1); it.writeToParcel(this, 0) } ?: writeInt(0)
            writeInt(nonChargeableMinutes)
            amountInvoiced?.let { writeInt(1); it.writeToParcel(this, 0) } ?: writeInt(0)
            // writeString accepts null directly, so the string fields need no presence flag.
            writeString(serviceId)
            writeString(serviceCode)
            writeString(serviceStatus)
            // Example: 30 is written as 1 then 30, while null is written as a lone 0.
            estimateMinutes?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            // Written without a null check because chargeType is non-null; the reader's !! depends
            // on this.
            writeString(chargeType)
            writeString(status)
            writeString(invoiceId)
        }
    }

    /**
     * Returns 0, meaning the parcel content carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = TaskCreator()
    }

    class TaskCreator: Parcelable.Creator<Task> {
        /**
         * Constructor arguments are evaluated left to right, so each flag is read before its
         * value. Example: reading 1 then 0 for isChargeable yields false, while a single 0 yields
         * null.
         */
        override fun createFromParcel(source: Parcel): Task {
            return Task(
                if (source.readInt() != 0) source.readInt() != 0 else null,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() != 0) Amount.CREATOR.createFromParcel(source) as Amount else null,
                source.readInt(),
                if (source.readInt() != 0) Amount.CREATOR.createFromParcel(source) as Amount else null,
                source.readInt(),
                source.readInt(),
                if (source.readInt() != 0) Amount.CREATOR.createFromParcel(source) as Amount else null,
                source.readInt(),
                if (source.readInt() != 0) Amount.CREATOR.createFromParcel(source) as Amount else null,
                source.readString(),  // serviceId
                source.readString(),  // serviceCode
                source.readString(),  // serviceStatus
                if (source.readInt() != 0) source.readInt() else null,  // estimateMinutes
                source.readString()!!,  // chargeType
                source.readString(),  // status
                source.readString()  // invoiceId
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Task?> {
            return arrayOfNulls(size)
        }
    }
}
