/*
 * Holds input for editing an existing DravoTix. It carries the updated DravoTix object alongside
 * the name and nullable amount, pricing and markup fields.
 */
package app.project.query

import com.obvedex.projects.infrastructure.data.model.expense.DravoTix

data class EditDravoTixExpenseQuery(
    val projectId: String,
    val dravoTixId: String,
    val updatedDravoTix: DravoTix,
    val name: String,
    val costPriceAmount: Double?,
    val unitPriceAmount: Double?,
    val quantity: Double?,
    val totalAmount: Double?,
    val inventoryProductId: String?,
    val priceType: String?,
    val markupPercent: Double?
)
