/*
 * Enumerates the three invoicing choices, each pairing a drawable icon resource with a string
 * resource for its title.
 */
package app.di2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obvedex.projects.R

enum class InvoiceMethod(@DrawableRes val iconId: Int, @StringRes val titleId: Int) {
  DEPOSIT(R.drawable.ic_deposit, R.string.invoice_method_deposit),
  TASKS_N_EXPENSES(R.drawable.ic_list, R.string.invoice_method_tasks_expenses),
  PROJECT_AMOUNT(R.drawable.ic_flash_on, R.string.invoice_method_project_amount)
}
