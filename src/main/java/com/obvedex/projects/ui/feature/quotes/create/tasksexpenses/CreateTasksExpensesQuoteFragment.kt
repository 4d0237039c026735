/*
 * Binds the quote form's view model to a data-bound layout. View events call the view model, its
 * state LiveData redraws the list, title and total, and its one-off events either finish the host
 * with a result or show an error. The project id from newInstance's arguments starts the load in
 * onViewCreated, after any saved state has been restored. The host's submit and back presses reach
 * the form through submit and consumeBackPress.
 */
package com.obvedex.projects.ui.feature.quotes.create.tasksexpenses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.databinding.TasksExpensesBindingBase
import app.helpers.NumberFormatter
import app.lifecycle.ModifyView
import app.quote.display.ProjectNameDisplayOption
import app.quote.display.QuoteItemDisplayOption
import app.ui.common.LockMethod
import app.ui2.LoadingFragment
import com.google.android.material.snackbar.Snackbar
import com.obvedex.projects.R
import quote.QuoteListAdapter

/**
 * The tasks and expenses quote form of [com.obvedex.projects.ui.feature.quotes.create.CreateQuoteActivity]:
 * every task and estimated expense of the project starts selected; its line item display option
 * comes back from [DisplayOptionPickerActivity]; saving creates the quote and hands RESULT_OK back
 * to the caller.
 */
class CreateTasksExpensesQuoteFragment : LoadingFragment(), LockMethod {

    private lateinit var binding: TasksExpensesBindingBase

    private val viewModel: TasksExpensesQuoteViewModel by viewModels { viewModelFactory }

    private val adapter = QuoteListAdapter()

    override val screenName: String = "quote-add-tasks-expenses-quote"

    override fun onScreenResumed() {
        // Do nothing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_tasks_expenses_quote, container, false)
        binding.lifecycleOwner = this
        binding.setTaskExpense(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state is restored before onProjectSelected starts the load, so a recreated form
        // keeps its choices.
        savedInstanceState?.getParcelable<TasksExpensesQuoteViewModel.State>(STATE_KEY)?.let(viewModel::restoreState)
        // Save always answers (it saves, or says nothing is selected), so the host draws it enabled.
        (activity as ModifyView).setSubmitEnabled(true)

        binding.primarySummary.switchView.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateTitleOption(if (isChecked) ProjectNameDisplayOption.PROJECT_NAME else ProjectNameDisplayOption.NONE)
        }
        binding.titleInput.setOnClickListener {
            val state = viewModel.state.value ?: return@setOnClickListener
            // A tap before the first state arrives is ignored. Otherwise the picker opens with the
            // current option and summary, and its answer comes back in onActivityResult.
            startActivityForResult(DisplayOptionPickerActivity.createIntent(requireContext(), state.displayOption, state.optionPickerSummary),
                REQUEST_DISPLAY_OPTION)
        }
        binding.itemList.adapter = adapter
        // This is tied to the view's lifecycle, so a destroyed view never receives state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            // The rows are rebuilt before each load's state is published; their check states drive the selection.
            adapter.setTasks(viewModel.taskItems)
            adapter.setExpenses(viewModel.expenseItems)
            binding.titleInput.setText(state.displayOption.titleResId)
            binding.titleText.text = state.summary
            binding.totalSummary.setLabel(NumberFormatter.TWO_DECIMALS.format(state.total))
        }
        viewModel.events.observe(this) { event ->
            when (event) {
                is TasksExpensesQuoteViewModel.QuoteEvent.QuoteCreated -> activity?.run {
                    // The quote number goes into the host's own intent, which then becomes the
                    // result. ProjectDetailsActivity reads it under "extra-quote-number".
                    intent.putExtra("extra-quote-number", event.quote.number)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                is TasksExpensesQuoteViewModel.QuoteEvent.Error ->
                    Snackbar.make(binding.root, R.string.quote_creation_error, Snackbar.LENGTH_SHORT).show()
            }
        }
        // The argument is set only by newInstance. A fragment created any other way throws here.
        viewModel.onProjectSelected(requireArguments().getString(ARG_PROJECT_ID)
            ?: throw RuntimeException("Required $ARG_PROJECT_ID is missing"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and non-OK results fall through to the superclass. A result with no
        // QuoteItemDisplayOption changes nothing.
        if (requestCode == REQUEST_DISPLAY_OPTION && resultCode == Activity.RESULT_OK) {
            (data?.getSerializableExtra(DisplayOptionPickerActivity.getSelectedOptionKey()) as? QuoteItemDisplayOption)
                ?.let(viewModel::updateDisplayOption)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved before the first state arrives, and the restore above then skips.
        viewModel.state.value?.let { outState.putParcelable(STATE_KEY, it) }
    }

    override fun submit() {
        // Saving with nothing selected shows a message instead of creating the quote.
        if (viewModel.hasSelection()) {
            viewModel.saveQuote()
        } else {
            Snackbar.make(binding.root, R.string.quote_tasks_expenses_summary_empty, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun consumeBackPress(): Boolean {
        // Cancels the pending quote in the view model and returns false, which leaves the back
        // press to the host.
        viewModel.cancelQuote()
        return false
    }

    companion object {
        private const val ARG_PROJECT_ID = "arg-project-id"
        private const val STATE_KEY = "bundle_instance_state"
        /**
         * This code only has to tell the picker's result apart from others this fragment receives.
         */
        private const val REQUEST_DISPLAY_OPTION = 1

        fun newInstance(projectId: String) = CreateTasksExpensesQuoteFragment().apply {
            arguments = Bundle().apply { putString(ARG_PROJECT_ID, projectId) }
        }
    }
}
