package dravotix.edit

import app.estimate.withInventory
import app.estimate.withMarkupPercent
import app.estimate.withPriceType
import app.estimate.withQuantity
import app.estimate.withTotalCost
import app.estimate.withTotalPrice
import app.estimate.withUnitCost
import app.estimate.withUnitPrice
import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo

/**
 * Each update goes through the shared estimate calculation. The state becomes args, one input is
 * applied, and the state is rebuilt so dependent totals and prices stay consistent. Adding an
 * input means adding it to both toArgs and updateFrom.
 */
internal fun EditDravoTixViewState.withPriceType(newPriceType: MarkupType) =
    updateFrom(withPriceType(toArgs(), newPriceType))

internal fun EditDravoTixViewState.withInventoryProduct(newInventory: InventoryProductInfo?) =
    updateFrom(withInventory(toArgs(), newInventory))

internal fun EditDravoTixViewState.withMarkupPercent(newMarkupPercent: MarkupPercentage?) =
    updateFrom(withMarkupPercent(toArgs(), newMarkupPercent))

/**
 * A null value is passed through to the calculation, so cleared input fields are handled there
 * rather than here.
 */
internal fun EditDravoTixViewState.withInputQuantity(inputQuantity: EstimationQuantity?) =
    updateFrom(withQuantity(toArgs(), inputQuantity))

internal fun EditDravoTixViewState.withTotalCost(newTotalCost: EstimationTotalCost?) =
    updateFrom(withTotalCost(toArgs(), newTotalCost))

internal fun EditDravoTixViewState.withTotalPrice(newTotalPrice: EstimationTotalPrice?) =
    updateFrom(withTotalPrice(toArgs(), newTotalPrice))

internal fun EditDravoTixViewState.withUnitCost(newUnitCost: EstimationUnitCost?) =
    updateFrom(withUnitCost(toArgs(), newUnitCost))

internal fun EditDravoTixViewState.withUnitPrice(newUnitPrice: EstimationUnitPrice?) =
    updateFrom(withUnitPrice(toArgs(), newUnitPrice))
