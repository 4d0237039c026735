package app.dravotix

import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import app.estimate.DravoTixCalculationArgs
import loadresult.LoadResult

/**
 * Single source for the form; every edit replaces it with a copy, and the dependent price fields
 * are recalculated through DravoTixCalculationArgs.
 */
data class AddDravoTixViewState(
    val valid: Boolean = true,
    val projectId: String,
    val expenseId: String? = null,
    val inventoryProduct: InventoryProductInfo? = null,
    val expenseName: String? = null,
    val quantity: Double = 1.0,
    val unitCost: Double? = null,
    val totalCost: Double = 0.0,
    val chargeable: Boolean = true,
    val unitPrice: Double? = 0.0,
    val totalAmount: Double? = 0.0,
    val defaultCurrency: String = "",
    val priceType: MarkupType = MarkupType.PERCENTAGE_MARKUP,
    val markUpPercentage: Double = 0.0,
    val inventoryProducts: LoadResult<List<InventoryProductInfo>> = LoadResult.Idle,
    val submitting: Boolean = false
) {
    /**
     * Copies back only the calculation fields; projectId, expenseId, valid, currency, the product
     * list and the submitting flag are kept from this state.
     */
    internal fun withInput(other: DravoTixCalculationArgs) =  this.copy(
        inventoryProduct = other.inventoryProduct,
        expenseName = other.expenseName,
        quantity = other.quantity,
        unitCost = other.unitCost,
        totalCost = other.totalCost,
        chargeable = other.chargeable,
        unitPrice = other.unitPrice,
        totalAmount = other.totalAmount,
        priceType = other.priceType,
        markUpPercentage = other.markUpPercentage)

    /**
     * Argument order must match the DravoTixCalculationArgs constructor, since the values
     * are passed by position.
     */
    internal fun toExpenseArgs() =
        DravoTixCalculationArgs(inventoryProduct, expenseName, quantity, unitCost, totalCost, chargeable, unitPrice, totalAmount, priceType, markUpPercentage)
}
