/*
 * Lists the ways quote line items can be grouped for display. Each option carries three values:
 * apiRef, which spells the constant name; a string resource for its title; and a lower-case,
 * hyphenated key for analytics.
 */
package app.quote.display

import androidx.annotation.StringRes
import com.obvedex.projects.R

enum class QuoteItemDisplayOption(val apiRef: String, @StringRes val titleResId: Int, val analyticsKey: String) {
    /**
     * apiRef is a string separate from the enum name, so a constant can be renamed without
     * changing the value held in apiRef.
     */
    INDIVIDUAL_ITEMS("INDIVIDUAL_ITEMS", R.string.quote_item_display_option_individual_items, "individual-items"),
    COMBINED_ITEM("COMBINED_ITEM", R.string.quote_item_display_option_combined_item, "combined-item"),
    COMBINED_TASKS_COMBINED_EXPENSES(
            "COMBINED_TASKS_COMBINED_EXPENSES",
            R.string.quote_item_display_option_combined_tasks_combined_expenses,
            "combined-tasks-combined-expenses"
    ),
    COMBINED_TASKS_INDIVIDUAL_EXPENSES(
            "COMBINED_TASKS_INDIVIDUAL_EXPENSES",
            R.string.quote_item_display_option_combined_tasks_individual_expenses,
            "combined-tasks-individual-expenses"
    ),
    INDIVIDUAL_TASKS_COMBINED_EXPENSES(
            "INDIVIDUAL_TASKS_COMBINED_EXPENSES",
            R.string.quote_item_display_option_individual_tasks_combined_expenses,
            "individual-tasks-combined-expenses"
    )
}
