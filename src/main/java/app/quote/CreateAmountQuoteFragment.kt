/*
 * Lets the user create a quote for a project by choosing between the project estimate and a typed
 * custom amount, with a switch for whether the project name is shown as the title. The fragment
 * reads the project id from its arguments, initialises the shared QuoteViewModel, and redraws the
 * amount views and the host's save button on every state change. Amount type changes go through a
 * bottom picker whose option ids are enum ordinals. Saving runs through submit, and the view
 * model's events either finish the activity with the new quote number or show an error snackbar.
 * State survives recreation through the instance-state bundle.
 */
package app.quote

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.databinding.QuoteEditorBinding
import app.helpers.KeyboardUtils
import app.helpers.NumberFormatter
import app.helpers.debouncedClicks
import io.reactivex.rxkotlin.plusAssign
import app.text.applyNumberFilters
import app.lifecycle.ModifyActivityCallbacks
import app.lifecycle.ModifyView
import app.logging.AppLogger
import app.quote.QuoteViewModel.AmountType
import app.quote.display.ProjectNameDisplayOption
import app.ui.common.LockMethod
import app.ui2.LoadingFragment
import checklist.ChecklistBottomPickerFragment
import checklist.ChecklistOption
import com.google.android.material.snackbar.Snackbar
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.quote.Quote
import io.reactivex.disposables.CompositeDisposable
import ui.fabmenu.ItemAdapter

