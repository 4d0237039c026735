/*
 * Navigation key for a date picker that returns the chosen AccountingDay; with no arguments, no
 * initial month or selection is set.
 */
package com.obvedex.xui

import com.obvedex.accountingdate.AccountingDay
import com.obvedex.accountingdate.AccountingMonth
import dev.enro.core.NavigationKey

@kotlinx.parcelize.Parcelize
data class DatePickerKey(
    val initialMonth: AccountingMonth? = null,
    val initialSelection: AccountingDay? = null,
    val dateBehaviour: DateBehaviour = DateBehaviour.Default,
): NavigationKey.WithResult<AccountingDay>
