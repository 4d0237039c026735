/*
 * Holds a token set with expiry, scopes and optional compliance data, serializable by kotlinx and
 * passable through Android Parcels. writeToParcel and CREATOR must keep the same field order.
 */
package com.obvedex.identity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class TokenData(
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String,
    val expiresAt: Long,
    val scopes: List<String> = emptyList(),
    val compliance: ComplianceData? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accessToken)
        out.writeString(refreshToken)
        out.writeString(tokenType)
        out.writeLong(expiresAt)
        out.writeStringList(scopes)
        // An int flag of 1 or 0 tells the reader whether a ComplianceData record follows, so a
        // null compliance writes nothing else.
        compliance?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TokenData> = object : Parcelable.Creator<TokenData> {
            // Reads fields in exactly the order writeToParcel wrote them. The non-null assertions
            // throw if a string or list was read back as null.
            override fun createFromParcel(parcel: Parcel): TokenData = TokenData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else ComplianceData.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<TokenData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
