/*
 * Each grouping type holds the string resource used for its title.
 */
package app.grouping

import androidx.annotation.StringRes
import com.obvedex.projects.R

enum class GroupingType(@StringRes val titleResId: Int) {
    DRAVOTIX(R.string.dravoTixTitle),
    EXPENSE(R.string.expenseTitle);
}
