/*
 * Each setter turns the state into DravoTixCalculationArgs, applies one field change through the
 * matching with-function, and copies the recalculated fields back with withInput. Because of this,
 * projectId, submitting, the inventory list and the other fields outside the args are kept from
 * the original state.
 */
package app.dravotix

import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import app.estimate.withInventory
import app.estimate.withMarkupPercent
import app.estimate.withPriceType
import app.estimate.withQuantity
import app.estimate.withTotalCost
import app.estimate.withTotalPrice
import app.estimate.withUnitCost
import app.estimate.withUnitPrice

/**
 * Called from onPriceTypeSelected; the new type also decides which price fields buildCreateParams
 * sends.
 */
fun AddDravoTixViewState.setChargeType(newPriceType: MarkupType): AddDravoTixViewState {
    return withInput(toExpenseArgs().withPriceType(newPriceType))
}

/**
 * Passing null clears the product, as onRetry does.
 */
fun AddDravoTixViewState.setInventoryProduct(newInventory: InventoryProductInfo?) : AddDravoTixViewState {
    return withInput(toExpenseArgs().withInventory(newInventory))
}

fun AddDravoTixViewState.setMarkUpPercent(newMarkupPercent: Double?): AddDravoTixViewState {
    return withInput(toExpenseArgs().withMarkupPercent(newMarkupPercent))
}

fun AddDravoTixViewState.setQuantity(inputQuantity: Double?) : AddDravoTixViewState {
    return withInput(toExpenseArgs().withQuantity(inputQuantity))
}

fun AddDravoTixViewState.setTotalCost(newTotalCost: Double?) : AddDravoTixViewState {
    return withInput(toExpenseArgs().withTotalCost(newTotalCost))
}

fun AddDravoTixViewState.setTotalPrice(newTotalPrice: Double?) : AddDravoTixViewState {
    return withInput(toExpenseArgs().withTotalPrice(newTotalPrice))
}

fun AddDravoTixViewState.setUnitCost(newUnitCost: Double?) : AddDravoTixViewState {
    return withInput(toExpenseArgs().withUnitCost(newUnitCost))
}

fun AddDravoTixViewState.setUnitPrice(newUnitPrice: Double?) : AddDravoTixViewState {
    return withInput(toExpenseArgs().withUnitPrice(newUnitPrice))
}
