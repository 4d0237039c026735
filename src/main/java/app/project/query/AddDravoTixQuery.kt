/*
 * Holds immutable input for adding a DravoTix to a project. Only projectId and name are required.
 */
package app.project.query

data class AddDravoTixQuery(
    val projectId: String,
    val name: String,
    val costPriceAmount: Double?,
    val unitPriceAmount: Double?,
    val quantity: Double?,
    val totalAmount: Double?,
    val inventoryProductId: String?,
    val priceType: String?,
    val markupPercent: Double?
)
