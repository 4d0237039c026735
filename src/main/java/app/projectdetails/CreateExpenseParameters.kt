/*
 * Holds the input values for creating an expense in a project; only the project id and name are
 * required, and every other field may be null.
 */
package app.projectdetails

data class CreateExpenseParameters(
    val projectId: String,
    val name: String,
    val costIncurredDate: String?,
    val costPriceAmount: Double?,
    val unitPriceAmount: Double?,
    val quantity: Double?,
    val totalAmount: Double?,
    val inventoryProductId: String?,
    val priceType: String?,
    val markUpPercent: Double?,
    val dravoTixId: String?
)
