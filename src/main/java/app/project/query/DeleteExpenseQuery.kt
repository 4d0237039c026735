/*
 * Identifies one expense to delete by its project id and expense id.
 */
package app.project.query

data class DeleteExpenseQuery(
    val projectId: String,
    val expenseId: String
)
