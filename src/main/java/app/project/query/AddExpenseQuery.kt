package app.project.query

/**
 * Input for logging an incurred expense, optionally linked to an estimated expense by
 * dravoTixId.
 */
data class AddExpenseQuery(
    val projectId: String,
    val name: String,
    val costIncurredDate: String?,
    val costPriceAmount: Double?,
    val unitPriceAmount: Double?,
    val quantity: Double?,
    val totalAmount: Double?,
    val inventoryProductId: String?,
    val priceType: String?,
    val markupPercent: Double?,
    val dravoTixId: String?
)
