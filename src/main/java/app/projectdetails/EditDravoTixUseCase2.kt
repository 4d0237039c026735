/*
 * Turns an edited DravoTix into an EditDravoTixExpenseQuery and sends it to the expense
 * repository. buildRequest copies the item's fields, using its estimated charge type to choose
 * which price field to send. execute only passes the built query to the repository and applies the
 * schedulers.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.Transformer
import app.datetime.applyCompletableSchedulers
import app.project.query.EditDravoTixExpenseQuery
import app.projects.repo.ExpenseRepository
import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import expense.charge.estimatedChargeType
import io.reactivex.Completable

@Suppress("UnstableApiUsage")
class EditDravoTixUseCase2(
    private val expensesRepository: ExpenseRepository,
    private val schedulerProvider: DateRange
) : Transformer<DravoTix, Completable>() {

    private fun buildRequest(updatedDravoTix: DravoTix): EditDravoTixExpenseQuery {
        // buildRequest runs eagerly inside execute, so a DravoTix with a null projectId or id
        // throws IllegalStateException from execute itself, before any Completable is returned.
        val checkNotNull1 = checkNotNull(updatedDravoTix.projectId)
        val checkNotNull = checkNotNull(updatedDravoTix.id)
        val quantity = updatedDravoTix.quantity
        val costPrice = updatedDravoTix.costPrice?.value
        val unitPrice = updatedDravoTix.unitPrice?.value
        val amount = updatedDravoTix.total?.value
        val chargeType = updatedDravoTix.estimatedChargeType()
        // Only one price field gets through. unitPrice is sent only for AMOUNT, and
        // markupPercentage only for PERCENTAGE_MARKUP; otherwise each is null. For example, a
        // PERCENTAGE_MARKUP item sends a null unit price.
        return EditDravoTixExpenseQuery(
            checkNotNull1,
            checkNotNull,
            updatedDravoTix,
            updatedDravoTix.name,
            costPrice,
            unitPrice.takeIf { chargeType == MarkupType.AMOUNT },
            quantity,
            amount,
            updatedDravoTix.productId,
            updatedDravoTix.priceType,
            updatedDravoTix.markupPercentage
                .takeIf { chargeType == MarkupType.PERCENTAGE_MARKUP }
        )
    }

    override fun execute(parameters: DravoTix): Completable {
        return expensesRepository.editDravoTix(buildRequest(parameters))
            .applyCompletableSchedulers(schedulerProvider)
    }
}
