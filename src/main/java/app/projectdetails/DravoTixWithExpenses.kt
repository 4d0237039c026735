/*
 * Pairs one DravoTix with a list of Expense values as a single immutable value.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.Expense

data class DravoTixWithExpenses(
  val dravoTix: DravoTix,
  val expenses: List<Expense>
)
