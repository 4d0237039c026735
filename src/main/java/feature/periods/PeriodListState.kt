/*
 * Observable period list: loads rows for a project's current period, exposes them for binding and
 * takes custom range changes.
 */
package feature.periods

import androidx.databinding.Bindable
import androidx.databinding.Observable
import app.invoice.timetasks.TimePeriodToInvoice
import org.threeten.bp.LocalDate

interface PeriodListState : Observable {
    fun loadPeriods(projectId: String, period: TimePeriodToInvoice?)

    @get:Bindable
    val periods: List<PeriodItem>

    fun onCustomRangeChanged(from: LocalDate, to: LocalDate?)
}
