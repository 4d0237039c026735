/*
 * An abstract expense form fragment that sends user input to an injected presenter and redraws
 * itself from the ExpenseState the presenter returns. onCreateView inflates the form, then
 * bindListeners wires every field, and only then attachView hands over the state built by the
 * subclass. Text fields report their value only when they lose focus or on an editor action, not
 * on every keystroke. render writes text back only where it differs, so an unchanged field keeps
 * its cursor. The price-type, date and DravoTix pickers all return through callbacks that forward
 * to the presenter, and both disposable groups are cleared in onDestroyView.
 */
package app.expense.state

import analytics.AnalyticsEvent
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import app.calendar.ui.DatePickerFragment
import app.databinding.TextInputFormBinding
import app.lifecycle.ModifyActivityCallbacks
import app.projectdetails.DravoTixSelection
import app.ui2.LoadingFragment
import billing.MarkupType
import checklist.ChecklistBottomPickerFragment
import checklist.ChecklistOption
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.ui.feature.picker.estimatedexpensepicker.DravoTixPickerActivity
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter
import com.obvedex.projects.ui.widgets.ExtendedTextInputLayout
import app.helpers.ExpenseFormatter
import app.helpers.KeyboardUtils
import app.helpers.addDisposable
import app.helpers.debouncedClicks
import app.helpers.toObservable
import datetime.DateFormatter
import dravotix.ui.expenseLabel
import expenses.params.ExpenseParams
import javax.inject.Inject
import app.text.applyNumberFilters
import app.text.setupAutoComplete
import app.ui.common.LockMethod
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import ui.fabmenu.ItemAdapter

abstract class BelsaDexFragment : LoadingFragment(), LockMethod, BelsaDexView, ChecklistBottomPickerFragment.Callback, DatePickerFragment.DatePickerListener {
    /**
     * Receives every input event, the attach call and onDestroy, so its lifetime follows this
     * fragment's view.
     */
    @Inject
    lateinit var presenter: InventoryPresenter
    /**
     * Holds the loaded inventory items. It is given twice to setupAutoComplete but becomes the
     * dropdown's adapter only once a non-empty list arrives.
     */
    @Inject
    lateinit var inventoryAdapter: InventoryProductAdapter<InventoryProductInfo>
    @Inject
    lateinit var expenseUtils: ExpenseFormatter
    /**
     * Assigned in onCreateView before anything touches it, so using it earlier throws.
     */
    protected lateinit var binding: TextInputFormBinding
    @Inject
    lateinit var modifyActivityCallbacks: ModifyActivityCallbacks
    /**
     * Clicks and text subscriptions are kept apart, but both are cleared together. clear() leaves
     * each composite reusable for the next onCreateView.
     */
    private val clickDisposables = CompositeDisposable()
    private val textDisposables = CompositeDisposable()

    /**
     * The bundle is null on first creation; otherwise it may hold the state saved under
     * "bundle-saved-state".
     */
    protected abstract fun createViewState(savedInstanceState: Bundle?): ExpenseState

    override fun onScreenResumed() {
        presenter.onScreenResumed()
    }

    override fun showPriceTypePicker(selectedPriceType: MarkupType?) {
        analyticsTracker.navigateTo(AnalyticsEvent("expense-price-type-picker"))
        val title = getString(R.string.expense_charge_type_picker_title)
        // Each option id is the constant's ordinal, so onOptionSelected can index values() back.
        // For example, the third constant gets id 2.
        val options = ArrayList<ChecklistOption>(MarkupType.values().size)
        for (priceType in MarkupType.values()) {
            options.add(ChecklistOption(priceType.ordinal.toLong(), getString(priceType.titleResId)))
        }
        // Passing the current ordinal lets the picker mark it, and null means nothing is marked.
        ChecklistBottomPickerFragment.newInstance(title, options, selectedPriceType?.ordinal?.toLong()).show(childFragmentManager, "tag-price-type-picker")
    }

    override fun onExpenseAdded(state: ExpenseState) {
        Snackbar.make(requireView(), R.string.project_details_expense_added, Snackbar.LENGTH_LONG).show()
        render(state)
    }

