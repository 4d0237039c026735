/*
 * Supplies the assign staff screen's title, read from string resources while composing.
 */
package app.assignstaff

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.R

/**
 * The assign staff screen as the app bar names it.
 */
object AssignStaffDestination {
    val title: String
        @Composable get() = stringResource(R.string.assign_staff_text)
}
