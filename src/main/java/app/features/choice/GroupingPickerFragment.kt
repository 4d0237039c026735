/*
 * Shows a two-option radio picker for how expenses are grouped and returns the chosen grouping
 * type to the calling activity as an activity result. On first creation it passes the
 * "extra-parameters" argument to GroupingPickerViewModel. After recreation, onViewStateRestored
 * puts the saved State back instead. The view model's state decides which radio button is checked.
 * The toolbar submit item asks the view model for a Submit event, which this fragment turns into
 * RESULT_OK with an "extra-group" extra before finishing the activity, while Home cancels with
 * RESULT_CANCELED.
 */
package app.features.choice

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
import base.BaseTrackedFragment
import app.databinding2.RadioGroupBinding
import app.grouping.GroupingPickerParameters
import app.grouping.GroupingType
import ids.MenuIds
import ids.ViewIds
import app.support.EventObserver

internal class GroupingPickerFragment : BaseTrackedFragment() {

    override val screenName: String = "invoice-grouping-picker"

    override fun onScreenResumed() {
    }

    private lateinit var binding: RadioGroupBinding

    /**
     * The view model is scoped to this fragment (owner is this) and is built by the inherited
     * viewModelFactory, so it lives as long as the fragment's ViewModelStore.
     */
    private val viewModel: GroupingPickerViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { viewModelFactory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Parameters are applied only on a fresh start, so after recreation they don't overwrite
        // the State that onViewStateRestored brings back.
        if (savedInstanceState == null) {
            arguments?.getParcelable<GroupingPickerParameters>("extra-parameters")
                ?.let { parameters ->
                    viewModel.setParameters(parameters)
                }
        }
        // Events are observed with the fragment itself as lifecycle owner, so the observer is
        // registered once per fragment instance rather than once per view.
        observeEvents()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RadioGroupBinding.inflate(inflater, container, false)
        // Binding to the view's lifecycle lets LiveData expressions in the layout update while the
        // view exists and stop when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.pickerMenu, menu)
        val submit = menu.findItem(ViewIds.actionSubmit)
        // If the inflated menu has no submit item, findItem gives null and nothing is made
        // visible.
        submit?.apply {
            isVisible = true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled in setupToolbar arrives here and cancels the picker without a
            // result extra.
            android.R.id.home -> {
                with(requireActivity()) {
                    setResult(Activity.RESULT_CANCELED)
                    supportFinishAfterTransition()
                }
            }
            ViewIds.actionSubmit -> {
                viewModel.submit()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Home and submit are reported as consumed; other items go to the superclass.
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved when the view model has no State yet, and restoreState then receives
        // null and leaves the view model unchanged.
        viewModel.state.value?.also {
            outState.putParcelable("save-state", it)
        }
        super.onSaveInstanceState(outState)
    }

    private fun observeEvents() {
        viewModel.events.observe(
            this,
            EventObserver { event ->
                return@EventObserver when (event) {
                    is GroupingPickerViewModel.PickerEvent.Submit -> {
                        val intent = Intent()
                        // The caller reads the chosen grouping from this extra when the result is
                        // RESULT_OK.
                        intent.putExtra("extra-group", event.parameters.groupingType)
                        with(requireActivity()) {
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }

                        true
                    }
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar comes from the binding, so this must run after onCreateView has inflated it.
        setupToolbar()
        // The radio button follows the state. DRAVOTIX checks the first button and every
        // other type checks the second.
        viewModel.state.observe(viewLifecycleOwner, FunctionObserver { newState ->
            if (newState.groupingType == GroupingType.DRAVOTIX) {
                binding.radioGroup.check(binding.radioFirst.id)
            } else {
                binding.radioGroup.check(binding.radioSecond.id)
            }
        })
    }

    private fun setupToolbar() {
        // The host activity must be an AppCompatActivity, because the cast throws
        // ClassCastException otherwise.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbarTitle)

        appCompatActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // On a fresh start this is null, and restoreState ignores it, so the State from
        // setParameters stays.
        val restored = savedInstanceState?.getParcelable<GroupingPickerViewModel.State>("save-state")
        viewModel.restoreState(restored)
        super.onViewStateRestored(savedInstanceState)
    }
}
