/*
 * Lists the two quote title choices, each holding the string resource shown for it.
 */
package app.quote.display

import androidx.annotation.StringRes
import com.obvedex.projects.R

enum class QuoteTitleOption(@StringRes val titleId: Int) {
    PROJECT_AMOUNT(R.string.quote_title_project_amount),
    TASKS_EXPENSES(R.string.quote_title_tasks_and_expenses);
}
