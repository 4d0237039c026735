/*
 * Screen for editing one saved item, identified by a project id and an item id taken from the
 * fragment arguments. It loads the item through EditDravoTixViewModel on the first resume and
 * sends each form field's text to the view model when the field loses focus or gets an IME next or
 * done action. It watches two streams from the view model: state, which drives the toolbar
 * spinner, the product dropdown and the submit icon, and one-shot events, which close the screen,
 * open the charge-type picker or show errors. Save and the picker both hide the keyboard first and
 * then call the view model on a later message-loop turn.
 */
package dravotix.edit

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import android.view.KeyEvent
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.obvedex.projects.R
import app.databinding.ButtonProgressBinding
import app.databinding.ModifyDravoTixFormBinding
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter

import analytics.AnalyticsEvent
import app.errors2.RetrofitErrorHandler
import app.estimate.DravoTixNotAddedError
import app.helpers.ExpenseFormatter
import app.helpers.KeyboardUtils
import lifecycle.LifecycleListener
import app.support.Event
import app.ui2.finishCancelled
import app.ui2.finishOk
import app.ui2.refreshOptionsMenu
import app.ui2.setupToolbarWithClose
import app.ui2.tintMenuIcon
import app.text.applyNumberFilters
import app.text.disableView
import app.text.enableView
import app.text.findSnackbarParent
import app.text.setupAutoComplete

import base.BaseTrackedFragment
import billing.MarkupType
import checklist.ChecklistBottomPickerFragment
import checklist.ChecklistOption
import loadresult.LoadResult

