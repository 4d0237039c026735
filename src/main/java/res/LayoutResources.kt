/*
 * One alias is the location search activity layout, the other the add location fragment.
 */
package res

import com.obvedex.projects.R

/**
 * Layout ids under the names the location screens use.
 */
object LayoutResources {
    const val activity_location_search = R.layout.activity_location_search
    const val ADD_LOCATION = R.layout.fragment_add_location
}
