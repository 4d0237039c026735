package totals

import com.obvedex.projects.infrastructure.data.model.Amount

/**
 * The summed estimate shown in the estimated expenses list's summary row.
 */
data class TotalAmount(val amount: Amount)
