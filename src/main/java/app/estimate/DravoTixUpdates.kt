/*
 * Recomputes one expense line's cost and price fields when a single input changes, and returns a
 * new copy each time. Each function reads the other fields from the receiver and gets a unit
 * price, in most cases through calculateUnitPrice. It gets a line amount from calculateLineAmount
 * and, outside withInventory, passes both through normalizeAmounts, whose pair gives the stored
 * unit price and total amount.
 */
package app.estimate

import app.datetime.roundToPlaces
import app.expense.state.calculateLineAmount
import app.expense.state.calculateUnitPrice
import app.expense.state.normalizeAmounts
import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo

fun DravoTixCalculationArgs.withInventory(
    newInventory: InventoryProductInfo?,
): DravoTixCalculationArgs {
    // The inventory name wins; a missing product or a product without a name keeps the current
    // expense name.
    val newName = newInventory?.name ?: expenseName

    val purchasesUnitPrice = newInventory?.purchasesUnitPrice
    // A purchase price sets the unit cost, otherwise the existing cost stays; with a purchase
    // price of 2.5 and quantity 4 the total cost becomes 10.0.
    val newUnitCost = if (purchasesUnitPrice != null) {
        purchasesUnitPrice.value
    } else {
        unitCost
    }
    // A null unit cost leaves the total cost at 0.0.
    val newTotalCost = newUnitCost?.times(quantity) ?: 0.0

    val salesUnitPrice = newInventory?.salesUnitPrice
    val newUnitPrice = if (salesUnitPrice != null) {
        salesUnitPrice.value
    } else {
        unitPrice
    }

    // Always assume amount price type.
    val newPriceType = MarkupType.AMOUNT
    val calculatedUnitPrice = calculateUnitPrice(newUnitCost, newUnitPrice, newPriceType, markUpPercentage)
    // Unlike the other setters, this result is stored without going through normalizeAmounts.
    val newTotalAmount = calculateLineAmount(newUnitCost, calculatedUnitPrice, quantity, newPriceType)

    return copy(
        inventoryProduct = newInventory,
        expenseName = newName,
        unitCost = newUnitCost,
        totalCost = newTotalCost,
        unitPrice = calculatedUnitPrice,
        totalAmount = newTotalAmount,
        priceType = newPriceType,
    )
}

fun DravoTixCalculationArgs.withQuantity(
    inputQuantity: Double?,
): DravoTixCalculationArgs {
    // Missing or non-positive quantities fall back to 1
    val newQuantity = if ((inputQuantity ?: 0.0) > 0) inputQuantity ?: 0.0 else 1.0

    // Cost follows the new quantity; with no unit cost it becomes 0.0.
    val newTotalCost = unitCost?.times(newQuantity) ?: 0.0

    val newUnitPrice = calculateUnitPrice(unitCost, unitPrice, priceType, markUpPercentage)
    val newUnitPriceAndAmount = normalizeAmounts(
        calculateLineAmount(unitCost, newUnitPrice, newQuantity, priceType),
        newUnitPrice,
        newQuantity,
    )

    return copy(
        quantity = newQuantity,
        totalCost = newTotalCost,
        unitPrice = newUnitPriceAndAmount.first,
        totalAmount = newUnitPriceAndAmount.second,
    )
}

fun DravoTixCalculationArgs.withUnitCost(
    newUnitCost: Double?,
): DravoTixCalculationArgs {
    // A null unit cost keeps unitCost null but stores 0.0 as the total cost.
    val newTotalCost = newUnitCost?.times(quantity)

    val newUnitPrice = calculateUnitPrice(newUnitCost, unitPrice, priceType, markUpPercentage)
    val newUnitPriceAndAmount = normalizeAmounts(
        calculateLineAmount(newUnitCost, newUnitPrice, quantity, priceType),
        newUnitPrice,
        quantity,
    )

    return copy(
        unitCost = newUnitCost,
        totalCost = newTotalCost ?: 0.0,
        unitPrice = newUnitPriceAndAmount.first,
        totalAmount = newUnitPriceAndAmount.second,
    )
}

