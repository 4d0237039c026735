package app.grouping

import androidx.annotation.StringRes
import strings.StringIds

/**
 * Each type carries the string resource used as its title.
 */
enum class GroupingType(@StringRes val titleResId: Int) {
    DRAVOTIX(StringIds.dravoTixTitle),
    EXPENSE(StringIds.expenseTitle);
}
