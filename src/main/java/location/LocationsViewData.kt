/*
 * Turns stored geofence parameters into rows of the all-locations list; Item.from does the
 * mapping.
 */
package location

import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams

/** What the all-locations list shows. */
object LocationsViewData {

    data class Location(
        val id: String,
        val name: String,
        val address: String,
        val latitude: Double,
        val longitude: Double,
    )

    /** One row: a stored location and whether it is used for suggested time. */
    data class Item(val location: Location, val isUsed: Boolean) {
        companion object {
            /**
             * An empty label falls back to the short address as the name; a label of only spaces
             * is kept as it is, and the radius is not carried over.
             */
            fun from(params: GeoFenceParams) = Item(
                Location(
                    id = params.id,
                    name = params.locationLabel.ifEmpty { params.shortAddress },
                    address = params.address,
                    latitude = params.latitude,
                    longitude = params.longitude,
                ),
                params.isUsed
            )
        }
    }
}
