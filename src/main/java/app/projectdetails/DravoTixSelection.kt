/*
 * Carries the id, name, markup type and optional markup percentage of a DravoTix through a Parcel.
 * The secondary constructor derives the type with estimatedChargeType(). writeToParcel and CREATOR
 * must use the same field order: id, name, the enum's name, then an int flag, followed by the
 * double only when a percentage exists.
 */
package app.projectdetails

import android.os.Parcel
import android.os.Parcelable
import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import expense.charge.estimatedChargeType

/**
 * A tiny Parcelable version of an DravoTix.
 * */
data class DravoTixSelection(
    val id: String,
    val name: String,
    val priceType: MarkupType,
    val markupPercentage: Double?
) : Parcelable {
    constructor(dravoTix: DravoTix) : this(
        id = dravoTix.id,
        name = dravoTix.name,
        priceType = dravoTix.estimatedChargeType(),
        markupPercentage = dravoTix.markupPercentage
    )
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(priceType.name)

        // An int flag of 0 marks a null percentage and 1 marks a double that follows, because a
        // Parcel has no nullable double.
        if (markupPercentage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(markupPercentage)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DravoTixSelection> =
            object : Parcelable.Creator<DravoTixSelection> {
                override fun createFromParcel(parcel: Parcel) = DravoTixSelection(
                    id = parcel.readString(),
                    name = parcel.readString(),
                    priceType = MarkupType.valueOf(parcel.readString()),
                    markupPercentage = when (parcel.readInt() == 0) {
                        true -> null
                        false -> parcel.readDouble()
                    }
                )

                override fun newArray(size: Int) = arrayOfNulls<DravoTixSelection>(size)
            }
    }
}
