/*
 * Recomputes an expense line's unit price and total whenever one pricing input changes, based on
 * its charge type. Each ExpenseState extension changes one field and rederives the price with
 * calculateUnitPrice. It then recomputes the total with calculateLineAmount and passes both
 * through normalizeAmounts before returning a copy, so the input state is left untouched.
 * withChargeSelection reuses withChargeType through the withPricedChargeType import alias.
 */
@file:JvmName("ExpenseStateUpdater")

package app.expense.state

import app.helpers.ExpenseFormatter
import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.Amount
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import app.projectdetails.DravoTixSelection
import kotlin.math.floor
import app.expense.state.withChargeType as withPricedChargeType

/**
 * Picks the basis for the line total from the charge type; a null basis gives 0.0, e.g. AMOUNT
 * with price 12.5 and quantity 4 gives 50.0, while COST multiplies unitCost instead.
 */
internal fun calculateLineAmount(
    unitCost: Double?,
    unitPrice: Double?,
    quantity: Double,
    chargeType: MarkupType,
): Double =
    when (chargeType) {
        MarkupType.PERCENTAGE_MARKUP, MarkupType.AMOUNT -> unitPrice?.times(quantity)
        MarkupType.COST -> unitCost?.times(quantity)
        MarkupType.NON_CHARGEABLE -> 0.0
    } ?: 0.0

/**
 * AMOUNT keeps the existing price, so changing cost or markup leaves a manually priced line alone;
 * COST copies the cost, and only PERCENTAGE_MARKUP consults the markup.
 */
internal fun calculateUnitPrice(
    unitCost: Double?,
    oldUnitPrice: Double?,
    chargeType: MarkupType,
    markupPercent: Double?,
): Double =
    when (chargeType) {
        MarkupType.PERCENTAGE_MARKUP -> ExpenseFormatter.calculateUnitCostWithMarkup(unitCost, markupPercent)
        MarkupType.COST -> unitCost ?: 0.0
        MarkupType.NON_CHARGEABLE -> 0.0
        MarkupType.AMOUNT -> oldUnitPrice ?: 0.0
    }

// Totals above the supported maximum are capped: the unit price is derived from the cap and the total recomputed from it.
internal fun normalizeAmounts(
    totalAmount: Double?,
    unitPrice: Double?,
    quantity: Double,
): Pair<Double?, Double?> =
    if ((totalAmount ?: 0.0) > 99_999_999_999_999.0) {
        (floor(9_999_999_999_999_900.0 / quantity) / 100.0).let { safeUnitPrice ->
            safeUnitPrice to (safeUnitPrice * quantity)
        }
    } else {
        // A null total counts as 0.0 and so is never capped; the pair is returned in (unitPrice,
        // total) order, which callers destructure.
        unitPrice to totalAmount
    }

/**
 * Markup and cost are kept, so switching to AMOUNT keeps the current unit price while COST
 * replaces it with the unit cost.
 */
internal fun ExpenseState.withChargeType(newChargeType: MarkupType): ExpenseState {
    val newUnitPrice = calculateUnitPrice(unitCost, unitPrice, newChargeType, markUpPercentage)
    val newTotalPrice = calculateLineAmount(unitCost, newUnitPrice, quantity, newChargeType)
    val (normalizedUnitPrice, normalizedTotalPrice) = normalizeAmounts(newTotalPrice, newUnitPrice, quantity)
    return copy(
        unitPrice = normalizedUnitPrice,
        totalAmount = normalizedTotalPrice,
        chargeType = newChargeType,
    )
}

/**
 * Missing product prices become 0.0 rather than null, and the line is always forced to AMOUNT, so
 * the sales price is used as is; a null product keeps the current name.
 */
internal fun ExpenseState.withInventoryProduct(newInventory: InventoryProductInfo?): ExpenseState {
    val expenseName = newInventory?.name ?: this.expenseName
    val unitCost = newInventory?.purchasesUnitPrice?.value ?: 0.0
    val unitPrice = newInventory?.salesUnitPrice?.value ?: 0.0
    val totalCost = unitCost * quantity
    val newUnitPrice = calculateUnitPrice(unitCost, unitPrice, MarkupType.AMOUNT, markUpPercentage)
    val totalPrice = calculateLineAmount(unitCost, newUnitPrice, quantity, MarkupType.AMOUNT)
    return copy(
        inventoryProduct = newInventory,
        expenseName = expenseName,
        unitCost = unitCost,
        totalCost = totalCost,
        unitPrice = newUnitPrice,
        totalAmount = totalPrice,
        chargeType = MarkupType.AMOUNT,
    )
}

/**
 * A null percent is stored as 0.0, but the null itself is what calculateUnitPrice receives.
 */
internal fun ExpenseState.withMarkupPercent(newMarkupPercent: Double?): ExpenseState {
    val newUnitPrice = calculateUnitPrice(unitCost, unitPrice, chargeType, newMarkupPercent)
    val newTotalPrice = calculateLineAmount(unitCost, newUnitPrice, quantity, chargeType)
    val (normalizedUnitPrice, normalizedTotalPrice) = normalizeAmounts(newTotalPrice, newUnitPrice, quantity)
    return copy(
        unitPrice = normalizedUnitPrice,
        totalAmount = normalizedTotalPrice,
        markUpPercentage = newMarkupPercent ?: 0.0,
    )
}

