/*
 * Wraps a required project id as Parcelable parameters for copying a project. The id is the only
 * parcelled field and the only input to equality and hashing.
 */
package projectparams

import android.os.Parcel
import android.os.Parcelable

class CopyProjectParams(val projectId: String) : ProjectParams() {
    override fun describeContents() = 0

    /**
     * The single string written here must be read back by createFromParcel in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(projectId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CopyProjectParams> {
            override fun createFromParcel(parcel: Parcel): CopyProjectParams =
                CopyProjectParams(
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<CopyProjectParams>(size)
        }
    }

    /**
     * Two instances are equal exactly when their project ids are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CopyProjectParams) return false
        if (projectId != other.projectId) return false
        return true
    }

    override fun hashCode(): Int = projectId.hashCode()

    override fun toString() = "CopyProjectParams(projectId=$projectId)"
}
