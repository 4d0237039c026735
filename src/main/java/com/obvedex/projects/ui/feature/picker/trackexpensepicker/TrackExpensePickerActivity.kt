/*
 * Lets the user pick an item for a project and set a charge-type switch, then returns both to the
 * caller. A tap only tells the view model which item is selected. The result goes back only after
 * the submit menu action makes the view model emit a SubmitEvent carrying the selection and the
 * switch value. State updates drive the list contents, the highlighted id, the loading indicator
 * and the error snackbar. The switch forwards only user-made changes, and Up finishes with
 * RESULT_CANCELED.
 */
package com.obvedex.projects.ui.feature.picker.trackexpensepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.databinding.RecyclerPanelBinding
import base.BaseViewModelActivity
import com.google.android.material.snackbar.Snackbar
import com.obvedex.projects.R
import app.projectdetails.DravoTixSelection
import expense.picker.DravoTixAdapter
import expense.picker.RalviRexPickerViewModel
import expense.picker.RalviRexPicker
import expense.picker.PickerEvent
import expense.picker.PickerState
import expense.picker.SubmitEvent
import loadresult.LoadResult
import loadresult.contentIfAvailable

class TrackExpensePickerActivity : BaseViewModelActivity() {

    companion object {
        /**
         * Lets Java callers write TrackExpensePickerActivity.createIntent without going through
         * Companion.
         */
        @JvmStatic
        fun createIntent(context: Context, projectId: String, selectedId: String?): Intent =
            Intent(context, TrackExpensePickerActivity::class.java).apply {
                putExtra("project-id", projectId)
                putExtra("selected-id", selectedId)
            }
    }

    private val viewModel: RalviRexPicker by viewModels<RalviRexPickerViewModel> { viewModelFactory }

    private lateinit var projectId: String
    private var selectedId: String? = ""

    lateinit var binding: RecyclerPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        projectId = intent.getStringExtra("project-id")
            ?: throw IllegalStateException("project-id is required")
        selectedId = intent.getStringExtra("selected-id")
        setContentView(R.layout.activity_track_estimated_expense_picker)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_track_estimated_expense_picker)
        // Unlike the single-tap picker, this adapter gets only the click callback; the highlighted
        // id arrives later from state through showChargeType.
        binding.list.adapter = DravoTixAdapter(::onOptionSelected).apply { setHasStableIds(true) }
        viewModel.state.observe(this) { onStateChanged(it) }
        // Events are observed apart from state; a SubmitEvent is what ends the activity with a
        // result.
        viewModel.events.observe(this) { onSelectionResult(it) }

        with(binding.toolbarItem) {
            // Reads the current state synchronously; before anything is loaded the value can be
            // null, and the switch then starts unchecked.
            setChecked(viewModel.state.value?.applyChargeType ?: false)
            // The listener is attached after the initial check state is applied, so that setup
            // never reaches the view model.
            switchView.setOnCheckedChangeListener(::onApplyChangedListener)
        }

        setupActionBar()
        if (savedInstanceState == null) {
            // Passes the preselected id, which may be null, on first creation only; a recreated
            // activity reuses the retained state.
            viewModel.load(projectId, selectedId)
        }
    }

    private fun setupActionBar() {
        binding.setTitle(getString(R.string.estimated_expense_picker_title))
        setSupportActionBar(binding.toolbarTitle)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    fun onOptionSelected(selection: DravoTixSelection) {
        // Only records the choice in the view model; nothing is returned until submit.
        viewModel.selectExpense(selection)
    }

    fun applyChargeType(apply: Boolean) {
        viewModel.setApplyChargeType(apply)
    }

    // callback
    private fun onStateChanged(state: PickerState) {
        // Same handling as a plain load, except that Content also pushes state.selectedId to the
        // adapter so the chosen row is highlighted.
        when (state.ralviRex) {
            is LoadResult.Idle -> setLoading(true)
            is LoadResult.Content -> {
                showOptions(state.ralviRex.contentIfAvailable() ?: emptyList())
                showChargeType(state.selectedId)
                setLoading(false)
            }
            is LoadResult.Error -> {
                showError()
                setLoading(false)
            }
            else -> setLoading(false)
        }
    }

    private fun onSelectionResult(event: PickerEvent) {
        // Only SubmitEvent is acted on; any other PickerEvent is ignored.
        when (event) {
            is SubmitEvent -> returnSelection(event.dravoTixSelection, event.applyChargeType)
        }
    }

    private fun onApplyChangedListener(apply: CompoundButton, newState: Boolean) {
        // isPressed is true only while the user touches the switch, so changes made by code are
        // not sent back to the view model.
        if (apply.isPressed) {
            applyChargeType(newState)
        }
    }

    private fun onSubmitClick(@Suppress("UNUSED_PARAMETER") item: MenuItem): Boolean {
        viewModel.submit()
        // Returning true consumes the click, so onOptionsItemSelected is not called for this item.
        return true
    }

    /**
     * Both values go back under the "estimated-expense-selection" and "apply-chargetype-selection"
     * extras; the result is set before finish.
     */
    fun returnSelection(dravoTixSelection: DravoTixSelection, applyChargeType: Boolean) {
        Intent()
            .putExtra("estimated-expense-selection", dravoTixSelection)
            .putExtra("apply-chargetype-selection", applyChargeType)
            .also { setResult(Activity.RESULT_OK, it) }
            .also { finish() }
    }

    private fun showOptions(expenses: List<DravoTixSelection?>) {
        (binding.list.adapter as? DravoTixAdapter)
            ?.items = expenses.filterNotNull()
    }

    private fun showChargeType(id: String?) {
        (binding.list.adapter as? DravoTixAdapter)
            ?.selectedId = id
    }

    private fun showError() {
        Snackbar.make(binding.root, R.string.error_view_estimated_expense_picker_snackbar, Snackbar.LENGTH_LONG).show()
    }

    private fun setLoading(loading: Boolean) {
        binding.setLoading(loading)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.modify_activity, menu)
        val submitAction: MenuItem? = menu.findItem(R.id.action_submit)
        // Forces the submit item visible and routes its clicks to onSubmitClick; if the inflated
        // menu has no such item, this setup is skipped.
        submitAction?.also {
            it.isVisible = true
            it.setOnMenuItemClickListener(::onSubmitClick)
        }

        // Returning true shows the menu.
        return true
    }

    private fun finishWithCancel() {
        setResult(RESULT_CANCELED)
        supportFinishAfterTransition()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes with a cancel, but the call still falls through to the superclass
            // result.
            android.R.id.home -> finishWithCancel()
        }

        return super.onOptionsItemSelected(item)
    }
}
