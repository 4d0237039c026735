/*
 * Builds the secondary text for an expense row from its price type. AMOUNT gives null,
 * PERCENTAGE_MARKUP gives a formatted percent with a null markupPercentage treated as 0.0, and
 * COST and NON_CHARGEABLE give the type's title string.
 */
package expense.picker

import android.content.Context
import app.helpers.PercentFormatter
import app.projectdetails.DravoTixSelection
import billing.MarkupType
import com.obvedex.projects.R
import java.util.Locale

fun DravoTixSelection.label(context: Context): String? {

    return when (this.priceType) {
        MarkupType.AMOUNT -> null
        MarkupType.PERCENTAGE_MARKUP -> String.format(
                Locale.getDefault(),
                context.getString(R.string.expense_list_percent_markup_label),
                PercentFormatter.formatPercent(markupPercentage ?: 0.0)
        )
        MarkupType.COST, MarkupType.NON_CHARGEABLE -> context.getString(priceType.titleResId)
    }
}
