/*
 * Builds a new DravoTix record from a ModifyDravoTixRequest, tagging it with the projectId
 * supplied at construction. Price amounts are converted through toNullableAmount using the
 * repository.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.ModifyDravoTixRequest
import com.obvedex.projects.infrastructure.data.model.project.Project
import java.util.UUID

class DravoTixMapper(
    private val request: ModifyDravoTixRequest,
    private val repository: DemoProjectsRepository,
    private val projectId: String
) : (Project) -> DravoTix {
    override fun invoke(project: Project): DravoTix {
        // Each call makes a fresh random UUID, so mapping twice gives two records with different
        // ids. A null quantity becomes 0.0. Each price field stays null when its request amount is
        // null, because of the safe call before toNullableAmount.
        return DravoTix(
            dravoTixId = UUID.randomUUID().toString(),
            projectId = projectId,
            name = request.name,
            quantity = request.quantity ?: 0.0,
            inventoryProductId = request.inventoryProductId,
            costPrice = request.costPriceAmount?.toNullableAmount(repository),
            collectedTotalPrice = request.totalAmount?.toNullableAmount(repository),
            collectedPriceType = request.priceType,
            collectedMarkupPercent = request.markupPercent,
            collectedUnitPrice = request.unitPriceAmount?.toNullableAmount(repository),
            invoiceStatus = "",
        )
    }
}
