/*
 * Shows the screen where an invoice amount is entered on one of the BasedOn bases (from the
 * estimate or as a custom amount) and lets the user switch between them. The project id and
 * invoice method come in as arguments set by newInstance and are passed to the view model's init
 * on each resume. Property changes reported by the view model's observable stream, and picker
 * choices that set basedOn, refresh the dropdown label, hint and number filter. Errors and the
 * created invoice come back as events that show an error or open that invoice.
 */
package app.invoice.method

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics.AnalyticsEvent
import app.databinding.FragmentDepositInvoiceBinding
import app.di2.InvoiceMethod
import app.helpers.addDisposable
import app.helpers.debouncedClicks
import app.helpers.toObservable
import app.invoice.method.DepositAmountInvoiceState.BasedOn
import app.support.Event
import app.text.applyNumberFilters
import checklist.ChecklistBottomPickerFragment
import checklist.ChecklistOption
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import ui.binding.BaseInvoiceFragment

class InvoiceMethodFragment : BaseInvoiceFragment<DepositAmountInvoiceState>(), ChecklistBottomPickerFragment.Callback {

    /**
     * Built by viewModelFactory as a DepositAmountInvoiceViewModel but used through its
     * DepositAmountInvoiceState type.
     */
    override val viewModel: DepositAmountInvoiceState by viewModels<DepositAmountInvoiceViewModel> { viewModelFactory }
    private lateinit var binding: FragmentDepositInvoiceBinding
    override val screenName: String?
        get() = null

    /**
     * Runs on every resume, so the view model's init is called again each time the screen comes
     * back.
     */
    override fun onScreenResumed() {
        readArguments()
    }

    private fun readArguments() {
        // When arguments is null, neither local is assigned and the init call below throws
        // UninitializedPropertyAccessException.
        lateinit var projectId: String
        lateinit var invoiceMethod: InvoiceMethod
        arguments?.let {
            projectId = it.getString(ARG_PROJECT_ID)
                ?: throw IllegalStateException("ProjectId is required")
            // The as? cast makes a value of the wrong type fail with the same
            // IllegalStateException as a missing one.
            invoiceMethod = it.getSerializable(ARG_INVOICE_METHOD) as? InvoiceMethod
                ?: throw IllegalStateException("Invoice method is required")
        }
        viewModel.init(projectId, invoiceMethod)
    }

    override fun updateUI() {
        super.updateUI()
        updateBasedOnViews()
        refreshBasedOn()
    }

    override fun onOptionSelected(tag: String?, option: ChecklistOption) {
        // Option ids are BasedOn ordinals set in showMethodPicker, so an option with id 1 selects
        // values()[1]; an id outside the enum throws ArrayIndexOutOfBoundsException.
        viewModel.basedOn = BasedOn.values()[option.id.toInt()]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDepositInvoiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)

        // The stream emits ids of changed properties; both 7 and 5 end up in updateBasedOnViews,
        // since refreshBasedOn only delegates to it.
        viewModel.toObservable()
            .subscribe {
                // ids of the changed view model properties
                when (it) {
                    7 -> updateBasedOnViews()
                    5 -> refreshBasedOn()
                }
            }
            .let { addDisposable(disposables, it) }

        debouncedClicks(binding.dropdownInput)
            .subscribe {
                // With one method or none there is nothing to pick, so the tap does nothing.
                if (viewModel.availableMethods.size > 1) {
                    showMethodPicker()
                }
            }
            .let { addDisposable(disposables, it) }

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed rather
        // than the fragment.
        with(viewModel) {
            errorMessage.observe(viewLifecycleOwner, ::handleStringResult)
            invoiceResult.observe(viewLifecycleOwner, ::handleInvoiceResult)
        }
    }

    private fun refreshBasedOn() {
        updateBasedOnViews()
    }

    /**
     * Label and hint are chosen by exhaustive when expressions over BasedOn, so a new enum value
     * needs new branches here; the input then only accepts as many decimals as the basis's
     * maxDecimalPlaces.
     */
    private fun updateBasedOnViews() {
        binding.dropdownInput.setText(getString(when(viewModel.basedOn) {
            BasedOn.ESTIMATE_BASED -> R.string.invoice_based_on_estimate_label
            BasedOn.CUSTOM_AMOUNT -> R.string.invoice_based_on_custom_amount_label
        }))
        binding.methodLayout.hint = getString(when(viewModel.basedOn) {
            BasedOn.ESTIMATE_BASED -> R.string.invoice_based_on_estimate_hint
            BasedOn.CUSTOM_AMOUNT -> R.string.invoice_based_on_custom_amount_hint
        })
        binding.methodInput.applyNumberFilters(viewModel.basedOn.maxDecimalPlaces)
    }

    private fun handleStringResult(eventContent: Event<String>) {
        // Only a non-null result of getContentIfNotHandled is shown as an error.
        eventContent.getContentIfNotHandled()?.let { error -> navigator.showError(error) }
    }

    private fun handleInvoiceResult(eventContent: Event<Invoice?>) {
        // A null invoice in the event does nothing; otherwise the invoice is opened by its id.
        eventContent.getContentIfNotHandled()?.let { invoice ->
            navigator.openInvoice(invoice.invoiceId)
        }
    }

    private fun showMethodPicker() {
        analyticsTracker.track(AnalyticsEvent("invoice-amount-picker"))

        // Each method becomes an option with its ordinal as id and its title as label, the current
        // basedOn is checked, and the choice comes back through onOptionSelected.
        ChecklistBottomPickerFragment.newInstance(
                title = getString(R.string.invoice_based_on_picker_title),
                options = viewModel.availableMethods.map { method ->
                    ChecklistOption(method.ordinal.toLong(), getString(method.titleResId))
                },
                checkedId = viewModel.basedOn.ordinal.toLong()
        ).show(childFragmentManager, "tag-method-picker")
    }

    companion object {
        private const val ARG_PROJECT_ID = "arg-project-id"
        private const val ARG_INVOICE_METHOD = "arg-invoice-method"

        /**
         * These keys are the ones readArguments reads; the method is stored as a Serializable and
         * read back with getSerializable.
         */
        fun newInstance(projectId: String, invoiceMethod: InvoiceMethod) = InvoiceMethodFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PROJECT_ID, projectId)
                putSerializable(ARG_INVOICE_METHOD, invoiceMethod)
            }
        }
    }
}
