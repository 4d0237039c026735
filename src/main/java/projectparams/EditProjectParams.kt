/*
 * Wraps a required project id as Parcelable parameters for editing a project. It parcels one
 * string and compares by that id alone.
 */
package projectparams

import android.os.Parcel
import android.os.Parcelable

class EditProjectParams(val projectId: String) : ProjectParams() {
    override fun describeContents() = 0

    /**
     * Writes only the id, which the CREATOR reads back as the single field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(projectId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditProjectParams> {
            // readString returning null makes the non-null assertion throw instead of building an
            // instance.
            override fun createFromParcel(parcel: Parcel): EditProjectParams = EditProjectParams(
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<EditProjectParams>(size)
        }
    }

    /**
     * Equality depends on the project id alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditProjectParams) return false
        if (projectId != other.projectId) return false
        return true
    }

    override fun hashCode(): Int = projectId.hashCode()

    override fun toString() = "EditProjectParams(projectId=$projectId)"
}
