/*
 * Aliases let the search screen keep its own names while the values live in R.dimen.
 */
package res

import com.obvedex.projects.R

/**
 * Dimension resource ids under the names the location search screen uses.
 */
object DimenResources {
    const val search_bar_height = R.dimen.search_bar_height
    const val search_text_start_offset = R.dimen.search_text_start_offset
}
