/*
 * An activity with a radio group and a list of checkable rows, both backed by one view model
 * through data binding and LiveData. Launch parameters reach the view model only on first
 * creation. The checked radio id flows both ways between the group and selectedRadio. Confirming
 * from the menu makes the view model emit a selection, which the activity returns as RESULT_OK
 * before finishing, while up returns RESULT_CANCELED.
 */
package com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TaskRadioBinding
import app.projects.viewholders.CheckableViewHolder
import base.BaseViewModelActivity
import com.obvedex.projects.R
import picker.LineItemDetailsPicker
import picker.LineItemDetailsRow
import picker.LineItemDetailsViewModel
import picker.LineItemPickerParameters

/**
 * Lets the user choose how invoice line items are detailed: one line a task, or one line a time
 * entry with the chosen fields. The choice goes back to the caller as the activity result.
 */
class LineItemDetailsPickerActivity : BaseViewModelActivity() {

    /**
     * Typed as the picker interface but created as the concrete view model class through the base
     * activity's factory.
     */
    private val viewModel: LineItemDetailsPicker by viewModels<LineItemDetailsViewModel> { viewModelFactory }
    private lateinit var binding: TaskRadioBinding
    private val adapter = RowAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_line_item_details_picker)
        binding.setViewModel(viewModel)
        // Needed so LiveData bound in the layout updates the views.
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbarTitle)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // User taps write the checked id into the view model.
        binding.filterGroup.setOnCheckedChangeListener { _, checkedId -> viewModel.selectedRadio.value = checkedId }

        viewModel.rows.observe(this) { adapter.rows = it }
        // Checks only when the id differs, so a value that just came from the group itself is not
        // re-applied.
        viewModel.selectedRadio.observe(this) { if (binding.filterGroup.checkedRadioButtonId != it) binding.filterGroup.check(it) }
        // Each emitted selection is returned and closes the activity.
        viewModel.selectionResult.observe(this) { selection ->
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SELECTION, selection))
            finish()
        }

        // Runs only on first creation. After recreation the view model still holds its parameters,
        // so they are not set again.
        if (savedInstanceState == null) {
            // A missing parameters extra is a launch error and fails at once.
            val parameters = intent.getParcelableExtra<LineItemPickerParameters>(EXTRA_PARAMETERS)
                ?: throw IllegalStateException("Cannot start LineItemDetailsPickerActivity without parameters")
            viewModel.setParameters(parameters)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.modify_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_submit -> {
            // The result arrives later through selectionResult, not from this call.
            viewModel.confirmSelection()
            true
        }
        // Up cancels instead of navigating to a parent.
        android.R.id.home -> {
            setResult(Activity.RESULT_CANCELED)
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Every new list replaces the old one and rebinds all rows.
     */
    private class RowAdapter : RecyclerView.Adapter<CheckableViewHolder>() {
        var rows: List<LineItemDetailsRow> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckableViewHolder =
            CheckableViewHolder.create(parent)

        override fun onBindViewHolder(holder: CheckableViewHolder, position: Int) = holder.bind(rows[position])
    }

    companion object {
        /**
         * Private, because only newIntent writes it.
         */
        private const val EXTRA_PARAMETERS = "extra-line-item-parameters"

        /** The key TasksExpensesInvoiceFragment reads the chosen selection from. */
        const val EXTRA_SELECTION = "extra-line-item-details-selection"

        @JvmStatic
        fun newIntent(context: Context, parameters: LineItemPickerParameters): Intent =
            Intent(context, LineItemDetailsPickerActivity::class.java).putExtra(EXTRA_PARAMETERS, parameters)
    }
}
