/*
 * Checks the edit state for an estimate in both directions: loading it from a `DravoTix`, and
 * writing it back with `toDravoTix`. Loading copies the id and price type and works out the total
 * cost. Writing back replaces a blank name with the given default. Writing back as non-chargeable
 * drops the unit price and total but keeps the cost price.
 */
package dravotix.edit

import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.Amount
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EditDravoTixViewStateTest {

    private val original = DravoTix(
        id = "d1", projectId = "p1", name = "Paint", productId = null, productCode = null,
        productStatus = null, quantity = 2.0, costPrice = Amount("NZD", 10.0), priceType = "AMOUNT",
        markupPercentage = null, unitPrice = Amount("NZD", 15.0), total = Amount("NZD", 30.0),
        status = "DRAFT"
    )

    private fun loaded() = EditDravoTixViewState(projectId = "p1", dravoTixId = "d1").fromDravoTix(original)

    @Test
    fun loadingCopiesTheEstimateAndItsCost() {
        val state = loaded()
        assertEquals("d1", state.dravoTixId)
        // The total cost is quantity 2 times cost price 10.0, which is 20.0.
        assertEquals(20.0, state.totalCost, 0.0)
        assertEquals(MarkupType.AMOUNT, state.priceType)
    }

    @Test
    fun aBlankNameFallsBackToTheDefaultAndNonChargeableClearsPrices() {
        // The name is a single space, which counts as blank, so "Unnamed" is used instead.
        val edited = loaded().copy(expenseName = " ", chargeable = false).toDravoTix("Unnamed")
        assertEquals("Unnamed", edited.name)
        assertNull(edited.unitPrice)
        assertNull(edited.total)
        // Only the selling figures are cleared; the cost price of 10.0 is kept.
        assertEquals(10.0, edited.costPrice!!.value, 0.0)
    }
}
