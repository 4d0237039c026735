/*
 * Shows a checkable list of expenses from SelectExpensesViewModel and returns the chosen selection
 * to the calling activity. On first creation the fragment passes the parameters from its arguments
 * to the view model. After that, the view model's state LiveData drives a new ExpenseAdapter and
 * the select-all checkbox. Its one-shot events refresh the list, show a load-error snackbar, or
 * finish the activity with a result. State is saved under the "save-state" key, so a recreated
 * fragment restores it instead of loading again.
 */
package app.features.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding2.CheckableListBinding
import app.databinding2.CheckboxItemBinding
import app.expenses.selection.ExpensesByEstimatedParameters
import app.features.location.SelectExpensesViewModel.CheckableExpense
import app.features.location.SelectExpensesViewModel.SelectExpensesAction
import app.support.EventObserver
import app.ui.binding.SnackbarHandler
import base.BaseTrackedFragment

class ExpenseSelectionFragment : BaseTrackedFragment() {
    private val viewModel by viewModels<SelectExpensesViewModel> {
        viewModelFactory
    }

    private lateinit var binding: CheckableListBinding

    override val screenName: String? = null
    override fun onScreenResumed() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Expenses load only on a fresh start; after recreation the saved state comes back through
        // onViewStateRestored.
        if (savedInstanceState == null) {
            arguments?.getParcelable<ExpensesByEstimatedParameters>("extra-parameters")?.let {
                viewModel.loadExpenses(it)
            }
        }

        observeEvents()
    }

    /**
     * The fragment itself is the lifecycle owner here, so this observer is registered once per
     * fragment, not once per view. Toggle events only need notifyDataSetChanged because the rows
     * were already flipped in place.
     */
    private fun observeEvents() {
        viewModel.events.observe(this,
            EventObserver { action ->
                when (action) {
                    is SelectExpensesAction.Submit -> {
                        // The caller reads the submitted parameters from this result intent under
                        // "extra-estimated-expense-selection".
                        val intent = Intent().apply {
                            putExtra("extra-estimated-expense-selection", action.parameters)
                        }
                        requireActivity().run {
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                    is SelectExpensesAction.ToggleSelectAll,
                    is SelectExpensesAction.ToggleExpense -> binding.recyclerView.adapter?.notifyDataSetChanged()
                    is SelectExpensesAction.LoadFailed -> showSnackbar(
                        SnackbarHandler.SnackbarMessage(
                            R.string.expenses_load_error,
                            0,
                            SnackbarHandler.SnackbarAction.NONE
                        )
                    )
                }
                true
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CheckableListBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@ExpenseSelectionFragment.viewModel)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        with(viewModel.state) {
            // Each state emission replaces the adapter with a new one over state.expenses. With 3
            // expenses and 2 checked, 2 != 3, so select-all is unchecked. An empty list gives 0 ==
            // 0, so select-all shows as checked.
            observe(viewLifecycleOwner) { state->
                binding.recyclerView.adapter = ExpenseAdapter(state.expenses) {viewModel.toggleExpense(it)}
                // The select-all box is checked only when every expense is checked
                binding.checkBox.isChecked = state.expenses.filter{i -> i.isChecked}.size == state.expenses.size
            }
        }

        // A click listener, unlike a change listener, does not fire when the state observer sets
        // isChecked. When it runs, the box has already toggled, so the new value is what gets
        // passed.
        binding.checkBox.setOnClickListener { onSelectAllClicked(it) }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // On a first creation the bundle is null, so updateState receives null.
        viewModel.updateState(savedInstanceState?.getParcelable("save-state"))
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val state = viewModel.state.value
        // Before any state exists nothing is saved, and a later restore passes null to
        // updateState.
        if (state!= null)
            outState.putParcelable("save-state", state)
        super.onSaveInstanceState(outState)
    }

    private fun setupToolbar() {
        // The cast requires the host to be an AppCompatActivity; any other host throws here.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbarTitle)

        activity.supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun onSelectAllClicked(view: View) {
        viewModel.toggleSelectAll(binding.checkBox.isChecked)
    }

    /**
     * Home cancels and finishes the activity. Save only asks the view model to submit, and the
     * result is set later when the Submit event arrives.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        when  (item.itemId) {
            android.R.id.home -> {
                requireActivity().run {
                    setResult(Activity.RESULT_CANCELED)
                    supportFinishAfterTransition()
                }
                true
            }
            R.id.action_save -> {
                viewModel.submit()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_save, menu)

        menu.findItem(R.id.action_save)?.run {
            isVisible = true
        }
    }

    /**
     * The adapter keeps the list it was built with and never replaces it. A new state produces a
     * new adapter instead.
     */
    class ExpenseAdapter(private val expenses: List<CheckableExpense>, private val callback: (CheckableExpense) -> Unit)
        : RecyclerView.Adapter<ExpenseAdapter.ExpenseViewHolder>(){

        inner class ExpenseViewHolder(val binding: CheckboxItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int =
            expenses.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpenseViewHolder {
            return ExpenseViewHolder(CheckboxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ExpenseViewHolder, position: Int) {
            val item = expenses[position]

            holder.binding.checkBox.text = item.name
            holder.binding.checkBox.isChecked = item.isChecked
            // The listener captures the bound position. That index stays valid because this
            // adapter's list is never resized.
            holder.binding.checkBox.setOnClickListener { onItemClicked(position, it) }
            holder.binding.subtitleView.text = item.total.toString()
        }

        private fun onItemClicked(position: Int, view: View) {
            val item = expenses[position]
            // The shared CheckableExpense object is flipped in place before the callback runs, so
            // the view model and the list both see the new value.
            item.isChecked = !item.isChecked

            callback(item)
        }
    }
}
