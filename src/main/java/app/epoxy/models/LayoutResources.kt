/*
 * Each alias is a compile-time constant equal to its R.layout field, so the two forms are
 * interchangeable.
 */
package app.epoxy.models

import com.obvedex.projects.R

/**
 * Layout ids under the names the screens use.
 */
object LayoutResources {
    const val activity_fragment_container = R.layout.activity_fragment_container
    const val epoxy_model_item_single_choice = R.layout.epoxy_model_item_single_choice
}
