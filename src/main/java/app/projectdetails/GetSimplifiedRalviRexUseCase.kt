/*
 * Builds a live list of simplified items from a project's sorted RalviRex entries. Each entry's
 * child expenses are fetched as their own stream. Their count and summed totals are folded into a
 * SimplifiedDravoTix, and combineLatest merges all the per-entry streams into one list. switchMap
 * drops the old child subscriptions whenever the parent list is emitted again.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.Amount
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import billing.MarkupType
import amount.toDouble
import app.datetime.Transformer
import io.reactivex.Flowable

class GetSimplifiedRalviRexUseCase(
    private val getRalviRexUseCase: GetSortedRalviRexUseCase,
    private val getChildrenForDravoTixUseCase: GetExpensesUseCase
) : Transformer<String, Flowable<List<SimplifiedDravoTix>>>() {
    override fun execute(projectId: String): Flowable<List<SimplifiedDravoTix>> =
        getRalviRexUseCase.execute(projectId)
            .switchMap { ralviRex ->
                Flowable.defer<List<SimplifiedDravoTix>> {
                    // combineLatest over an empty list of sources completes without emitting, so
                    // an empty parent list needs an explicit empty emission.
                    if (ralviRex.isEmpty())
                        Flowable.just(emptyList())
                    else
                        Flowable.combineLatest(
                            ralviRex.map { simplifyExpense(it, projectId) },
                            SimplifiedExpensesArrayMapper::map
                        )
                }
            }

    private fun simplifyExpense(expense: DravoTix, projectId: String): Flowable<SimplifiedDravoTix> =
        getChildrenForDravoTixUseCase.execute(GetExpensesUseCase.Parameters(
            projectId = projectId,
            dravoTixId = expense.id,
        )).map(SimplifiedExpenseMapper(expense)::map)

    private object SimplifiedExpensesArrayMapper {
        // combineLatest hands the latest values back as Array<Any>, in the same order as the
        // sources. Each value is cast back to SimplifiedDravoTix, and the list keeps the order of
        // the parent entries.
        fun map(expenses: Array<Any>) = expenses.toList().map { it as SimplifiedDravoTix }
    }

    private inner class SimplifiedExpenseMapper(private val expense: DravoTix) {
        fun map(
            children: List<Expense>
        ): SimplifiedDravoTix {
            return SimplifiedDravoTix(
                id = expense.id,
                isChargeable = expense.priceType != MarkupType.NON_CHARGEABLE.apiRef,
                name = expense.name,
                totalEstimated = expense.total,
                totalCost = sumExpenseAmounts(children, expense.total?.currency),
                trackedExpenses = children.size
            )
        }
    }

    private fun sumExpenseAmounts(expenses: List<Expense>, currency: String?): Amount? {
        // Without an estimate currency there is no cost total at all; the method returns null
        // rather than zero.
        if (currency == null) return null
        var total = Amount.of(currency, 0.0)
        for (expense in expenses) {
            // Child totals are added into an amount that carries the estimate's currency. For
            // example, children totalling 10.0 and 2.5 give a value of 12.5.
            total = total.copy(value = total.value + expense.totalAmount.toDouble())
        }
        return total
    }
}
