/*
 * Compile-time aliases, each equal to the R.id field it names.
 */
package app.epoxy.models

import com.obvedex.projects.R

/**
 * View ids under the names the screens use.
 */
object ViewIds {
    const val fragment_container = R.id.fragment_container
    const val check_image = R.id.check_image
    const val left_text = R.id.left_text
    const val right_text = R.id.right_text
}