fun DravoTixCalculationArgs.withTotalCost(
    newTotalCost: Double?,
): DravoTixCalculationArgs {
    // Unit cost is derived from the typed total spread over quantity: a total of 10 over quantity
    // 4 gives 2.5 before roundToPlaces(4), and a null total leaves it null.
    val newUnitCost = newTotalCost?.div(quantity)?.roundToPlaces(4)

    val newUnitPrice = calculateUnitPrice(newUnitCost, unitPrice, priceType, markUpPercentage)
    val newUnitPriceAndAmount = normalizeAmounts(
        calculateLineAmount(newUnitCost, newUnitPrice, quantity, priceType),
        newUnitPrice,
        quantity,
    )

    return copy(
        unitCost = newUnitCost,
        totalCost = newTotalCost ?: 0.0,
        unitPrice = newUnitPriceAndAmount.first,
        totalAmount = newUnitPriceAndAmount.second,
    )
}

fun DravoTixCalculationArgs.withMarkupPercent(
    newMarkupPercent: Double?,
): DravoTixCalculationArgs {
    // A null percent is passed on as is, but 0.0 is what gets stored as markUpPercentage.
    val newUnitPrice = calculateUnitPrice(unitCost, unitPrice, priceType, newMarkupPercent)
    val newUnitPriceAndAmount = normalizeAmounts(
        calculateLineAmount(unitCost, newUnitPrice, quantity, priceType),
        newUnitPrice,
        quantity,
    )

    return copy(
        unitPrice = newUnitPriceAndAmount.first,
        totalAmount = newUnitPriceAndAmount.second,
        markUpPercentage = newMarkupPercent ?: 0.0,
    )
}

fun DravoTixCalculationArgs.withPriceType(
    newPriceType: MarkupType,
): DravoTixCalculationArgs {
    // The new type drives both calculations before it is stored, so unit price and amount are
    // computed under it.
    val newUnitPrice = calculateUnitPrice(unitCost, unitPrice, newPriceType, markUpPercentage)
    val newUnitPriceAndAmount = normalizeAmounts(
        calculateLineAmount(unitCost, newUnitPrice, quantity, newPriceType),
        newUnitPrice,
        quantity,
    )

    return copy(
        unitPrice = newUnitPriceAndAmount.first,
        totalAmount = newUnitPriceAndAmount.second,
        priceType = newPriceType,
    )
}

fun DravoTixCalculationArgs.withUnitPrice(
    newUnitPrice: Double?,
): DravoTixCalculationArgs {
    // The typed unit price is used directly, with no call to calculateUnitPrice.
    val newUnitPriceAndAmount = normalizeAmounts(
        calculateLineAmount(unitCost, newUnitPrice, quantity, priceType),
        newUnitPrice,
        quantity,
    )

    return copy(
        unitPrice = newUnitPriceAndAmount.first,
        totalAmount = newUnitPriceAndAmount.second,
    )
}

fun DravoTixCalculationArgs.withTotalPrice(
    newTotalPrice: Double?,
): DravoTixCalculationArgs {
    // Same split as in withTotalCost: a total of 10 over quantity 4 gives 2.5 before
    // roundToPlaces(4), and the typed total itself is not stored.
    val newUnitPrice = newTotalPrice?.div(quantity)?.roundToPlaces(4)

    val calculatedUnitPrice = calculateUnitPrice(unitCost, newUnitPrice, priceType, markUpPercentage)
    // The calculated unit price is kept, so it matches the line amount calculated from it.
    val newUnitPriceAndAmount = normalizeAmounts(
        calculateLineAmount(unitCost, calculatedUnitPrice, quantity, priceType),
        calculatedUnitPrice,
        quantity,
    )

    return copy(
        unitPrice = newUnitPriceAndAmount.first,
        totalAmount = newUnitPriceAndAmount.second,
    )
}
