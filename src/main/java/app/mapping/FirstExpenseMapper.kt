/*
 * Returns the first expense; an empty list throws NoSuchElementException.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.expense.Expense

internal object FirstExpenseMapper : Function1<List<Expense>, Expense> {
    override fun invoke(it: List<Expense>): Expense = it.first()
}
