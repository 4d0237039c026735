/*
 * Holds a single colour resource id as an Int, not a resolved colour.
 */
package design

import com.obvedex.projects.R

/**
 * The colours of the suggested time entries list's rows.
 */
object Colors {
    val error = R.color.suggested_time_entries_error
}
