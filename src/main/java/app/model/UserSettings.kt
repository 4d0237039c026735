/*
 * Plain holder for the user's org name, name, email and geofenced locations, with equals, hashCode
 * and toString written by hand over all four fields.
 */
package app.model

import com.obvedex.projects.infrastructure.data.model.location.GeoFenceParams

/**
 * Stores data related to the current user, their org and user preferences
 */
class UserSettings(val orgName: String,
                   val userFullName: String,
                   val userEmail: String,
                   val locations: List<GeoFenceParams>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSettings) return false
        if (orgName != other.orgName) return false
        if (userFullName != other.userFullName) return false
        if (userEmail != other.userEmail) return false
        // List equality compares elements in order, so the same locations in a different order
        // make the settings unequal.
        if (locations != other.locations) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orgName.hashCode()
        result = 31 * result + userFullName.hashCode()
        result = 31 * result + userEmail.hashCode()
        result = 31 * result + locations.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserSettings(orgName=$orgName, userFullName=$userFullName, userEmail=$userEmail, locations=$locations)"
    }
}
