/*
 * Maps an invoice status and optional due date to a pair of color and string resource ids for a
 * list item's status pill. Only AUTHORIZED looks at the due date, and any unknown status gets the
 * draft style.
 */
package app.helpers

import android.util.Pair
import com.obvedex.projects.R
import org.threeten.bp.LocalDate

@Suppress("CyclomaticComplexMethod")
fun statusPillStyle(status: String, dueDate: LocalDate?): Pair<Int, Int> =
    when (status) {
        "SUBMITTED" ->
            Pair(R.color.invoice_dot_color_submitted, R.string.invoice_list_item_tertiary_text_submitted)
        "AUTHORIZED" -> {
            // A null due date is never overdue, and since the comparison is strict a date of today
            // is not overdue either.
            val isOverdue = dueDate != null && dueDate < LocalDate.now()
            val color = if (isOverdue) {
                R.color.invoice_dot_color_authorized_overdue
            } else {
                R.color.invoice_dot_color_authorized_due_today_or_later
            }
            Pair(color, R.string.invoice_list_item_tertiary_text_authorized)
        }
        "PAID" ->
            Pair(R.color.invoice_dot_color_paid, R.string.invoice_list_item_tertiary_text_paid)
        else ->
            Pair(R.color.invoice_dot_color_draft, R.string.invoice_list_item_tertiary_text_draft)
    }
