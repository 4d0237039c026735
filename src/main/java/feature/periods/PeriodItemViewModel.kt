/*
 * View model for one invoice period row. Its range comes from the TimePeriod unless a subclass
 * overrides it, and builds the TimePeriodToInvoice used for the title and sent to the navigator on
 * select. loadAmount prices the project's uninvoiced time in that range into amount, with two
 * decimals; the held query is disposed on reload or onCleared.
 */
package feature.periods

import androidx.databinding.Bindable
import androidx.lifecycle.MutableLiveData
import app.datetime.cost
import app.dates.describePeriod
import app.helpers.NumberFormatter
import app.invoice.timetasks.TimePeriod
import app.invoice.timetasks.TimePeriodToInvoice
import app.projectdetails.GetTasksWithTimeEntries
import app.projectdetails.GetTimeEntriesForProjectParameters
import app.ui.common.ObservableViewModel
import app.ui.support.ObservableBindingProperty
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate
import platform.ResourceProvider

open class PeriodItemViewModel(
    private val projectId: String,
    private val getTimeEntriesUseCase: GetTasksWithTimeEntries,
    private val invoicedTimePeriod: TimePeriod,
    private val appResources: ResourceProvider,
    private val navigator: PeriodNavigator
) : ObservableViewModel(), PeriodItem {

    //<editor-fold desc="MVVM-Bindings">
    private val _amount = ObservableBindingProperty(
        null as String?
    )
    override var amount: String? by _amount

    private val _selected = ObservableBindingProperty(
        false
    )
    @get:Bindable
    override var checked: Boolean by _selected

    @get:Bindable
    override val title: String by lazy {
        period.describePeriod(appResources)
    }

    protected open val range: ClosedRange<LocalDate>? = invoicedTimePeriod.range
    //</editor-fold>

    private val period: TimePeriodToInvoice
        get() {
            // Built anew on every read, so it always reflects the current range; a null range
            // gives null start and end.
            return TimePeriodToInvoice(invoicedTimePeriod, range?.start, range?.endInclusive)
        }

    //<editor-fold desc="Logic">
    private var disposable: Disposable? = null

    private val liveData = MutableLiveData<Any>()

    override fun select() {
        navigator.updatePeriod(period)
    }

    public override fun onCleared() {
        disposable?.dispose()
    }

    fun loadAmount() {
        // The earlier query is disposed first, so only the latest one can set amount.
        disposable?.dispose()

        disposable = getTimeEntriesUseCase.execute(
            GetTimeEntriesForProjectParameters(projectId = projectId, range = range)
        ).map { result ->
            // Sum of the cost of all entries not yet invoiced, per task hourly rate
            result.map {
                // A missing or zero rate makes the task add 0.0 without reading its entries.
                val hourlyCost = it.task.rate?.value ?: 0.0
                if (hourlyCost == 0.0) return@map 0.0

                // Only entries that are neither invoiced nor invoiced without an invoice id count;
                // their durations are summed and priced at the hourly rate.
                it.timeEntries.filter { !it.isInvoiced() && !it.isInvoicedWithoutInvoiceId() }
                    .sumOf { it.duration }
                    .let { seconds -> cost(hourlyCost, seconds) }
            }.sum().toDouble()
        }.subscribeBy(
            onError = { },
            onNext = { price -> amount = NumberFormatter.TWO_DECIMALS.format(price) }
        )
    }
}
