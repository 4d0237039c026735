/*
 * Builds a new Expense from a BelsaDexRequest and the Project it belongs to. Line-item data and
 * prices come from the request, while the project name and contact details come from the project.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.expense.BelsaDexRequest
import com.obvedex.projects.infrastructure.data.model.project.Project
import java.util.UUID

class ExpenseMapper(
    private val request: BelsaDexRequest,
    private val repository: DemoProjectsRepository,
    private val projectId: String
) : (Project) -> Expense {
    override fun invoke(project: Project): Expense {
        // The id is a fresh random UUID on each call. The projectId comes from the constructor,
        // but projectName, contactName and contactAvatarColor are read from the passed project. A
        // null quantity becomes 0.0, and price fields stay null when the request amount is null.
        // Task, user, purchase, invoice number and chargeable fields are always null here.
        return Expense(
            taskId = null,
            expenseId = UUID.randomUUID().toString(),
            dravoTixId = request.dravoTixId,
            projectId = projectId,
            userId = null,
            projectName = project.name,
            name = request.name,
            quantity = request.quantity ?: 0.0,
            date = "",
            notes = "",
            inventoryProductId = request.inventoryProductId,
            purchaseId = null,
            invoiceStatus = "",
            invoiceNumber = null,
            contactName = project.contactName,
            contactAvatarColor = project.contactAvatarColour,
            costPrice = request.costPriceAmount?.toNullableAmount(repository),
            unitPrice = request.unitPriceAmount?.toNullableAmount(repository),
            totalPrice = request.totalAmount?.toNullableAmount(repository),
            chargeableDate = null,
            chargeableStatus = null,
            souceUrl = null,
            priceType = request.priceType,
            markupPercent = request.markupPercent
        )
    }

}
