/*
 * Pins down how an expense's and an estimate's charge type are decided. An explicit price type is
 * used first. With no price type, an expense's chargeable flag decides, and only without a flag
 * does a positive total make it chargeable. An estimate with no price type is chargeable only with
 * a positive total.
 */
package expense.charge

import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.Amount
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ExpenseChargeTest {

    private fun expense(priceType: String?, isChargeable: Boolean?, total: Double?) = Expense(
        isChargeable, "e1", null, "p1", null, "Project", "Taxi", 1.0, null, "DRAFT",
        null, null, null, null, "Contact", "#000000", null, null,
        total?.let { Amount("NZD", it) }, null, null, null, null, null, priceType, null
    )

    private fun estimate(priceType: String?, total: Double?) = DravoTix(
        id = "d1", projectId = "p1", productId = null, productCode = null, productStatus = null,
        costPrice = null, priceType = priceType, markupPercentage = null, unitPrice = null,
        total = total?.let { Amount("NZD", it) }, status = "DRAFT"
    )

    @Test
    fun explicitPriceTypeWinsOverFlagAndTotal() {
        // With price type "COST" set, a false flag and a zero total are both ignored.
        assertEquals(MarkupType.COST, expense("COST", false, 0.0).expenseChargeType())
        // Likewise an explicit "NON_CHARGEABLE" beats a true flag and a positive total of 50.
        assertFalse(expense("NON_CHARGEABLE", true, 50.0).isChargeableExpense())
    }

    @Test
    fun withoutPriceTypeTheFlagThenThePositiveTotalDecide() {
        // A true flag is enough for an expense to be chargeable, even with no total.
        assertTrue(expense(null, true, null).isChargeableExpense())
        assertFalse(expense(null, false, 50.0).isChargeableExpense())
        // With neither price type nor flag, 12.5 is positive and gives AMOUNT, while 0.0 gives
        // NON_CHARGEABLE.
        assertEquals(MarkupType.AMOUNT, expense(null, null, 12.5).expenseChargeType())
        assertEquals(MarkupType.NON_CHARGEABLE, expense(null, null, 0.0).expenseChargeType())
    }

    @Test
    fun estimateIsChargeableOnlyWithAPositiveTotalWhenNoPriceTypeIsSet() {
        assertEquals(MarkupType.AMOUNT, estimate(null, 10.0).estimatedChargeType())
        // A negative total of -1.0 is not positive, so the estimate is non-chargeable.
        assertEquals(MarkupType.NON_CHARGEABLE, estimate(null, -1.0).estimatedChargeType())
        assertTrue(estimate("PERCENTAGE_MARKUP", null).isChargeableEstimate())
        assertFalse(estimate("NON_CHARGEABLE", 10.0).isChargeableEstimate())
    }
}
