package app.dravotix

import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import estimate.withInventory
import estimate.withMarkupPercent
import estimate.withPriceType
import estimate.withQuantity
import estimate.withTotalCost
import estimate.withTotalPrice
import estimate.withUnitCost
import estimate.withUnitPrice

/**
 * Every setter here round-trips through the calculation args, so changing one input lets the
 * estimate functions update the dependent fields together; for example, changing quantity can
 * update the totals.
 */
fun AddDravoTixViewState.setChargeType(newPriceType: MarkupType): AddDravoTixViewState {
    return withInput(withPriceType(toExpenseArgs(), newPriceType))
}

fun AddDravoTixViewState.setInventoryProduct(newInventory: InventoryProductInfo?) : AddDravoTixViewState {
    return withInput(withInventory(toExpenseArgs(), newInventory))
}

fun AddDravoTixViewState.setMarkUpPercent(newMarkupPercent: Double?): AddDravoTixViewState {
    return withInput(withMarkupPercent(toExpenseArgs(), newMarkupPercent))
}

/**
 * A null quantity comes from input that does not parse; how it is handled is left to withQuantity.
 */
fun AddDravoTixViewState.setQuantity(inputQuantity: Double?) : AddDravoTixViewState {
    return withInput(withQuantity(toExpenseArgs(), inputQuantity))
}

fun AddDravoTixViewState.setTotalCost(newTotalCost: Double?) : AddDravoTixViewState {
    return withInput(withTotalCost(toExpenseArgs(), newTotalCost))
}

fun AddDravoTixViewState.setTotalPrice(newTotalPrice: Double?) : AddDravoTixViewState {
    return withInput(withTotalPrice(toExpenseArgs(), newTotalPrice))
}

fun AddDravoTixViewState.setUnitCost(newUnitCost: Double?) : AddDravoTixViewState {
    return withInput(withUnitCost(toExpenseArgs(), newUnitCost))
}

fun AddDravoTixViewState.setUnitPrice(newUnitPrice: Double?) : AddDravoTixViewState {
    return withInput(withUnitPrice(toExpenseArgs(), newUnitPrice))
}