    override fun onOptionSelected(tag: String?, option: ChecklistOption) {
        // The tag is not checked, so this works only while the id is an ordinal taken from
        // showPriceTypePicker.
        presenter.onPriceTypeSelected(MarkupType.values()[option.id.toInt()])
    }

    override fun onInventoryLoaded(inventoryProductInfoList: List<InventoryProductInfo>) {
        inventoryAdapter.setItems(inventoryProductInfoList)
        // An empty list detaches the adapter so no empty dropdown appears. A later non-empty list
        // attaches it again, and one already attached is left as it is.
        if (inventoryProductInfoList.isEmpty()) {
            binding.dropdownInput.setAdapter(null)
        } else if (binding.dropdownInput.adapter == null) {
            binding.dropdownInput.setAdapter(inventoryAdapter)
        }
    }

    protected fun getProjectId(): String {
        // Throws if the arguments lack "bundle-params", and requireArguments throws if there are
        // no arguments at all.
        return getParams<ExpenseParams>()!!.projectId
    }

    override fun showDatePicker() {
        DatePickerFragment.newInstance(LocalDate.now(), null).show(childFragmentManager, "date-picker")
    }

    /**
     * The caller picks T, so a wrong type fails with a ClassCastException where the result is
     * used.
     */
    protected fun <T : ExpenseParams> getParams(): T? {
        return requireArguments().getParcelable("bundle-params")
    }

    fun postRefresh() {
        // Posting defers the refresh until after the current message on this thread's looper.
        Handler().post { presenter.onPostRefresh() }
    }

