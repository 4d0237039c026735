/*
 * Wraps an expense list unchanged as the items of an ExpensesResponse; an empty list yields an
 * empty response.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.expense.Expense
import com.obvedex.projects.infrastructure.data.model.expense.ExpensesResponse

internal object ExpensesResponseMapper : Function1<List<Expense>, ExpensesResponse> {
    override fun invoke(it: List<Expense>): ExpensesResponse =
        ExpensesResponse(
            items = it,
        )
}
