/*
 * Lists the invoice periods of one project, built by a PeriodListViewModel, and returns the one
 * the user picks. onCreate sets up a RecyclerView with PeriodsAdapter and subscribes to the view
 * model's property changes, so each change copies its periods into the adapter. It then asks the
 * view model to load the periods for the project id and the previously chosen period, both taken
 * from the launching intent. The overrides showRangePicker and updatePeriod open a date range
 * dialog and finish with a result, and the dialog's range goes back to the view model.
 */
package com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.period

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.ui.DatePickerFragment
import app.invoice.timetasks.TimePeriodToInvoice
import base.BaseViewModelActivity
import com.obvedex.projects.R
import feature.periods.PeriodItem
import feature.periods.PeriodListState
import feature.periods.PeriodListViewModel
import feature.periods.PeriodNavigator
import org.threeten.bp.LocalDate

/**
 * Picks the time period of the time entries to invoice; the chosen period is returned in
 * [EXTRA_SELECTED_PERIOD].
 */
class TimePeriodPickerActivity : BaseViewModelActivity(), PeriodNavigator,
    DatePickerFragment.DateRangePickerListener {

    /**
     * The view model outlives a recreated activity, so each new instance sets itself as navigator
     * here on first access, which happens in onCreate.
     */
    private val viewModel: PeriodListState by lazy {
        ViewModelProvider(this, viewModelFactory)[PeriodListViewModel::class.java].also { it.navigator = this }
    }

    private val adapter = PeriodsAdapter()

    /**
     * Ignores which property changed and replaces the whole list on every notification.
     */
    private val periodsChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            adapter.periods = viewModel.periods
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_period_picker_list)
        title = getString(R.string.time_period_picker_title)
        findViewById<RecyclerView>(R.id.period_picker_list).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // The callback is added before loadPeriods so that a change notified during loading is not
        // missed. The assignment after loading also copies any list that is already there.
        viewModel.addOnPropertyChangedCallback(periodsChanged)
        // The !! throws if the intent was not built with newIntent's project id. A missing
        // selected-period extra arrives as null.
        viewModel.loadPeriods(intent.getStringExtra(EXTRA_PROJECT_ID)!!, intent.getParcelableExtra(EXTRA_SELECTED_PERIOD))
        adapter.periods = viewModel.periods
    }

    override fun onDestroy() {
        // Removed before super because the callback holds this activity and its adapter, while the
        // view model can live on after the activity is destroyed.
        viewModel.removeOnPropertyChangedCallback(periodsChanged)
        super.onDestroy()
    }

    override fun showRangePicker(currentRange: ClosedRange<LocalDate>?) {
        // With no current range, the dialog opens on today's date and has no end date.
        DatePickerFragment.newRangeInstance(currentRange?.start ?: LocalDate.now(), currentRange?.endInclusive, null)
            .show(supportFragmentManager, "range-picker")
    }

    override fun onDateRangeSelected(from: LocalDate, to: LocalDate) {
        viewModel.onCustomRangeChanged(from, to)
    }

    override fun updatePeriod(newPeriod: TimePeriodToInvoice) {
        // The period goes back under the same extra key that newIntent uses to pass the initial
        // selection in.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SELECTED_PERIOD, newPeriod))
        finish()
    }

    /**
     * Each new list rebinds every row through notifyDataSetChanged. The holders are untyped, so
     * their views are looked up by id on every bind.
     */
    private class PeriodsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var periods: List<PeriodItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = periods.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_time_period, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val period = periods[position]
            holder.itemView.findViewById<RadioButton>(R.id.time_period_check).apply {
                text = period.title
                isChecked = period.checked
            }
            holder.itemView.findViewById<TextView>(R.id.time_period_amount).text = period.amount.orEmpty()
            // Both the row and its radio button call select, because the clickable button takes
            // its own clicks. The checked state comes from period.checked on each bind, not from
            // the button toggling itself.
            holder.itemView.setOnClickListener { period.select() }
            holder.itemView.findViewById<RadioButton>(R.id.time_period_check).setOnClickListener { period.select() }
        }
    }

    companion object {
        private const val EXTRA_PROJECT_ID = "extra-project-id"
        const val EXTRA_SELECTED_PERIOD = "extra-selected-period"

        /**
         * A null period puts a null extra, which loadPeriods then receives as null.
         */
        @JvmStatic
        fun newIntent(context: Context, projectId: String, period: TimePeriodToInvoice?): Intent =
            Intent(context, TimePeriodPickerActivity::class.java)
                .putExtra(EXTRA_PROJECT_ID, projectId)
                .putExtra(EXTRA_SELECTED_PERIOD, period)
    }
}