    override fun finishWithResult() {
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    protected open fun bindListeners() {
        // Dropdown
        binding.dropdownInput.setDropDownBackgroundResource(R.drawable.shape_spinner_popout_background)
        binding.dropdownInput.setupAutoComplete(inventoryAdapter, inventoryAdapter)
        initInputField(binding.dropdownInput, { description -> presenter.onDescriptionChanged(description) })
        // Returning true consumes the tap so the field does not also handle it, and false lets
        // normal touch handling run.
        binding.includedHeader.inputField.setOnTouchListener { view, event -> // The trailing icon is always on the right side
            val text = view as TextInputEditText
            // Index 2 is the right drawable. With right 1000 and an icon 48 wide, a release at raw
            // X 952 or more counts as the icon.
            if (event.action == MotionEvent.ACTION_UP && event.rawX >= text.right - text.compoundDrawables[2].bounds.width()) {
                presenter.onProductCleared()
                return@setOnTouchListener true
            }
            false
        }
        binding.addressInput.setOnClickListener {
            // Hiding the keyboard first keeps it from covering the date picker.
            activity?.let { fragmentActivity -> KeyboardUtils.hideKeyboardAndFocus(fragmentActivity, view) }
            presenter.onDateFieldClicked()
        }
        // The input and its layout share one listener, so a tap on either opens the picker.
        val dravoTixClickListener: View.OnClickListener = View.OnClickListener { v ->
            activity?.let { fragmentActivity -> KeyboardUtils.hideKeyboardAndFocus(fragmentActivity, v) }
            presenter.onDravoTixClicked()
        }
        binding.discountInput.setOnClickListener(dravoTixClickListener)
        binding.extendedLayout.setOnClickListener(dravoTixClickListener)
        binding.extendedLayout.setListener(object : ExtendedTextInputLayout.OnClearListener {
            override fun onClear(layout: ExtendedTextInputLayout): Boolean {
                // Clearing goes through the same presenter path as a picker result, with a null
                // selection.
                presenter.onDravoTixSelected(null)
                return true
            }
        })
        initInputField(binding.phoneInput, { quantity -> presenter.onQuantityChanged(quantity) })
        binding.phoneInput.applyNumberFilters(4, false)
        initInputField(binding.extendedInput, { costInput -> presenter.onUnitCostChanged(costInput) })
        binding.extendedInput.applyNumberFilters(4, true)
        initInputField(binding.nameInput, { priceInput -> presenter.onCustomUnitPriceChanged(priceInput) })
        binding.nameInput.applyNumberFilters(4, true)
        initInputField(binding.taxInput, { costInput -> presenter.onTotalCostChanged(costInput) })
        binding.taxInput.applyNumberFilters(4, true)
        initInputField(binding.noteInput, { markupPercentage -> presenter.onMarkupPercentageChanged(markupPercentage) })
        binding.noteInput.applyNumberFilters(2, false)
        initInputField(binding.amountInput, { totalInput -> presenter.onCustomTotalChanged(totalInput) })

        // Save Listener
        modifyActivityCallbacks.setSaveEnabled(true)

        // Click Listeners
        val pricePickerClicks = debouncedClicks(binding.emailInput)
                .subscribe { presenter.onChargeTypeFieldClicked() }
        // Stored so the subscription is cleared with the view.
        addDisposable(clickDisposables, pricePickerClicks)
    }

    override fun attachProgressManager(addExpenseProgressManager: ItemAdapter) {
        addExpenseProgressManager.bindLoadingViews(null, modifyActivityCallbacks.progressState(), null)
    }

    /**
     * Every field is rebound on each render, and save is enabled only while the state is valid.
     */
    override fun render(state: ExpenseState) {
        bindProduct(state)
        bindNotes(state)
        setBillableState(state.hasRalviRex)
        bindDravoTix(state.dravoTix)
        setTextIfChanged(binding.phoneInput, expenseUtils.formatQuantity(state.quantity))
        bindCostFields(state)
        bindChargeType(state)
        bindTotalPrice(state)
        modifyActivityCallbacks.setSaveEnabled(state.isValid)
    }

    /**
     * Back presses are never consumed here.
     */
    override fun consumeBackPress(): Boolean = false

    override fun submit() {
        presenter.saveAndClose()
    }

    override fun onDateSelected(date: LocalDate) {
        presenter.onDateSelected(date)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 100 matches the one passed in openDravoTixPicker; a cancelled
        // picker leaves the selection unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // A result without extras is ignored. If the key is missing, getParcelable yields null
            // and the selection is cleared.
            data?.extras?.let { extras ->
                val selectedDravoTix = extras.getParcelable<DravoTixSelection>("user-selection")
                presenter.onDravoTixSelected(selectedDravoTix)
            }
        }
        // Called for every result, so other request codes still reach default handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_modify_expense, container, false)
        // Listeners are bound before attachView, so any render the attach causes finds wired
        // views.
        bindListeners()
        presenter.attachView(this, createViewState(savedInstanceState))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subscriptions are dropped before the presenter is destroyed, so no late event reaches
        // it.
        textDisposables.clear()
        clickDisposables.clear()
        presenter.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved here so createViewState can restore it from savedInstanceState.
        outState.putParcelable("bundle-saved-state", presenter.state)
    }

    override fun openDravoTixPicker(projectId: String, budgetLineId: String?) {
        // Request code 100 is the one matched in onActivityResult.
        startActivityForResult(DravoTixPickerActivity.createIntent(requireContext(), projectId, budgetLineId), 100)
    }

    /**
     * onAction defaults to null, and every caller here omits it.
     */
    private fun initInputField(editText: EditText, onInput: Consumer<String>, onAction: Consumer<TextViewEditorActionEvent>? = null) {
        val supply = fun(): String { return editText.text.toString() }
        val notifyFocusLost = fun(hasFocus: Boolean) { if (!hasFocus) onInput.accept(supply()) }
        // Returning false leaves the editor action unconsumed, so default IME handling still runs
        // after the value is reported.
        val notifyAction = fun(actionId: TextViewEditorActionEvent): Boolean { onInput.accept(supply()); onAction?.accept(actionId); return false }

        // skipInitialValue drops the focus state emitted at subscription, so binding alone reports
        // nothing.
        val arr = arrayOf<Disposable>(
                RxView.focusChanges(editText).skipInitialValue().subscribe { notifyFocusLost(it) },
                RxTextView.editorActionEvents(editText) { notifyAction(it) }.subscribe())
        textDisposables.addAll(*arr)
    }

