/*
 * Holds a project's named map location and can build one from GeoFenceParams. It implements
 * Parcelable by hand. writeToParcel and ProjectLocationCreator must handle the five fields in the
 * same order: id, name, address, lat, long.
 */
package location

import android.os.Parcel
import android.os.Parcelable
import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams

data class ProjectLocation(val id: String,
                           val name: String,
                           val address: String,
                           val lat: Double,
                           val long: Double) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProjectLocation> = ProjectLocationCreator()

        fun from(geoFenceParams: GeoFenceParams): ProjectLocation =
            ProjectLocation(
                id = geoFenceParams.id,
                name = geoFenceParams.locationLabel,
                address = geoFenceParams.shortAddress,
                lat = geoFenceParams.latitude,
                long = geoFenceParams.longitude
            )
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(address)
        out.writeDouble(lat)
        out.writeDouble(long)
    }

    override fun describeContents(): Int {
        // Returns 0, meaning the parcel carries no special objects such as file descriptors.
        return 0
    }

    class ProjectLocationCreator : Parcelable.Creator<ProjectLocation> {
        override fun createFromParcel(parcel: Parcel): ProjectLocation {
            // Reads the values back in the order writeToParcel wrote them. If the two orders
            // differ, the fields get swapped.
            return ProjectLocation(parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble())
        }

        override fun newArray(size: Int): Array<ProjectLocation?> {
            return arrayOfNulls(size)
        }
    }
}
