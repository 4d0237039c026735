/*
 * Sums item totals matching projectId; returns 0.0 when the invoice has no items list.
 */
package invoice

import amount.asDoubleValue
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice

fun Invoice.calculateProjectCost(projectId: String): Double {
    return items?.asSequence()
        ?.filter { it.projectId == projectId }
        ?.sumByDouble { it.total.asDoubleValue() } ?: 0.0
}