    private fun bindChargeType(viewState: ExpenseState) {
        binding.emailInput.setText(getString(viewState.chargeType.titleResId))
        // AMOUNT shows the unit-price and total fields, PERCENTAGE_MARKUP shows the markup field,
        // and every other type hides all three.
        binding.nameLayout.visibility = if (viewState.chargeType == MarkupType.AMOUNT) View.VISIBLE else View.GONE
        binding.amountLayout.visibility = if (viewState.chargeType == MarkupType.AMOUNT) View.VISIBLE else View.GONE
        binding.noteLayout.visibility = if (viewState.chargeType == MarkupType.PERCENTAGE_MARKUP) View.VISIBLE else View.GONE
        setTextIfChanged(binding.nameInput, expenseUtils.formatUnitPrice(viewState.unitPrice))
        setTextIfChanged(binding.noteInput, expenseUtils.formatMarkupPercent(viewState.markUpPercentage))
    }

    private fun bindCostFields(viewState: ExpenseState) {
        setTextIfChanged(binding.extendedInput, expenseUtils.formatUnitCost(viewState.unitCost))
        setTextIfChanged(binding.taxInput, expenseUtils.formatTotalCost(viewState.totalCost))
    }

    private fun bindNotes(viewState: ExpenseState) {
        var formatted = ""
        // Any parse or format failure is caught and logged, leaving the date field empty.
        try {
            val date = LocalDate.parse(viewState.expenseDate, DateTimeFormatter.ISO_DATE)
            if (date != null) {
                val text = DateFormatter.format(date)
                if (text != null) {
                    formatted = text
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.addressInput.setText(Editable.Factory.getInstance().newEditable(formatted))
    }

    private fun bindProduct(viewState: ExpenseState) {
        val product = viewState.inventoryProduct
        // The header shows only when a product is set, and its title goes in through setErrorText.
        if (product != null) {
            binding.includedHeader.root.visibility = View.VISIBLE
            binding.includedHeader.setErrorText(product.title)
        } else {
            binding.includedHeader.root.visibility = View.GONE
        }
        // The name is compared first so text matching the state is not rewritten.
        if (binding.dropdownInput.text.toString() != viewState.expenseName) {
            binding.dropdownInput.setText(viewState.expenseName)
        }
    }

    private fun bindTotalPrice(viewState: ExpenseState) {
        // A null total is shown as formatted 0.0, and the same string fills both the footer title
        // and the custom total field.
        val totalAmount = expenseUtils.formatTotalCost(viewState.totalAmount ?: 0.0)
        binding.includedFooter.setTitle(totalAmount)
        setTextIfChanged(binding.amountInput, totalAmount)
    }

    private fun bindDravoTix(dravoTixSelection: DravoTixSelection?) {
        // With no selection the field is emptied.
        if (dravoTixSelection == null) {
            binding.discountInput.setText("")
            return
        }
        val expensePriceText: String
        // The when must be exhaustive, so a new MarkupType constant needs a branch here. AMOUNT
        // shows only the name, and the others append " • " and the expense label.
        expensePriceText = when (dravoTixSelection.priceType) {
            MarkupType.PERCENTAGE_MARKUP,
            MarkupType.COST,
            MarkupType.NON_CHARGEABLE -> dravoTixSelection.name + " • " + dravoTixSelection.expenseLabel(requireContext())
            MarkupType.AMOUNT -> dravoTixSelection.name
        }
        binding.discountInput.setText(expensePriceText)
    }

    private fun setTextIfChanged(editText: EditText, value: String?) {
        // A null value never equals the current text, so it always clears the field.
        if (editText.text.toString() != value) {
            editText.setText(value)
        }
    }

    private fun setBillableState(hasEstimate: Boolean) {
        binding.setRequired(hasEstimate)
    }

    companion object {
        /**
         * Stored under the same key getParams reads back.
         */
        fun createArgs(params: ExpenseParams): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("bundle-params", params)
            return bundle
        }
    }
}