class EditDravoTixFragment : BaseTrackedFragment(),
        ChecklistBottomPickerFragment.Callback {

    override fun onOptionSelected(tag: String?, option: ChecklistOption) {
        // option.id holds the MarkupType ordinal set in showPriceTypePicker, so values()[id] gives
        // back the same constant; for example, id 1L selects values()[1].
        viewModel.onChargeTypeSelected(MarkupType.values()[option.id.toInt()])
    }

    companion object {
        private const val ARG_PROJECT_ID = "arg-project-id"
        private const val ARG_ESTIMATED_EXPENSE_ID = "arg-estimated-expense-id"

        /**
         * Both ids go into the arguments Bundle, which outlives recreation; projectId and
         * dravoTixId read them back and throw IllegalStateException if either is missing.
         */
        fun newInstance(projectId: String, dravoTixId: String) =
            EditDravoTixFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PROJECT_ID, projectId)
                    putString(ARG_ESTIMATED_EXPENSE_ID, dravoTixId)
                }
            }
    }

    override val screenName: String
        get() = "edit-estimated-expense"

    private val viewModel: EditDravoTixViewModel by viewModels<EditDravoTixViewModel> { viewModelFactory }
    /**
     * These lateinit properties must be set before onAttach and onCreateView use them, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var errorPresenter: DravoTixNotAddedError
    lateinit var expenseUtils: ExpenseFormatter

    val projectId: String
        get() = arguments?.getString(ARG_PROJECT_ID)
            ?: throw IllegalStateException("expect ProjectId as argument")

    val dravoTixId: String
        get() = arguments?.getString(ARG_ESTIMATED_EXPENSE_ID)
            ?: throw IllegalStateException("expect DravoTixId as argument")

    private lateinit var binding: ModifyDravoTixFormBinding
    lateinit var inventoryAdapter: InventoryProductAdapter<InventoryProductInfo>

    override fun onAttach(context: Context) {
        super.onAttach(context)

        errorPresenter.attachView(this)
    }

    /**
     * Loads only when restored is false, then sets it to true. A new fragment loads once and later
     * resumes skip the load; a fragment recreated with saved state never loads here.
     */
    override fun onScreenResumed() {
        if (!restored) {
            viewModel.loadExpense(projectId, dravoTixId)
        }

        restored = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null savedInstanceState marks this instance as restored, so onScreenResumed does
        // not reload.
        restored = savedInstanceState != null
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.modify_activity, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // binding must be assigned before the observers and initFields run, because every one of
        // them reads it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_estimated_expense, container, false)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        binding.includedLayout.setCategory(expenseUtils)

        observeEvents()
        observeState()
        initFields()

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()

        errorPresenter.clearError()
    }

    /**
     * The home and submit branches do their work but still return super's result instead of true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finishCancelled()
                return super.onOptionsItemSelected(item)
            }

            R.id.action_submit -> {
                submit()
                return super.onOptionsItemSelected(item)
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The submit icon is tinted from state.valid, which counts as false before any state arrives.
     * The item is hidden while the activity's toolbar spinner is VISIBLE, which stops a second
     * save while one is running.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        this.menu = menu

        val submitMenuItem = menu.findItem(R.id.action_submit)
        if (submitMenuItem != null) {
            val valid = viewModel.state.value?.valid ?: false
            tintMenuIcon(submitMenuItem, valid)

            val progressOverlay = (activity as? LifecycleListener)?.getToolbarSpinner()
            submitMenuItem.isVisible =
                    progressOverlay == null || progressOverlay.visibility != View.VISIBLE
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setScreenTitle()
    }

    private fun setScreenTitle() {
        setupToolbarWithClose()

        activity?.setTitle(R.string.edit_estimated_expense_title)
    }

    /**
     * With an empty list the adapter is detached so no dropdown appears. A non-empty list attaches
     * the adapter only when none is set, and the adapter itself always gets the new items.
     */
    private fun updateProductList(products: List<InventoryProductInfo>) {
        inventoryAdapter.setItems(products)
        if (products.isEmpty()) binding.includedLayout.categoryInput.setAdapter(null)
        else if (binding.includedLayout.categoryInput.adapter == null) binding.includedLayout.categoryInput.setAdapter(inventoryAdapter)
    }

    /**
     * The loading flag makes repeated calls do nothing. The view is disabled only when the
     * activity is a LifecycleListener with a spinner, but the flag is set either way.
     */
    private fun showLoading() {
        if (loading) return

        val overlay = (activity as? LifecycleListener)?.getToolbarSpinner()
        if (overlay != null) {
            overlay.visibility = View.VISIBLE
            refreshOptionsMenu()
            view?.disableView()
        }
        (binding.includedLayout.unitButton as? ButtonProgressBinding)?.setLoading(true)
        loading = true
    }

    /**
     * Mirror of showLoading: it undoes the spinner, menu and view changes only when loading is
     * true, so extra calls do nothing.
     */
    private fun hideLoading() {
        if (loading) {
            val overlay = (activity as? LifecycleListener)?.getToolbarSpinner()
            if (overlay != null) {
                overlay.visibility = View.GONE
                refreshOptionsMenu()
                view?.enableView()
            }
            (binding.includedLayout.unitButton as? ButtonProgressBinding)?.setLoading(false)
            loading = false
        }
    }

    private fun showError(error: Throwable) {
        RetrofitErrorHandler.dispatchError(error, errorPresenter, fullScreen = false)
    }

    /**
     * Each option uses the enum ordinal as its id, and checkedId is null when nothing is selected
     * yet. onOptionSelected turns the chosen id back into a MarkupType.
     */
    private fun showPriceTypePicker(selection: MarkupType?) {
        analyticsTracker.navigateTo(AnalyticsEvent("estimated-expense-price-type-picker"))
        val options = MarkupType.values().map { type ->
            ChecklistOption(type.ordinal.toLong(), getString(type.titleResId))
        }
        ChecklistBottomPickerFragment
                .newInstance(
                    title = getString(R.string.expense_charge_type_picker_title),
                    options = options,
                    checkedId = selection?.ordinal?.toLong()
                )
                .show(childFragmentManager, "tag-price-type-picker")
    }

    private fun showSnackbar(message: String) {
        val view = binding.root
        Snackbar.make(
                findSnackbarParent(view),
                message,
                Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * Public entry to refreshOptionsMenu, also called after each state update.
     */
    fun refreshMenu() {
        refreshOptionsMenu()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initFields() {
        val descriptionField = binding.includedLayout.categoryInput
        descriptionField.setDropDownBackgroundResource(R.drawable.shape_spinner_popout_background)

        descriptionField.setupAutoComplete(inventoryAdapter, inventoryAdapter)

        descriptionField.observeText({ viewModel.onDescriptionChanged(it) },
                { textView, _, _ -> viewModel.onDescriptionChanged(textView.text.toString()) })

        // A tap on the right-hand compound drawable removes the selected inventory product
        binding.includedLayout.inputFields.inputField.setOnTouchListener { view, motionEvent ->
            val ed = view as TextInputEditText
            // compoundDrawables[2] is the right-hand drawable. Only an ACTION_UP whose rawX falls
            // within that drawable's width of the view's right edge counts as a tap.
            val drawableWidth = ed.compoundDrawables[2].bounds.width()

            val isClicked =
                    (motionEvent.action == MotionEvent.ACTION_UP
                            && motionEvent.rawX >= (ed.right - drawableWidth))

            // Returning true consumes the touch; false passes it on to normal EditText handling.
            if (isClicked) {
                viewModel.onInventoryRemoved()
                true
            } else {
                false
            }
        }

        val unitPriceField = binding.includedLayout.salePriceInput
        unitPriceField.observeText({ viewModel.onMarkupPercentChanged(it) },
                { textView, _, _ -> viewModel.onMarkupPercentChanged(textView.text.toString()) })
        unitPriceField.applyNumberFilters(4)

        val purchaseField = binding.includedLayout.taxRateInput
        purchaseField.observeText({ viewModel.onAmountChanged(it) },
                { textView, _, _ -> viewModel.onAmountChanged(textView.text.toString()) })
        purchaseField.applyNumberFilters(4)

        val discountField = binding.includedLayout.reorderInput
        discountField.observeText({ viewModel.onDiscountChanged(it) },
                { textView, _, _ -> viewModel.onDiscountChanged(textView.text.toString()) })
        discountField.applyNumberFilters(4)

        // Both the SKU input and its layout open the charge-type picker through the same path.
        binding.includedLayout.skuInput.setOnClickListener { onDropdownRequested() }
        binding.includedLayout.skuLayout.setOnClickListener { onDropdownRequested() }

        val quantityField = binding.includedLayout.purchasePriceInput
        quantityField.observeText({ viewModel.onQuantityChanged(it) },
                { textView, _, _ -> viewModel.onQuantityChanged(textView.text.toString()) })
        quantityField.applyNumberFilters(2)

        val totalPriceField = binding.includedLayout.stockValueInput
        totalPriceField.observeText({ viewModel.onSellingPriceChanged(it) },
                { textView, _, _ -> viewModel.onSellingPriceChanged(textView.text.toString()) })
        totalPriceField.applyNumberFilters(4)

        // This field feeds onMarkupChanged and, unlike the others, gets no number filters.
        val overridePurchasePriceField = binding.includedLayout.openingStockInput
        overridePurchasePriceField.observeText({ viewModel.onMarkupChanged(it) },
                { textView, _, _ -> viewModel.onMarkupChanged(textView.text.toString()) })
    }

    /**
     * Reports the field's text when it loses focus and forwards the IME "next" and "done" actions;
     * on "done" the keyboard is hidden first and the action runs on the next loop.
     */
    private fun EditText.observeText(onChange: Consumer<String>, onAction: (TextView, Int, KeyEvent?) -> Unit) {
        // The lambda reads the text at callback time, not when the listener is installed.
        val getText = { text.toString() }
        setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                onChange.accept(getText())
            }
        }
        // Always returns false, so the IME's default handling, such as moving focus on next, still
        // runs after the callback.
        setOnEditorActionListener { textView, actionId, keyEvent ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> onAction(textView, actionId, keyEvent)
                EditorInfo.IME_ACTION_DONE -> {
                    activity?.let { KeyboardUtils.hideKeyboardAndFocus(it, binding.root) }
                    // Posting delays the action until after the keyboard-hiding call returns.
                    Handler().post { onAction(textView, actionId, keyEvent) }
                }
            }
            false
        }
    }

    private fun observeEvents() {
        // getContentIfNotHandled returning null means there is nothing to handle, and the callback
        // returns without acting.
        viewModel.events.observe(viewLifecycleOwner) { event: Event<EditDravoTixEvent> ->
            val data = event.getContentIfNotHandled() ?: return@observe

            when (data) {
                is EditDravoTixEvent.Saved -> {
                    hideLoading()
                    finishOk()
                }

                is EditDravoTixEvent.ShowPriceTypePicker -> {
                    showPriceTypePicker(data.currentSelection)
                }

                is EditDravoTixEvent.EditDravoTixError -> {
                    hideLoading()
                    showError(data.throwable)
                }

                is EditDravoTixEvent.ValidationError -> {
                    hideLoading()
                    showSnackbar(data.message)
                }
            }
        }
    }

    private var menu: Menu? = null
    /**
     * restored is read only by onScreenResumed; loading guards showLoading and hideLoading.
     */
    private var restored = false
    private var loading = false

    private fun observeState() {
        // The when reacts to the product list's load result. The block after it then re-evaluates
        // the spinner from submitting and Loading, so that block decides the final spinner state
        // for each emission.
        viewModel.state.observe(viewLifecycleOwner) { state: EditDravoTixViewState ->
            when (state.inventoryProducts) {
                LoadResult.Loading -> {}

                is LoadResult.Error -> {
                    hideLoading()
                    showSnackbar(getString(R.string.error_edit_estimated_expense_load_estimated_expense_snackbar))
                }

                // Idle calls showLoading, but the check below runs next in the same callback.
                LoadResult.Idle -> showLoading()

                is LoadResult.Content -> {
                    hideLoading()
                    updateProductList(state.inventoryProducts.content)
                }
            }

            // Re-evaluates the options menu on every state, so the submit tint follows
            // state.valid.
            refreshMenu()

            // The overlay stays while the expense loads and while a save runs, so neither a field
            // nor Save can act on an expense not yet loaded. In every other case this hides it.
            if (state.submitting || state.inventoryProducts == LoadResult.Loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * The save runs on a later loop turn. If hiding the keyboard clears focus, the focus listener
     * from observeText sends the field's text first.
     */
    private fun submit() {
        activity?.let { KeyboardUtils.hideKeyboardAndFocus(it, binding.root) }
        Handler().post { viewModel.onSaveClicked() }
    }

    /**
     * Same keyboard-then-post order as submit, but it targets skuLayout and asks the view model
     * for the charge-type picker.
     */
    private fun onDropdownRequested() {
        activity?.let { KeyboardUtils.hideKeyboardAndFocus(it, binding.includedLayout.skuLayout) }
        Handler().post { viewModel.onPriceTypeClicked() }
    }
}
