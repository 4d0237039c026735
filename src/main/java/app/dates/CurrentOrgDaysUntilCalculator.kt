/*
 * Counts the days from now until a deadline in the current organisation's time zone and turns that
 * count into deadline captions. Both text methods go through daysUntil. daysUntil blocks on the
 * org stream, so every caption waits for the org summary.
 */
package app.dates

import app.datetime.daysBetween
import app.projects3.OrgStreams
import com.obvedex.projects.R
import org.threeten.bp.LocalDateTime
import platform.ResourceProvider
import kotlin.math.abs

class CurrentOrgDaysUntilCalculator(
    private val getCurrentOrg: OrgStreams,
    private val appResources: ResourceProvider,
) : OrgDateUtils {
    override fun daysUntil(dateTime: LocalDateTime) : Long {
        // blockingGet holds the calling thread until the summary arrives. If there is no summary,
        // daysBetween receives a null time zone.
        val orgSummary = getCurrentOrg.observeCurrentOrgSummary().blockingGet().getOrNull()
        return daysBetween(dateTime, orgSummary?.timeZone)
    }

    fun deadlineText(deadline: LocalDateTime?): CharSequence {
        if (deadline == null) {
            return ""
        }

        val deadlineText = appResources.getFormattedString(R.string.project_details_header_deadline, deadline.toLocalDate().formatMediumDate())
        val daysUntil = daysUntil(deadline).toInt()
        // Zero gives the "today" string and positive counts use the "to go" plural. Negative
        // counts use the "overdue" plural without the sign, so -3 picks the overdue plural for 3.
        val daysUntilText = when {
            daysUntil == 0 -> appResources.getString(R.string.project_details_header_deadline_today)
            daysUntil in 1..Int.MAX_VALUE -> appResources.getQuantityString(R.plurals.days_to_go, daysUntil, daysUntil)
            else -> appResources.getQuantityString(R.plurals.days_overdue, abs(daysUntil), abs(daysUntil))
        }

        return "$deadlineText  $daysUntilText"
    }

    fun deadlineShortText(deadline: LocalDateTime?): String {
        if (deadline == null) {
            return ""
        }

        val daysUntil = daysUntil(deadline)
        // Deadlines more than 31 days away give an empty string, and so do past deadlines (see
        // below), so only the coming month gets a label.
        if (daysUntil > 31) {
            return ""
        }

        if (daysUntil >= 0) {
            val i = daysUntil.toInt()
            return if (i == 0) {
                appResources.getString(R.string.date_text_today)
            } else {
                appResources.getQuantityString(R.plurals.days_to_go, i, i)
            }
        }

        return ""
    }
}
