/*
 * Names the circle's stroke and fill colours for the map code to resolve.
 */
package res

import com.obvedex.projects.R

/**
 * Colour resource ids of the geofence circle drawn on the add location map.
 */
object ColorResources {
    const val STROKE = R.color.location_circle_stroke
    const val FILL = R.color.location_circle_fill
}
