/*
 * Holds the location id, project id and optional focused search location of the add-location
 * screen so Android can parcel them. writeToParcel and the creator must keep the same order: two
 * strings, then an int marker, then the nested params only when the marker is nonzero.
 */
package addlocation

import android.os.Parcel
import android.os.Parcelable
import app.location.search.LocationSearchParams

data class AddLocationState(
    val locationId: String?,
    val projectId: String?,
    val focusedLocation: LocationSearchParams?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(locationId)
        out.writeString(projectId)
        // A 1 marker is written before the nested params and 0 stands for null, so the reader
        // knows whether to read the params.
        if (focusedLocation != null) {
            out.writeInt(1)
            focusedLocation.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
    }

    override fun describeContents() = 0

    class LocationStateCreator : Parcelable.Creator<AddLocationState> {
        override fun createFromParcel(parcel: Parcel): AddLocationState {
            return AddLocationState(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) LocationSearchParams.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<AddLocationState?> = arrayOfNulls(size)
    }

    companion object CREATOR : Parcelable.Creator<AddLocationState> by LocationStateCreator()
}
