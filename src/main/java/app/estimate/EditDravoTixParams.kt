/*
 * Carries the project and expense ids for editing an item, packed into a Parcel as two strings.
 */
package app.estimate

import android.os.Parcel
import android.os.Parcelable

data class EditDravoTixParams(
    override val projectId: String,
    val expenseId: String,
) : DravoTixParams() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel, since a Parcel stores
        // values by position, not by name.
        out.writeString(projectId)
        out.writeString(expenseId)
    }

    companion object CREATOR : Parcelable.Creator<EditDravoTixParams> {
        override fun createFromParcel(parcel: Parcel) =
            EditDravoTixParams(
                projectId = parcel.readString() as String,
                expenseId = parcel.readString() as String,
            )

        override fun newArray(size: Int): Array<EditDravoTixParams?> = arrayOfNulls(size)
    }
}
