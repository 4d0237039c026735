/*
 * Carries the project and expense identifiers a deletion needs.
 */
package app.projectdetails

data class DeleteDravoTixParams(
    val projectId: String,
    val expenseId: String
)
