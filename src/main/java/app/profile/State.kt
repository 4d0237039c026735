/*
 * Holds the profile form's state and makes it Parcelable, so it can be saved to a Parcel and
 * restored. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. isValid needs a valid name and counts an absent email as valid.
 */
package app.profile

import android.os.Parcel
import android.os.Parcelable
import app.ui.common.ValidatableField

data class ProfileState(
    val name: ValidatableField<String> = ValidatableField("", false),
    val email: ValidatableField<String>? = null,
    val firstName: String? = null,
    val lastName: String? = null,
) : Parcelable {

    /**
     * The !! makes restoring throw if no name was written, whereas email may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ProfileState::class.java.classLoader)!!,
        parcel.readParcelable(ProfileState::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(name, flags)
        parcel.writeParcelable(email, flags)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, with email null and name valid the result is true; with email present and
     * invalid it is false.
     */
    val isValid: Boolean get() = name.isValid && (email?.isValid ?: true)

    //region Parcelable
    companion object CREATOR : Parcelable.Creator<ProfileState> {
        override fun createFromParcel(parcel: Parcel) = ProfileState(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ProfileState>(size)
    }
    //endregion
}
