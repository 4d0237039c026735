/*
 * Describes one bottom-picker choice with an id, a label and an optional image resource. Equality
 * covers all three fields, and Parcelable support lets lists of options travel in a Bundle. The
 * parcel holds the id, then the label, then a 0/1 presence flag. The image id follows only when
 * that flag is 1, and the CREATOR reads the fields back in exactly that order.
 */
package app.ui.common

import android.os.Parcel
import android.os.Parcelable

class BottomPickerOption(val id: Long, val label: String, val imageRes: Int?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BottomPickerOption) return false

        if (id != other.id) return false
        if (label != other.label) return false
        if (imageRes != other.imageRes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (imageRes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BasicBottomPickerOption(id=$id, label=$label, imgRes=$imageRes)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(label)
        // a leading flag tells whether an image resource follows
        if (imageRes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(imageRes)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BottomPickerOption> = object : Parcelable.Creator<BottomPickerOption> {
            // The reading order must match writeToParcel. For example, imageRes 5 is written as 1
            // then 5 and read back as 5, while a null imageRes writes only 0, so no second readInt
            // happens.
            override fun createFromParcel(parcel: Parcel) =
                    BottomPickerOption(parcel.readLong(),
                            parcel.readString()!!,
                            if (parcel.readInt() == 0) null else parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<BottomPickerOption>(size)
        }
    }
}
