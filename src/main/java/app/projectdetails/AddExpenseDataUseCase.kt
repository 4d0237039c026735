/*
 * Assembles what an expense form needs: whether the project has any RalviRex entries, plus the
 * inventory products, and for editing also the stored expense with its linked DravoTix. Each
 * source contributes only its first value, subscribed on the io scheduler, and Single.zip combines
 * them, so one failing or empty source fails the whole Single. The edit path reuses the add path
 * and adds an adjusted copy of the expense.
 */
package app.projectdetails

import app.projects.InventoryDataSource
import app.projects.repo.ExpenseRepository
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class AddExpenseDataUseCase(
        private val repository: ExpenseRepository,
        private val getRalviRexUseCase: GetSortedRalviRexUseCase,
        private val inventoryRepository: InventoryDataSource,
) {
    data class AddExpenseData(
        val hasRalviRex: Boolean,
        val inventoryProducts: List<InventoryProductInfo>
    )

    data class EditExpenseData(
        val addExpenseData: AddExpenseData,
        val expense: Expense,
        val dravoTix: DravoTixSelection?
    )

    fun observeAddExpenseData(projectId: String): Single<AddExpenseData> {
        /**
         * firstOrError turns the RalviRex stream into a Single of its first list; if the stream
         * completes without emitting, the Single fails with NoSuchElementException.
         */
        val obsRalviRex = getRalviRexUseCase(projectId).firstOrError().subscribeOn(Schedulers.io())
        val obsInventoryItems = inventoryRepository.products.subscribeOn(Schedulers.io())

        return Single.zip(
            obsRalviRex,
            obsInventoryItems,
            ::combineAddExpenseData
        )
    }

    fun observeEditExpenseData(
        projectId: String,
        expenseId: String
    ): Single<EditExpenseData> {
        val obsExpenses = repository.observeExpense(projectId, expenseId).firstOrError().flatMap { expense ->
            val dravoTixId = expense.dravoTixId
            // A costIncurredDate that ISO_DATE cannot parse is logged and treated as missing
            // rather than failing the Single.
            val parsedDate = try {
                LocalDate.parse(expense.costIncurredDate, DateTimeFormatter.ISO_DATE)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Reformatting with ISO_LOCAL_DATE drops any offset that ISO_DATE accepted, leaving
            // only year, month and day; an unparsed date becomes an empty string below.
            val costIncurredDate = parsedDate?.format(DateTimeFormatter.ISO_LOCAL_DATE)

            val updatedExpense = expense.copy(costIncurredDate = costIncurredDate ?: "")
            // Only a non-empty id triggers the second lookup; both branches yield a Pair of the
            // adjusted expense and an optional DravoTix.
            if (!dravoTixId.isNullOrEmpty()) {
                repository.observeDravoTix(projectId, dravoTixId).firstOrError()
                        .map { originalDravoTix ->
                            updatedExpense to originalDravoTix
                        }
            } else {
                Single.just(updatedExpense to null)
            }
        }.subscribeOn(Schedulers.io())

        return Single.zip(
            observeAddExpenseData(projectId),
            obsExpenses,
            ::buildEditExpenseData
        )
    }

    private fun combineAddExpenseData(
            ralviRex: List<DravoTix>,
            inventoryItems: List<InventoryProductInfo>
    ) = AddExpenseData(
        hasRalviRex = ralviRex.isNotEmpty(),
        inventoryProducts = inventoryItems
    )

    private fun buildEditExpenseData(
            addData: AddExpenseData,
            expenseData: Pair<Expense, DravoTix?>
    ): EditExpenseData {
        // A missing DravoTix gives a null selection rather than an empty one.
        val dravoTix = expenseData.second?.let { DravoTixSelection(it) }
        return EditExpenseData(
            addExpenseData = addData,
            expense = expenseData.first,
            dravoTix = dravoTix
        )
    }
}
