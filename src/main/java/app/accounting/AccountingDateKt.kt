/*
 * Converts an accounting month into the accounting day for the first of that month, keeping its
 * year.
 */
package app.accounting

import com.obvedex.accountingdate.AccountingDay
import com.obvedex.accountingdate.AccountingMonth

fun AccountingMonth.toAccountingDay(): com.obvedex.accountingdate.AccountingDay {
    val month = this.month
    val year = this.year
    return AccountingDay(year, month, 1)
}
