/*
 * Each object republishes R resource ids as compile-time constants under shorter names. The values
 * are the ids themselves, usable wherever the R field is.
 */
package ids

import com.obvedex.projects.R

/** Resource ids of the invoice grouping picker. */
object MenuIds {
    const val pickerMenu = R.menu.modify_activity
}

object ViewIds {
    const val actionSubmit = R.id.action_submit
    const val radioDravoTix = R.id.firstOptionButton
}

object PluralIds {
    const val selectedExpenses = R.plurals.expenses
}

object StringIds {
    const val selectedExpensesFooter = R.string.invoice_grouping_selected_footer
}
