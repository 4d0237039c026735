/*
 * Keeps the period picker's rows. loadPeriods clears the old rows, then builds one row per
 * TimePeriod entry, a custom row for CUSTOM and a plain row otherwise, checks the row matching the
 * current period and starts each row's amount query. All rows report selection to the same
 * navigator, as do custom range changes here.
 */
package feature.periods

import androidx.databinding.Bindable
import app.invoice.timetasks.TimePeriod
import app.invoice.timetasks.TimePeriodToInvoice
import app.projectdetails.GetTasksWithTimeEntries
import app.ui.common.ObservableViewModel
import app.ui.support.ObservableBindingProperty
import io.reactivex.disposables.CompositeDisposable
import org.threeten.bp.LocalDate
import platform.ResourceProvider

class PeriodListViewModel(
    private val appResources: ResourceProvider,
    private val getTimeEntriesUseCase: GetTasksWithTimeEntries,
    // Set again by each new picker, since this view model outlives the picker that created it.
    var navigator: PeriodNavigator,
) : ObservableViewModel(), PeriodListState {

    //<editor-fold desc="MVVM-Bindings">
    private val _periods = ObservableBindingProperty(
        emptyList<PeriodItem>(),
    )
    @get:Bindable
    override var periods: List<PeriodItem> by _periods

    //</editor-fold>
    private val disposables = CompositeDisposable()

    override fun loadPeriods(
        projectId: String,
        period: TimePeriodToInvoice?,
    ) {
        // Only a CUSTOM current period hands its range to the custom row; otherwise that row
        // starts without one.
        val customRange = if (period?.period == TimePeriod.CUSTOM) period.range else null
        // The items of an earlier load (and the navigator they hold) are let go.
        periods.forEach { it.onCleared() }

        periods = TimePeriod.entries.map {
            // With no current period ALL is checked; otherwise only the row of the same TimePeriod
            // is, e.g. a CUSTOM period checks just the CUSTOM row.
            val isChecked = (period == null && it == TimePeriod.ALL)
                            || (it == period?.period)

            val vm = when (it) {
                TimePeriod.CUSTOM -> CustomPeriodItemViewModel(
                    projectId,
                    getTimeEntriesUseCase,
                    appResources,
                    customRange,
                    navigator
                )

                else -> PeriodItemViewModel(
                    projectId,
                    getTimeEntriesUseCase,
                    it,
                    appResources,
                    navigator
                )
            }
            vm.checked = isChecked
            vm.loadAmount()
            vm
        }
    }

    override fun onCleared() {
        // Rows own their amount queries, so each is cleared here besides the composite.
        periods.forEach { it.onCleared() }
        disposables.clear()
    }

    override fun onCustomRangeChanged(from: LocalDate, to: LocalDate?) {
        navigator.updatePeriod(TimePeriodToInvoice(TimePeriod.CUSTOM, from, to))
    }
}
