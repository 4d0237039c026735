/*
 * Holds the form state for editing one estimated expense and converts it in both directions.
 * fromDravoTix fills the form from a loaded expense and stores that expense as Content in
 * original. toDravoTix later merges the form values back onto that stored expense, so it must run
 * after fromDravoTix or it throws. toArgs and updateFrom move the ten calculation fields out to
 * DravoTixCalculationArgs and back, leaving ids, currency, flags and load results untouched.
 */
package dravotix.edit

import amount.asDoubleValue
import app.estimate.DravoTixCalculationArgs
import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.Amount
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import loadresult.LoadResult
import loadresult.contentOrNull

/**
 * Editable form state for one estimated expense. The loaded expense is held in original, and
 * toDravoTix needs it to be Content before it can build a result.
 */
data class EditDravoTixViewState(
    val valid: Boolean = true,
    val projectId: String,
    val inventoryProduct: InventoryProductInfo? = null,
    val expenseName: String? = null,
    val quantity: EstimationQuantity = 1.0,
    val unitCost: EstimationUnitCost? = null,
    val totalCost: EstimationTotalCost = 0.0,
    val chargeable: Boolean = true,
    val unitPrice: EstimationUnitPrice? = 0.0,
    val totalAmount: EstimationTotalPrice? = 0.0,
    val defaultCurrency: String = "",
    val priceType: MarkupType = MarkupType.PERCENTAGE_MARKUP,
    val markUpPercentage: MarkupPercentage = 0.0,
    val inventoryProducts: LoadResult<List<InventoryProductInfo>> = LoadResult.Loading,
    val submitting: Boolean = false,
    val dravoTixId: String,
    val original: LoadResult<DravoTix> = LoadResult.Loading
) {

    /**
     * Fills the form from a loaded expense but keeps this state's own defaultCurrency. Missing
     * values fall back: with no productId there is no inventory product, a null price type becomes
     * percentage markup, and a null markup becomes 0. totalCost is worked out rather than read, so
     * quantity 2 with cost price 5.0 gives 10.0.
     */
    internal fun fromDravoTix(dravoTix: DravoTix) = copy(
        projectId = dravoTix.projectId,
        inventoryProduct =
        dravoTix.productId?.let {
            // Rebuilt from the expense's own fields. A null code or status becomes an empty
            // string, and the two unset fields stay null.
            InventoryProductInfo(
                it,
                dravoTix.productCode ?: "",
                dravoTix.name,
                null,
                null,
                dravoTix.productStatus ?: ""
            )
        },
        expenseName = dravoTix.name,
        quantity = dravoTix.quantity,
        unitCost = dravoTix.costPrice?.value,
        totalCost = dravoTix.quantity * dravoTix.costPrice.asDoubleValue(),
        unitPrice = dravoTix.unitPrice?.value,
        totalAmount = dravoTix.total?.value,
        defaultCurrency = defaultCurrency,
        priceType = MarkupType.fromApiRef(dravoTix.priceType ?: MarkupType.PERCENTAGE_MARKUP.apiRef),
        markUpPercentage = dravoTix.markupPercentage ?: 0.toDouble(),
        dravoTixId = dravoTix.id,
        original = LoadResult.Content(dravoTix)
    )

    // Applies the edited values onto the loaded expense; existing amounts keep their currency.
    internal fun toDravoTix(defaultUnnamedExpenseName: String) = original.contentOrNull()
        ?.run {
            // Throws via error when original is not Content. The name uses the typed name first,
            // or the product title or defaultUnnamedExpenseName when the typed name is null or
            // blank. A null unit cost clears costPrice. When chargeable is false, unitPrice and
            // total are both set to null whatever the form holds.
            copy(
                projectId = this@EditDravoTixViewState.projectId,
                name = if (expenseName.isNullOrBlank())
                    inventoryProduct?.title ?: defaultUnnamedExpenseName
                else
                    expenseName,
                productId = inventoryProduct?.productId,
                productCode = inventoryProduct?.title,
                productStatus = inventoryProduct?.status,
                quantity = this@EditDravoTixViewState.quantity,
                costPrice = unitCost?.let { costPrice?.copy(value = it) ?: Amount(defaultCurrency, it) },
                priceType = this@EditDravoTixViewState.priceType.apiRef,
                markupPercentage = markUpPercentage,
                unitPrice = if (chargeable && this@EditDravoTixViewState.unitPrice != null)
                    this@EditDravoTixViewState.unitPrice?.let { unitPrice?.copy(value = it) ?: Amount(defaultCurrency, it) }
                else
                    null,
                total = if (chargeable && totalAmount != null)
                    totalAmount?.let { total?.copy(value = it) ?: Amount(defaultCurrency, it) }
                else
                    null
            )
        } ?: error("original estimated expense shouldn't be null ${original.contentOrNull()}")

    /**
     * Writes back the ten fields that toArgs exports, so a toArgs and updateFrom round trip leaves
     * every other field unchanged.
     */
    internal fun updateFrom(args: DravoTixCalculationArgs) = copy(
        inventoryProduct = args.inventoryProduct,
        expenseName = args.expenseName,
        quantity = args.quantity,
        unitCost = args.unitCost,
        totalCost = args.totalCost,
        chargeable = args.chargeable,
        unitPrice = args.unitPrice,
        totalAmount = args.totalAmount,
        priceType = args.priceType,
        markUpPercentage = args.markUpPercentage
    )

    /**
     * Exports exactly the fields that updateFrom reads back.
     */
    internal fun toArgs() = DravoTixCalculationArgs(
        inventoryProduct = inventoryProduct,
        expenseName = expenseName,
        quantity = quantity,
        unitCost = unitCost,
        totalCost = totalCost,
        chargeable = chargeable,
        unitPrice = unitPrice,
        totalAmount = totalAmount,
        priceType = priceType,
        markUpPercentage = markUpPercentage
    )
}
