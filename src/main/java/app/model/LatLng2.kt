package app.model

/** A position on the map, in degrees. */
data class LatLng2(val latitude: Double, val longitude: Double)
