/*
 * Decides whether, and how, an estimate (DravoTix) or an Expense is billed. A non-null priceType
 * always decides: it is mapped through MarkupType.fromApiRef or compared with the NON_CHARGEABLE
 * apiRef. Otherwise a positive amount means AMOUNT. expenseChargeType falls back on
 * isChargeableExpense, which also checks the isChargeable flag.
 */
package expense.charge

import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import billing.MarkupType

fun DravoTix.estimatedChargeType(): MarkupType {
  val uplift = priceType
  if (uplift != null) return MarkupType.fromApiRef(uplift)
  val total = total
  // A zero or negative total gives NON_CHARGEABLE.
  if (total != null && total.value > 0.0) return MarkupType.AMOUNT
  return MarkupType.NON_CHARGEABLE
}

fun Expense.expenseChargeType(): MarkupType {
  val uplift = priceType
  if (uplift != null) return MarkupType.fromApiRef(uplift)
  return if (isChargeableExpense()) MarkupType.AMOUNT else MarkupType.NON_CHARGEABLE
}

fun DravoTix.isChargeableEstimate(): Boolean {
  val uplift = priceType
  if (uplift != null) return uplift != MarkupType.NON_CHARGEABLE.apiRef
  val total = total
  if (total != null && total.value > 0.0) return true
  return false
}

fun Expense.isChargeableExpense(): Boolean {
  val uplift = priceType
  if (uplift != null) return uplift != MarkupType.NON_CHARGEABLE.apiRef
  val isChargeable = isChargeable
  // A non-null flag wins over totalAmount, so false stays non-chargeable even when the amount is
  // positive.
  if (isChargeable != null) return isChargeable
  val totalAmount = totalAmount
  if (totalAmount != null && totalAmount.value > 0.0) return true
  return false
}
