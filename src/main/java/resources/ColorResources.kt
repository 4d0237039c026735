/*
 * Its one entry is the default avatar colour of a location.
 */
package resources

import com.obvedex.projects.R

/**
 * Colour resource ids under the names the location screens use.
 */
object ColorResources {
    const val default_avatar_color = R.color.location_default_avatar
}
