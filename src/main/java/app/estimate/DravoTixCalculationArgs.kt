/*
 * Holds the cost, price, quantity and markup values of one expense line, which the update
 * functions replace through copy.
 */
package app.estimate

import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo

data class DravoTixCalculationArgs(
    val inventoryProduct: InventoryProductInfo?,
    val expenseName: String?,
    val quantity: Double,
    val unitCost: Double?,
    val totalCost: Double,
    val chargeable: Boolean,
    val unitPrice: Double?,
    val totalAmount: Double?,
    val priceType: MarkupType,
    val markUpPercentage: Double,
)
