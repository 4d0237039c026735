/*
 * Holds a signed-in user's identity fields and passes them between Android components as a
 * Parcelable, while @Serializable lets kotlinx.serialization encode the same fields.
 */
package com.obvedex.identity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class UserData(
    val userId: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val preferredUsername: String
) : Parcelable {

    /**
     * Writes the five strings in constructor order, and createFromParcel reads them back in that
     * same order, so reordering either side silently swaps fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(email)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(preferredUsername)
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserData> = object : Parcelable.Creator<UserData> {
            override fun createFromParcel(parcel: Parcel): UserData {
                // Each readString is asserted non-null, so a parcel holding a null or fewer than
                // five strings throws NullPointerException.
                return UserData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<UserData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
