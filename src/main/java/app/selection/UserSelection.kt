/*
 * Carries a selected user's id, name and avatar colour between Android components by writing the
 * three strings to a Parcel and reading them back in the same order through CREATOR.
 */
package app.selection

import android.os.Parcel
import android.os.Parcelable

data class UserSelection(val userId: String, val name: String, val avatarColour: String) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(name)
        out.writeString(avatarColour)
    }

    override fun describeContents(): Int = 0

    class UserSelectionCreator : Parcelable.Creator<UserSelection> {
        /**
         * Reads in the order writeToParcel writes; a null string fails its !! check with a
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): UserSelection = UserSelection(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
        override fun newArray(size: Int): Array<UserSelection?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSelection> = UserSelectionCreator()
    }
}
