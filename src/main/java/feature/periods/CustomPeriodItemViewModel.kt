/*
 * Row for the CUSTOM period: its range, which the base class reads for the title, amount query and
 * period, is the range the user picked or null, and selecting it opens the range picker instead of
 * applying the period.
 */
package feature.periods

import app.invoice.timetasks.TimePeriod
import app.projectdetails.GetTasksWithTimeEntries
import platform.ResourceProvider
import org.threeten.bp.LocalDate

class CustomPeriodItemViewModel(
    projectId: String,
    getTimeEntriesUseCase: GetTasksWithTimeEntries,
    appResources: ResourceProvider,
    range: ClosedRange<LocalDate>?,
    private val navigator: PeriodNavigator,
) : PeriodItemViewModel(
    projectId,
    getTimeEntriesUseCase,
    TimePeriod.CUSTOM,
    appResources,
    navigator
), SelectablePeriodItem {

    //<editor-fold desc="MVVM-Bindings">
    override val range: ClosedRange<LocalDate>? = range

    override fun hasRange() = range != null
    //</editor-fold>

    override fun select() = navigator.showRangePicker(range)
}
