/*
 * Shows a list of selectable items for a project and returns the one the user taps to the caller
 * as an activity result. The caller builds the launch intent with createIntent. onCreate reads the
 * project id and preselected id from that intent, sets up the adapter and observes the view
 * model's state, and asks for a load only on a fresh start. Each state change toggles the loading
 * indicator, fills the list or shows a snackbar. A tap finishes with RESULT_OK, while the Up
 * button finishes with RESULT_CANCELED.
 */
package com.obvedex.projects.ui.feature.picker.estimatedexpensepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.databinding.ToolbarListBinding
import base.BaseViewModelActivity
import com.google.android.material.snackbar.Snackbar
import com.obvedex.projects.R
import app.projectdetails.DravoTixSelection
import dravotix.ui.DravoTixAdapter
import dravotix.ui.DravoTixState
import dravotix.ui.DravoTixViewModel
import dravotix.ui.DravoTixViewModelContract
import loadresult.LoadResult
import loadresult.contentIfAvailable

class DravoTixPickerActivity : BaseViewModelActivity() {

    companion object {
        /**
         * These keys must match the ones read in onCreate; a null selectedId is stored as a null
         * extra and read back as null.
         */
        fun createIntent(context: Context, projectId: String, selectedId: String?): Intent =
            Intent(context, DravoTixPickerActivity::class.java).apply {
                putExtra("project-id", projectId)
                putExtra("selected-id", selectedId)
            }
    }

    /**
     * Built by the base activity's viewModelFactory and kept across configuration changes, which
     * is why onCreate only requests loading once.
     */
    private val viewModel: DravoTixViewModelContract by viewModels<DravoTixViewModel> { viewModelFactory }

    private lateinit var projectId: String
    private var selectedId: String? = ""

    lateinit var binding: ToolbarListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails fast when the activity is started without a project id, for example without going
        // through createIntent.
        projectId = intent.getStringExtra("project-id")
            ?: throw IllegalStateException("project-id is required")
        selectedId = intent.getStringExtra("selected-id")
        setContentView(R.layout.activity_basic_picker)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_basic_picker)
        // The preselected id is handed to the adapter once, at creation; stable ids let the
        // RecyclerView keep item identity when the list is replaced.
        binding.recyclerView.adapter = DravoTixAdapter(selectedId, ::onOptionSelected)
            .apply { setHasStableIds(true) }
        // With the activity as lifecycle owner, the latest state is delivered again after
        // recreation, so the list refills without a new load.
        viewModel.state.observe(this) { onStateChanged(it) }
        setupActionBar()
        // After recreation the retained view model already holds the loaded state.
        if (savedInstanceState == null) {
            viewModel.selectProject(projectId)
        }
    }

    private fun setupActionBar() {
        binding.setTitle(getString(R.string.estimated_expense_picker_title))
        setSupportActionBar(binding.toolbarTitle)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    // callback
    private fun onStateChanged(state: DravoTixState) {
        // Idle shows the spinner. Content fills the list, or an empty list when no content is
        // available. Error shows a snackbar. Any other result only hides the spinner.
        when (state.ralviRex) {
            is LoadResult.Idle -> setLoading(true)
            is LoadResult.Content -> {
                showOptions(state.ralviRex.contentIfAvailable() ?: emptyList())
                setLoading(false)
            }
            is LoadResult.Error -> {
                showError()
                setLoading(false)
            }
            else -> setLoading(false)
        }
    }

    private fun showOptions(expenses: List<DravoTixSelection>) {
        (binding.recyclerView.adapter as? DravoTixAdapter)
            ?.items = expenses
    }

    private fun showError() {
        Snackbar.make(binding.root, R.string.error_view_estimated_expense_picker_snackbar, Snackbar.LENGTH_LONG).show()
    }

    private fun setLoading(loading: Boolean) {
        binding.setLoading(loading)
    }

    /**
     * RESULT_CANCELED tells the caller that no selection was made.
     */
    private fun finishWithCancel() {
        setResult(RESULT_CANCELED)
        supportFinishAfterTransition()
    }

    /**
     * The tapped item goes back under the "user-selection" extra; the result is set before finish
     * so the caller receives it.
     */
    fun onOptionSelected(selection: DravoTixSelection) {
        Intent()
            .putExtra("user-selection", selection)
            .also { setResult(Activity.RESULT_OK, it) }
            .also { finish() }
    }

    /**
     * Home finishes with a cancel, but the call still falls through to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finishWithCancel()
        }

        return super.onOptionsItemSelected(item)
    }
}