class CreateAmountQuoteFragment :
    LoadingFragment(),
    LockMethod,
    ChecklistBottomPickerFragment.Callback {

    private lateinit var binding: QuoteEditorBinding
    lateinit var modifyActivityCallbacks: ModifyActivityCallbacks

    private val viewModel: QuoteViewModel by viewModels { viewModelFactory }
    private val disposables = CompositeDisposable()
    private val eventSubscriptions = ItemAdapter()

    override val screenName: String = "quote-add-custom-amount-quote"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting edit screen enables the save action and shows the save progress.
        modifyActivityCallbacks = ModifyActivityCallbacks.forHost(context as ModifyView)
    }

    override fun onScreenResumed() {
        // Do nothing
    }

    /**
     * The tag check routes only the amount type picker's result; any other tag is ignored.
     */
    override fun onOptionSelected(tag: String?, option: ChecklistOption) {
        when (tag) {
            TAG_AMOUNT_TYPE_PICKER -> {
                // The option id is the enum ordinal set in showAmountTypePicker, so indexing
                // values() maps it back; an id outside that range would throw.
                val amountType = AmountType.values()[option.id.toInt()]
                viewModel.setAmountType(amountType)
            }
        }
    }

    /**
     * Progress is shown and the keyboard hidden before the submit is posted, and progress stays
     * visible until observeEvents receives a result.
     */
    override fun submit() {
        eventSubscriptions.showProgress()
        activity?.let { KeyboardUtils.hideKeyboardAndFocus(it, binding.root) }

        // Submit once the current message has been handled
        Handler().post {
            viewModel.submitQuote()
        }
    }

    override fun consumeBackPress(): Boolean {
        viewModel.cancelQuote()
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<QuoteEditorBinding>(
            inflater,
            R.layout.fragment_create_amount_quote,
            container,
            false
        )
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        // Runs after onAttach, so the host's progress view is available here; the other two
        // loading views are passed as null.
        eventSubscriptions.bindLoadingViews(null, modifyActivityCallbacks.getProgressView(), null)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restoring comes before setupViews because setupViews reads the current state to set the
        // amount type text and the switch's starting value.
        restoreState(savedInstanceState)
        setupViews()
        observeEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Disposes the debounced click subscription made in setupViews, so a recreated view does
        // not keep the old listener.
        disposables.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Nothing is saved when the view model has no state yet; restoreState then finds no key
        // and leaves the view model as it is.
        viewModel.state.value?.let {
            outState.putParcelable(STATE_KEY, it)
        }
    }

    private fun observeEvents() {
        viewModel.events.observe(
            this,
            Observer { event ->
                when (event) {
                    is QuoteViewModel.SaveResult.Error -> {
                        // On failure the progress shown by submit is hidden before the snackbar,
                        // so the user can edit and save again.
                        eventSubscriptions.hideProgress()
                        showCreateError()
                    }
                    is QuoteViewModel.SaveResult.QuoteCreated -> {
                        finishWithQuote(event.quote)
                    }
                    else -> AppLogger.error("Unknown Event Encountered when creating Quotes")
                }
            }
        )
    }

    fun finishWithQuote(quote: Quote) {
        eventSubscriptions.hideProgress()

        activity?.run {
            // The quote number is added to the activity's own launching intent, which is then
            // returned as the RESULT_OK data.
            intent.putExtra("extra-quote-number", quote.number)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun showCreateError() {
        Snackbar.make(
            binding.customAmountContainer,
            getString(R.string.quote_creation_error),
            Snackbar.LENGTH_SHORT
        )
            .show()
    }

    private fun setupViews() {
        // The typed amount is committed to the view model both on the keyboard's done action and
        // when the field loses focus. Text that does not parse as a Double, such as an empty
        // field, leaves the stored amount unchanged.
        binding.customAmountField.setOnEditorActionListener { _, actionId, _ ->
            // Commit the typed amount when the keyboard's done action is pressed
            val customAmountStr = binding.customAmountField.text.toString()

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                customAmountStr.toDoubleOrNull()?.let { amount ->
                    viewModel.setCustomAmount(amount)
                }
            }

            // Returning false leaves the event unconsumed, so the default done handling still
            // runs.
            return@setOnEditorActionListener false
        }

        binding.customAmountField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                "${binding.customAmountField.text}".toDoubleOrNull()?.let {
                    viewModel.setCustomAmount(it)
                }
            }
        }

        // Limits input to non-negative numbers with at most four decimal places, while the amount
        // label shows two.
        binding.customAmountField.applyNumberFilters(decimalPlaces = 4, allowNegative = false)

        val state = viewModel.state.value
        // With no state yet, the field falls back to the project estimate title.
        val amountTypeTitleText = state?.amountType?.titleResId
            ?: QuoteViewModel.AmountType.PROJECT_ESTIMATE.titleResId
        binding.amountTypeField.setText(getString(amountTypeTitleText))

        // we need to unset the switch listener while setting the initial value or it will
        // lead to a state change
        binding.toggleItem.switchView.setOnCheckedChangeListener(null)
        binding.toggleItem.setChecked(state?.titleOption == ProjectNameDisplayOption.PROJECT_NAME)
        // Checked maps to PROJECT_NAME and unchecked maps to NONE, so a null state starts the
        // switch unchecked.
        binding.toggleItem.switchView.setOnCheckedChangeListener { _, isChecked ->
            val titleOption = if (isChecked) {
                ProjectNameDisplayOption.PROJECT_NAME
            } else {
                ProjectNameDisplayOption.NONE
            }
            viewModel.setTitleOption(titleOption)
        }

        disposables += debouncedClicks(binding.amountTypeField).subscribe {
            showAmountTypePicker()
        }

        viewModel.state.observe(viewLifecycleOwner) {
            // Each state emission redraws the amount section and re-evaluates whether saving is
            // allowed.
            updateAmountViews(it.projectEstimateDetails, it.amountType, it.customAmount)
        }

        arguments?.run {
            getString(ARG_PROJECT_ID)?.let {
                viewModel.initialise(it)
                modifyActivityCallbacks.setSaveEnabled(viewModel.isSaveEnabled())
                // Returning here skips the throw below, so the exception is reached only when the
                // arguments or the project id are missing. Instances built through newInstance
                // always carry the id.
                return
            }
        }

        throw RuntimeException("Required $ARG_PROJECT_ID is missing")
    }

    private fun updateAmountViews(
        projectEstimateDetails: QuoteViewModel.ProjectEstimateDetails,
        amountType: AmountType,
        customAmount: Double
    ) {
        binding.overviewItem.setValue(NumberFormatter.TWO_DECIMALS.format(
            projectEstimateDetails.estimate
        ))

        // With a positive estimate, the overview and primary section are shown. With an estimate
        // of zero or less, both are hidden and the custom amount section is shown instead.
        if (projectEstimateDetails.estimate > 0) {
            binding.overviewItem.root.visibility = View.VISIBLE
            binding.primaryLayout.visibility = View.VISIBLE
        } else {
            binding.overviewItem.root.visibility = View.GONE
            binding.primaryLayout.visibility = View.GONE
            binding.secondaryLayout.visibility = View.VISIBLE
        }

        binding.amountTypeField.setText(getString(amountType.titleResId))

        // PROJECT_ESTIMATE hides the custom amount input and labels the estimate. CUSTOM_AMOUNT
        // shows the input and labels the typed amount. For example, an estimate of 0 with
        // CUSTOM_AMOUNT leaves only the secondary section visible.
        when (amountType) {
            AmountType.PROJECT_ESTIMATE -> {
                binding.secondaryLayout.visibility = View.GONE
                binding.amountItem.setLabel(
                    NumberFormatter.TWO_DECIMALS.format(projectEstimateDetails.estimate))
            }
            AmountType.CUSTOM_AMOUNT -> {
                binding.secondaryLayout.visibility = View.VISIBLE
                binding.amountItem.setLabel(NumberFormatter.TWO_DECIMALS.format(customAmount))
            }
        }

        modifyActivityCallbacks.setSaveEnabled(viewModel.isSaveEnabled())
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // Only restores when onSaveInstanceState actually wrote a state under STATE_KEY.
        if (savedInstanceState?.containsKey(STATE_KEY) == true) {
            savedInstanceState.getParcelable<QuoteViewModel.State>(STATE_KEY)?.let {
                viewModel.restoreState(it)
            }
        }
    }

    private fun showAmountTypePicker() {
        // Both option ids are enum ordinals, which onOptionSelected turns back into an AmountType.
        val options = listOf(
            ChecklistOption(
                AmountType.PROJECT_ESTIMATE.ordinal.toLong(),
                getString(AmountType.PROJECT_ESTIMATE.titleResId)
            ),
            ChecklistOption(
                AmountType.CUSTOM_AMOUNT.ordinal.toLong(),
                getString(AmountType.CUSTOM_AMOUNT.titleResId)
            )
        )

        ChecklistBottomPickerFragment.newInstance(
            getString(R.string.quote_basis_picker_title),
            options,
            viewModel.state.value?.amountType?.ordinal?.toLong()
        ).show(
            childFragmentManager,
            TAG_AMOUNT_TYPE_PICKER
        )
    }

    companion object {
        private const val ARG_PROJECT_ID = "arg-project-id"
        /**
         * Used both as the picker's fragment tag and as the key that onOptionSelected matches its
         * result against.
         */
        private const val TAG_AMOUNT_TYPE_PICKER = "project-amount-type-picker"
        private const val STATE_KEY = "bundle_instance_state"

        fun newInstance(projectId: String): CreateAmountQuoteFragment {
            return CreateAmountQuoteFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PROJECT_ID, projectId)
                }
            }
        }
    }
}
