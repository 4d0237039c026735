/*
 * Picks a row's secondary label by markup type. A percentage markup gets a formatted percent
 * inside a localised template, cost and non-chargeable use the type's title, and amount shows no
 * label.
 */
package dravotix.ui

import android.content.Context
import app.helpers.PercentFormatter
import app.projectdetails.DravoTixSelection
import billing.MarkupType
import com.obvedex.projects.R
import java.util.Locale

fun DravoTixSelection.expenseLabel(context: Context): String? =
    when (priceType) {
        MarkupType.PERCENTAGE_MARKUP -> {
            // A missing percentage is shown as zero.
            val percentText = PercentFormatter.formatPercent(markupPercentage ?: 0.0)

            String.format(
                Locale.getDefault(),
                context.getString(R.string.expense_list_percent_markup_label),
                percentText
            )
        }

        MarkupType.COST,
        MarkupType.NON_CHARGEABLE -> context.getString(priceType.titleResId)

        MarkupType.AMOUNT -> null
    }
