/*
 * Gives the edit state one update function per editable field, and each one takes the same path.
 * It exports the calculation fields with toArgs, applies the matching DravoTixCalculationArgs
 * extension from app.estimate, and copies the result back with updateFrom. Only those calculation
 * fields can change. Nullable inputs are passed on as they are, so those extensions decide how a
 * cleared field is handled.
 */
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
 * Every function below uses this same path, and only the extension called differs.
 */
internal fun EditDravoTixViewState.withPriceType(newPriceType: MarkupType) =
    updateFrom(toArgs().withPriceType(newPriceType))

internal fun EditDravoTixViewState.withInventoryProduct(newInventory: InventoryProductInfo?) =
    updateFrom(toArgs().withInventory(newInventory))

internal fun EditDravoTixViewState.withMarkupPercent(newMarkupPercent: MarkupPercentage?) =
    updateFrom(toArgs().withMarkupPercent(newMarkupPercent))

internal fun EditDravoTixViewState.withInputQuantity(inputQuantity: EstimationQuantity?) =
    updateFrom(toArgs().withQuantity(inputQuantity))

internal fun EditDravoTixViewState.withTotalCost(newTotalCost: EstimationTotalCost?) =
    updateFrom(toArgs().withTotalCost(newTotalCost))

internal fun EditDravoTixViewState.withTotalPrice(newTotalPrice: EstimationTotalPrice?) =
    updateFrom(toArgs().withTotalPrice(newTotalPrice))

internal fun EditDravoTixViewState.withUnitCost(newUnitCost: EstimationUnitCost?) =
    updateFrom(toArgs().withUnitCost(newUnitCost))

internal fun EditDravoTixViewState.withUnitPrice(newUnitPrice: EstimationUnitPrice?) =
    updateFrom(toArgs().withUnitPrice(newUnitPrice))
