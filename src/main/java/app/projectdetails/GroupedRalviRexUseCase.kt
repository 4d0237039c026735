/*
 * Reads a project's sorted expenses once, moves the non-chargeable ones to the front and wraps
 * each in a DravoTixSelection.
 */
package app.projectdetails

import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix

class GroupedRalviRexUseCase(private val ralviRexUseCase: GetSortedRalviRexUseCase) {
    // Non-chargeable expenses come first, followed by the chargeable ones
    private val GroupByChargeabilityMapper: (List<DravoTix>) -> List<DravoTixSelection> =
    { it
        .groupBy { it.priceType != MarkupType.NON_CHARGEABLE.apiRef }
        .let { mapOfExpenses ->
            listOf<DravoTix>().toMutableList().apply {
                // groupBy keeps the incoming order inside each group, so the sort from the source
                // use case survives; orEmpty covers a group with no members.
                addAll(mapOfExpenses[false].orEmpty())
                addAll(mapOfExpenses[true].orEmpty())
            }
        }.map { DravoTixSelection(it) }
    }

    /**
     * firstOrError turns the stream into a Single of the first emitted list.
     */
    fun getGroupedRalviRex(projectId: String) =
        ralviRexUseCase(projectId)
            .firstOrError()
            .map(GroupByChargeabilityMapper)
}
