/*
 * Parcelable parameters holding a contact name, which is written to and read back from a Parcel as
 * one string.
 */
package contact

import android.os.Parcel
import android.os.Parcelable

data class AddContactParams(val contactName: String) : ContactParams() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contactName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddContactParams> {
            // Reads back the one string that writeToParcel wrote.
            override fun createFromParcel(parcel: Parcel) = AddContactParams(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<AddContactParams?>(size)
        }
    }
}
