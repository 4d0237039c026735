/*
 * A checklist of time entries backed by a view model through data binding and LiveData. Launch
 * parameters start the view model, and rows come back as LiveData. The rows are shown with
 * checkboxes that write straight into each row. The Done menu item asks the view model to confirm,
 * and its emitted selection is returned as RESULT_OK before finishing.
 */
package com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.timeentrypicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TimeEntryPickerBinding
import app.datetime.DateRange
import app.ui.common.CheckableTimeEntry
import base.BaseViewModelActivity
import com.obvedex.projects.R
import tasktime.ui.TaskTimeEntriesViewModel
import tasktime.ui.TimeEntryPickerContract
import tasktime.ui.TimeEntryPickerParameters

/**
 * Picks the time entries of one task to put on an invoice; the chosen ids are returned in
 * [EXTRA_SELECTION].
 */
class TimeEntryPickerActivity : BaseViewModelActivity() {

    /** Set by TimeEntryPickerInjector. */
    lateinit var dateRange: DateRange

    /**
     * Lazy, so the view model is created from the base activity's factory on first use in
     * onCreate.
     */
    private val viewModel: TimeEntryPickerContract by lazy {
        ViewModelProvider(this, viewModelFactory)[TaskTimeEntriesViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: TimeEntryPickerBinding = DataBindingUtil.setContentView(this, R.layout.activity_time_entry_picker)
        // Set so LiveData used by the layout is observed with this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        val adapter = RowsAdapter()
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        // Each emission replaces the adapter's whole list.
        viewModel.rows.observe(this) { adapter.rows = it }
        // Each emitted selection is returned and closes the activity.
        viewModel.timeEntrySelection.observe(this) { selection ->
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SELECTION, selection))
            finish()
        }
        // Parameters are required, so a launch without them throws here. start runs on every
        // create, including recreation.
        viewModel.start(intent.getParcelableExtra(EXTRA_PARAMETERS)!!)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Added in code with a fixed id so onOptionsItemSelected can match it. It is always shown
        // as an action.
        menu.add(Menu.NONE, R.id.time_entry_picker_done, Menu.NONE, R.string.time_entry_picker_done)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.time_entry_picker_done) {
            // The result comes later through timeEntrySelection, not from this call.
            viewModel.onConfirm()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private class RowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var rows: List<CheckableTimeEntry> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_picked_time_entry, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val view: View = holder.itemView
            view.findViewById<TextView>(R.id.picked_time_entry_title).text = row.title
            view.findViewById<TextView>(R.id.picked_time_entry_subtitle).text = row.subtitle
            view.findViewById<TextView>(R.id.picked_time_entry_note).text = row.note
            view.findViewById<CheckBox>(R.id.picked_time_entry_check).apply {
                // Cleared before setting the checked state, so a recycled view does not write this
                // row's state into the row it showed before.
                setOnCheckedChangeListener(null)
                isChecked = row.isChecked
                // Toggles change the row object itself, not the view model.
                setOnCheckedChangeListener { _, checked -> row.isChecked = checked }
            }
        }
    }

    companion object {
        private const val EXTRA_PARAMETERS = "extra-time-entry-picker-parameters"
        /**
         * Public, because callers read the selection from the result intent under this key.
         */
        const val EXTRA_SELECTION = "extra-time-entry-selection"

        @JvmStatic
        fun newIntent(context: Context, parameters: TimeEntryPickerParameters): Intent =
            Intent(context, TimeEntryPickerActivity::class.java).putExtra(EXTRA_PARAMETERS, parameters)
    }
}