internal fun ExpenseState.withQuantity(inputQuantity: Double?): ExpenseState {
    // Null, zero or negative input falls back to 1.0, so the quantity this stores is always
    // positive, e.g. 0 becomes 1.0.
    val newQuantity = inputQuantity?.takeIf { it > 0.0 } ?: 1.0
    val newTotalCost = unitCost?.times(newQuantity) ?: 0.0
    val newUnitPrice = calculateUnitPrice(unitCost, unitPrice, chargeType, markUpPercentage)
    val newTotalPrice = calculateLineAmount(unitCost, newUnitPrice, newQuantity, chargeType)
    val (normalizedUnitPrice, normalizedTotalPrice) = normalizeAmounts(newTotalPrice, newUnitPrice, newQuantity)
    return copy(
        quantity = newQuantity,
        totalCost = newTotalCost,
        unitPrice = normalizedUnitPrice,
        totalAmount = normalizedTotalPrice,
    )
}

internal fun ExpenseState.withTotalCost(newTotalCost: Double?): ExpenseState {
    // Unit cost is the total spread over the quantity, e.g. 90 over 3 gives 30; under COST both
    // price and total then follow it.
    val newUnitCost = newTotalCost?.div(quantity)
    val newUnitPrice = calculateUnitPrice(newUnitCost, unitPrice, chargeType, markUpPercentage)
    val newTotalPrice = calculateLineAmount(newUnitCost, newUnitPrice, quantity, chargeType)
    val (normalizedUnitPrice, normalizedTotalPrice) = normalizeAmounts(newTotalPrice, newUnitPrice, quantity)
    return copy(
        unitCost = newUnitCost,
        totalCost = newTotalCost ?: 0.0,
        unitPrice = normalizedUnitPrice,
        totalAmount = normalizedTotalPrice,
    )
}

internal fun ExpenseState.withTotalPrice(newTotalPrice: Double?): ExpenseState {
    // Under COST or NON_CHARGEABLE the typed total is discarded by the rederivation below; only
    // AMOUNT keeps it, e.g. 100 over quantity 4 gives price 25 and total 100.
    val newUnitPrice = newTotalPrice?.div(quantity)
    val newUnitPriceAdjusted = calculateUnitPrice(unitCost, newUnitPrice, chargeType, markUpPercentage)
    val newTotalPriceCalculated = calculateLineAmount(unitCost, newUnitPriceAdjusted, quantity, chargeType)
    // The unit price kept is the one rederived for the charge type, so it matches the recalculated
    // total, which also decides whether the cap applies.
    val (normalizedUnitPrice, normalizedTotalPrice) = normalizeAmounts(newTotalPriceCalculated, newUnitPriceAdjusted, quantity)
    return copy(
        unitPrice = normalizedUnitPrice,
        totalAmount = normalizedTotalPrice,
    )
}

/**
 * The selection is stored first, so every branch, including a null selection, keeps it on the
 * result.
 */
internal fun ExpenseState.withChargeSelection(ee: DravoTixSelection?): ExpenseState {
    val withEe = copy(dravoTix = ee)
    return ee?.let {
        when (ee.priceType) {
            // AMOUNT leaves the existing prices and charge type untouched.
            MarkupType.AMOUNT -> withEe
            // A null selection markup keeps the current percentage before the price is rederived
            // under the new type.
            MarkupType.PERCENTAGE_MARKUP -> withEe.copy(markUpPercentage = ee.markupPercentage ?: withEe.markUpPercentage).withPricedChargeType(ee.priceType)
            MarkupType.COST, MarkupType.NON_CHARGEABLE -> withEe.withPricedChargeType(ee.priceType)
        }
    } ?: withEe
}

/**
 * A null cost makes totalCost 0.0 while unitCost stays null; calculateLineAmount then yields 0.0
 * under COST.
 */
internal fun ExpenseState.withUnitCost(newUnitCost: Double?): ExpenseState {
    val newTotalCost = newUnitCost?.times(quantity)
    val newUnitPrice = calculateUnitPrice(newUnitCost, unitPrice, chargeType, markUpPercentage)
    val newTotalPrice = calculateLineAmount(newUnitCost, newUnitPrice, quantity, chargeType)
    val (normalizedUnitPrice, normalizedTotalPrice) = normalizeAmounts(newTotalPrice, newUnitPrice, quantity)
    return copy(
        unitCost = newUnitCost,
        totalCost = newTotalCost ?: 0.0,
        unitPrice = normalizedUnitPrice,
        totalAmount = normalizedTotalPrice,
    )
}

/**
 * The typed price is stored without rederivation, but under COST the total is still computed from
 * unitCost.
 */
internal fun ExpenseState.withUnitPrice(newUnitPrice: Double?): ExpenseState {
    val totalPrice = calculateLineAmount(unitCost, newUnitPrice, quantity, chargeType)
    val (normalizedUnitPrice, normalizedTotalPrice) = normalizeAmounts(totalPrice, newUnitPrice, quantity)
    return copy(
        unitPrice = normalizedUnitPrice,
        totalAmount = normalizedTotalPrice,
    )
}
