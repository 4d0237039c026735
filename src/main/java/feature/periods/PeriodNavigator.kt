package feature.periods

import app.invoice.timetasks.TimePeriodToInvoice
import org.threeten.bp.LocalDate

/**
 * Navigation callbacks raised by period items when they are picked.
 */
interface PeriodNavigator {

    /** Called when the custom range item needs to open the range picker. */
    fun showRangePicker(currentRange: ClosedRange<LocalDate>?)

    /** Called when a period option is selected. */
    fun updatePeriod(newPeriod: TimePeriodToInvoice)

}
