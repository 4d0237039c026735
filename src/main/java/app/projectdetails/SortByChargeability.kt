/*
 * Reorders a DravoTix list so that items whose priceType equals the NON_CHARGEABLE apiRef come
 * last.
 */
package app.projectdetails

import billing.MarkupType
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix

internal object SortByChargeability : (List<DravoTix>) -> List<DravoTix> {
  override fun invoke(result: List<DravoTix>): List<DravoTix> {
    return result.sortedWith(ChargeabilityComparator)
  }

  // Non-chargeable expenses sort after all others.
  internal object ChargeabilityComparator : Comparator<DravoTix> {
    /**
     * Each item maps to 1 if it is non-chargeable and 0 otherwise, and those numbers are compared.
     * sortedWith is stable, so items keep their original order within each group.
     */
    override fun compare(o: DravoTix, o1: DravoTix): Int {
      return compareValues(
          if (o.priceType == MarkupType.NON_CHARGEABLE.apiRef) 1 else 0,
          if (o1.priceType == MarkupType.NON_CHARGEABLE.apiRef) 1 else 0
      )
    }
  }
}
