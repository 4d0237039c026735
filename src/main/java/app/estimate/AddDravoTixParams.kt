/*
 * Carries the project id for adding an item, packed into a Parcel as one string.
 */
package app.estimate

import android.os.Parcel
import android.os.Parcelable

data class AddDravoTixParams(
    override val projectId: String,
) : DravoTixParams() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(projectId)
    }

    companion object CREATOR : Parcelable.Creator<AddDravoTixParams> {
        /**
         * Reads back the single string written above; a null read fails the cast instead of
         * producing null.
         */
        override fun createFromParcel(parcel: Parcel) =
            AddDravoTixParams(
                projectId = parcel.readString() as String,
            )

        override fun newArray(size: Int): Array<AddDravoTixParams?> = arrayOfNulls(size)
    }
}
