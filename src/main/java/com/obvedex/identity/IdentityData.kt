/*
 * Parcels the user, the tokens and the access list back to back. writeToParcel delegates to each
 * part's own writeToParcel, and CREATOR reads them in the same order through each part's CREATOR,
 * so the two sides must stay aligned.
 */
package com.obvedex.identity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The signed-in user and the user's tokens, stored as one JSON value.
 */
@Serializable
data class IdentityData(
    val userData: UserData,
    val tokenData: TokenData,
    val account: IdentityAccount = IdentityAccount(),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        userData.writeToParcel(out, flags)
        tokenData.writeToParcel(out, flags)
        // Only the access list is written, and IdentityAccount is rebuilt around it. The list is
        // never null here, which the reader's !! relies on.
        out.writeStringList(account.accessItems)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityData> = object : Parcelable.Creator<IdentityData> {
            override fun createFromParcel(parcel: Parcel): IdentityData = IdentityData(
                UserData.CREATOR.createFromParcel(parcel),
                TokenData.CREATOR.createFromParcel(parcel),
                IdentityAccount(parcel.createStringArrayList()!!),
            )

            override fun newArray(size: Int): Array<IdentityData?> = arrayOfNulls(size)
        }
    }
}

/**
 * What the signed-in account may access.
 */
@Serializable
data class IdentityAccount(val accessItems: List<String> = emptyList())
