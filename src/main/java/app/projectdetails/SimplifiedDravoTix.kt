/*
 * A reduced DravoTix summary with nullable amounts and a count of tracked expenses.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.Amount

data class SimplifiedDravoTix(
    val id: String,
    val isChargeable: Boolean,
    val name: String,
    val totalEstimated: Amount?,
    val totalCost: Amount?,
    val trackedExpenses: Int,
)
