/*
 * Carries a chosen place's display name, premises, address and coordinates as a Parcelable value.
 * `create` builds it from a LocationSearch, `writeToParcel` flattens it and `CREATOR` rebuilds it.
 * Writing and reading must keep the same field order: three strings, then the LatLng.
 */
package app.location.search

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.obvedex.projects.infrastructure.data.model.location.LocationSearch

data class LocationSearchParams(
        val displayName: String,
        val premises: String,
        val address: String,
        val latLng: LatLng
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(displayName)
        out.writeString(premises)
        out.writeString(address)
        out.writeParcelable(latLng, flags)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LocationSearchParams> = object : Parcelable.Creator<LocationSearchParams> {
            override fun createFromParcel(parcel: Parcel): LocationSearchParams {
                // Reads the fields back in the order they were written. The `!!` asserts throw a
                // NullPointerException if a string or the LatLng comes back null.
                return LocationSearchParams(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readParcelable<LatLng>(LocationSearchParams::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<LocationSearchParams?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Copies the place's `lat` and `long` into a LatLng.
         */
        fun create(place: LocationSearch): LocationSearchParams = LocationSearchParams(place.displayName, place.premises, place.address,
                LatLng(place.lat, place.`long`))
    }

}
