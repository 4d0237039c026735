/*
 * Parcelable pair of an id and a label used as a picker option, with equality based on both
 * fields.
 */
package checklist

import android.os.Parcel
import android.os.Parcelable

class ChecklistOption constructor(val id: Long, val label: String) :
    Parcelable {

    override fun describeContents() = 0
    override fun toString(): String = "ChecklistBottomPickerOption(id=${id}, label=$label)"
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written id first, then label; createFromParcel must read them in the same
        // order.
        out.writeLong(id)
        out.writeString(label)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChecklistOption) return false

        if (id != other.id) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal options always hash alike.
        return 31 * id.hashCode() + label.hashCode()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChecklistOption> = OptionCreator()
    }

    class OptionCreator : Parcelable.Creator<ChecklistOption> {
        override fun createFromParcel(parcel: Parcel): ChecklistOption {
            // Reads the id and then the label; readString is forced non-null to match the non-null
            // label that writeToParcel stored.
            return ChecklistOption(
                id = parcel.readLong(),
                label = parcel.readString()!!
            )
        }

        override fun newArray(i: Int): Array<ChecklistOption?> = arrayOfNulls(i)
    }
}
