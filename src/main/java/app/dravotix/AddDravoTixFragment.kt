/*
 * Shows a form for adding an estimated expense to a project. It passes each field's text, the
 * charge-type choice and submit taps to a view model, then shows what the view model sends back.
 * Field text reaches the view model only when a field loses focus or fires an editor action,
 * through subscriptions held in disposable sets that are cleared when the view is destroyed.
 * One-shot events drive the charge-type picker, the success snackbar, errors and closing. State
 * drives the inventory dropdown, the submit icon's tint and a loading mode, which is guarded by a
 * flag and shows the toolbar spinner, hides the submit item and disables the view.
 */
package app.dravotix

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
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import base.BaseTrackedFragment
import billing.MarkupType
import checklist.ChecklistBottomPickerFragment
import checklist.ChecklistOption
import app.databinding.ProgressListBinding
import app.estimate.DravoTixNotAddedError
import app.errors2.RetrofitErrorHandler
import app.helpers.ExpenseFormatter
import app.helpers.addDisposable
import app.helpers.debouncedClicks
import app.helpers.hideKeyboardAndFocus
import lifecycle.LifecycleListener
import app.support.Event
import app.ui2.finishCancelled
import app.ui2.finishOk
import app.ui2.refreshOptionsMenu
import app.ui2.setupToolbarWithClose
import app.ui2.tintMenuIcon
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter
import analytics.AnalyticsEvent
import loadresult.LoadResult
import logging.AppLogger
import app.text.disableView
import app.text.enableView
import app.text.setupAutoComplete
import app.databinding.ButtonProgressBinding
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import textinput.setImeAction

class AddDravoTixFragment : BaseTrackedFragment(), ChecklistBottomPickerFragment.Callback {

    /**
     * Created through viewModelFactory as AddDravoTixViewModel and scoped to this fragment, but
     * used only through the CreateExpenseActions type.
     */
    private val viewModel: CreateExpenseActions by viewModels<AddDravoTixViewModel> { viewModelFactory }

    /**
     * Holds the field subscriptions made by bindTextField; onDestroyView clears them so a
     * recreated view does not keep listeners on the old widgets.
     */
    private val textDisposables = CompositeDisposable()
    /**
     * Holds the debounced click subscription of the charge-type field and is cleared alongside the
     * text subscriptions.
     */
    private val chargeTypeDisposables = CompositeDisposable()

    private lateinit var binding: ProgressListBinding

    lateinit var expenseUtils: ExpenseFormatter

    lateinit var errorPresenter: DravoTixNotAddedError

    /**
     * Captured in onPrepareOptionsMenu and null until then, so setSubmitEnabled does nothing
     * before the menu exists.
     */
    private var menu: Menu? = null

    /**
     * True when this instance was rebuilt from saved state; onScreenResumed uses it to skip the
     * initial view model setup.
     */
    private var restored = false

    /**
     * Tracks whether loading mode is on, so showLoading and hideLoading each act only on a real
     * change and repeated state emissions don't toggle the UI again.
     */
    private var loading = false

    lateinit var inventoryAdapter: InventoryProductAdapter<InventoryProductInfo>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // errorPresenter must already be assigned here, because reading an unset lateinit throws;
        // onDetach clears its error in return.
        errorPresenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        restored = savedInstanceState != null

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.modify_activity, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding = DataBindingUtil.inflate<ProgressListBinding>(
            inflater,
            R.layout.fragment_add_estimated_expense,
            container,
            false
        )

        this.binding = binding

        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        binding.headerBinding.setCategory(expenseUtils)

        // Observers and field bindings are set up on each view creation, and their subscriptions
        // are released in onDestroyView.
        observeEvents()
        observeState()
        initFields()

        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initFields() {
        binding.headerBinding.categoryInput.apply {
            setDropDownBackgroundResource(R.drawable.shape_spinner_popout_background)
            // The same adapter serves as both arguments of setupAutoComplete;
            // onInventoryProductsLoaded later fills it and attaches or detaches it.
            setupAutoComplete(inventoryAdapter, inventoryAdapter)
        }

        binding.headerBinding.categoryInput.bindTextField(::onProductNameChanged)

        // The listener returns true only for a release over the end drawable, so other touches
        // keep normal text-editing behaviour.
        binding.headerBinding.inputFields.inputField.setOnTouchListener { view, motionEvent ->
            onClearDrawableTouched(view as TextInputEditText, motionEvent)
        }

        binding.headerBinding.purchasePriceInput.apply {
            bindTextField(::onSearchTextChanged)
            setImeAction(4, lastField = false)
        }

        binding.headerBinding.taxRateInput.apply {
            bindTextField(::onQuantityChanged)
            setImeAction(4, lastField = true)
        }

        binding.headerBinding.reorderInput.apply {
            bindTextField(::onUnitPriceChanged)
            setImeAction(4, lastField = true)
        }

        // Both the layout and the field itself open the picker; clicks on the field go through
        // debouncedClicks instead of a plain listener.
        binding.headerBinding.skuLayout.setOnClickListener { openChargeTypePicker() }

        addDisposable(
            chargeTypeDisposables,
            debouncedClicks(binding.headerBinding.skuInput)
                .subscribe { openChargeTypePicker() }
        )

        binding.headerBinding.salePriceInput.apply {
            bindTextField(::onDiscountChanged)
            setImeAction(2, lastField = false)
        }

        binding.headerBinding.stockValueInput.apply {
            bindTextField(::onTaxChanged)
            setImeAction(4, lastField = true)
        }

        binding.headerBinding.openingStockInput.apply {
            bindTextField(::onTotalPriceChanged)
        }

        binding.headerBinding.unitButton.button.setOnClickListener(::onRefreshClicked)
    }

    private fun onProductNameChanged(name: String) {
        viewModel.onDateChanged(name)
    }

    // Reacts to a tap on the end (clear) drawable of the field
    private fun onClearDrawableTouched(editText: TextInputEditText, event: MotionEvent): Boolean {
        // Index into compoundDrawables, whose order is left, top, right, bottom, so 2 is the
        // right-hand drawable. For example, with right at 1000 and a 48-pixel drawable, a release
        // at rawX 952 or more calls onRetry and consumes the touch.
        val drawableEnd = 2

        if (event.action == MotionEvent.ACTION_UP &&
            event.rawX >= editText.right - editText.compoundDrawables[drawableEnd].bounds.width()
        ) {
            viewModel.onRetry()
            return true
        }
        return false
    }

    private fun onSearchTextChanged(text: String) {
        viewModel.onQuantityChanged(text)
    }

    // Pushes the field text on focus loss and on editor actions
    private fun EditText.bindTextField(
        onChange: Consumer<String>,
        onAction: Consumer<TextViewEditorActionEvent>? = null
    ) {
        // Reads the text at emission time, not when the binding is made.
        fun getText(): String {
            return this.text.toString()
        }

        // skipInitialValue drops the focus state emitted on subscribe, so only a real focus loss
        // pushes text.
        textDisposables.addAll(
            RxView.focusChanges(this)
                .skipInitialValue()
                .subscribe { if (!it) onChange.accept(getText()) },

            RxTextView.editorActionEvents(this) {
                onChange.accept(getText())
                onAction?.accept(it)
                // The lambda is RxBinding's handled predicate; returning false leaves the editor
                // action unconsumed, so the keyboard's own action still runs after the text is
                // pushed.
                false
            }.subscribe()
        )
    }

    private fun onQuantityChanged(text: String) {
        viewModel.onAmountChanged(text)
    }

    private fun initToolbar() {

        setupToolbarWithClose()

        activity?.setTitle(R.string.add_estimated_expense)

        // This has an effect only if the menu is already prepared, since setSubmitEnabled ignores
        // a null menu.
        setSubmitEnabled(true)
    }

    private fun onInventoryProductsLoaded(products: List<InventoryProductInfo>) {
        inventoryAdapter.setItems(products)

        // An empty list detaches the adapter so no empty dropdown opens; a non-empty one
        // reattaches the adapter only if none is set.
        if (products.isEmpty()) {
            binding.headerBinding.categoryInput.setAdapter(null)
        } else if (binding.headerBinding.categoryInput.adapter == null) {
            binding.headerBinding.categoryInput.setAdapter(inventoryAdapter)
        }
    }

    private fun showLoading() {
        // The flag is set even when the activity offers no toolbar spinner, so the matching
        // hideLoading still runs its reset.
        if (loading) return
        (activity as? LifecycleListener)?.getToolbarSpinner()?.let {
            it.visibility = View.VISIBLE
            // Refreshing the menu reruns onPrepareOptionsMenu, which hides the submit item while
            // the spinner is visible.
            refreshOptionsMenu()
            view?.disableView()
        }
        (binding.headerBinding.unitButton as? ButtonProgressBinding)?.setLoading(true)
        loading = true
    }

    private fun showChargeTypePicker(selection: MarkupType?) {
        analyticsTracker.navigateTo(AnalyticsEvent("estimated-expense-price-type-picker"))
        val title = getString(R.string.expense_charge_type_picker_title)
        // Option ids are enum ordinals, and the current selection uses the same mapping so it
        // shows as checked; onOptionSelected reverses it, so id 2 maps back to
        // MarkupType.values()[2].
        val options = MarkupType.values().map {
            ChecklistOption(it.ordinal.toLong(), getString(it.titleResId))
        }
        ChecklistBottomPickerFragment.newInstance(title, options, selection?.ordinal?.toLong())
            .show(childFragmentManager, "tag-price-type-picker")
    }

    private fun observeEvents() {
        viewModel.events.observe(viewLifecycleOwner) { handleEvent(it) }
    }

    private fun handleEvent(event: Event<ExpenseEvent>) {
        // A null result from getContentIfNotHandled, like any unlisted event type, reaches the
        // empty branch and does nothing.
        when (val expenseEvent = event.getContentIfNotHandled()) {
            is ExpenseEvent.ShowPriceTypePicker -> showChargeTypePicker(expenseEvent.currentSelection)

            is ExpenseEvent.Cancelled -> {
                hideLoading()
                finishOk()
            }

            is ExpenseEvent.Completed -> {
                // Completion keeps the screen open and only confirms with a snackbar, unlike
                // Cancelled, which closes it.
                hideLoading()

                view?.let {
                    Snackbar.make(it, R.string.project_details_expense_added, Snackbar.LENGTH_LONG).show()
                }
            }

            is ExpenseEvent.CreateExpenseError -> {
                hideLoading()
                showError(expenseEvent.throwable)
            }

            else -> {}
        }
    }

    private fun observeState() {
        viewModel.state.observe(viewLifecycleOwner) { handleState(it) }
    }

    private fun handleState(state: AddDravoTixViewState) {

        // An inventory result that is still Loading leaves loading mode untouched; Idle turns it
        // on, and Content or Error turn it off, with Error only logged.
        when (state.inventoryProducts) {
            is LoadResult.Loading -> { }

            is LoadResult.Idle -> {
                showLoading()
            }

            is LoadResult.Content -> {
                hideLoading()
                onInventoryProductsLoaded(state.inventoryProducts.content)
            }

            is LoadResult.Error -> {
                hideLoading()
                AppLogger.error(
                    state.inventoryProducts.cause,
                    "Error loading inventory products"
                )
            }
        }

        // The submit icon tint follows the view model's validity flag on every state emission.
        setSubmitEnabled(state.valid)

        // Only a running submission keeps loading shown: the draft that "add another" starts keeps
        // its inventory Idle, as nothing loads it again.
        if (state.submitting) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun showError(throwable: Throwable) {
        RetrofitErrorHandler.dispatchError(throwable, errorPresenter, false)
    }

    private fun hideLoading() {
        if (!loading) return
        (activity as? LifecycleListener)?.getToolbarSpinner()?.let {
            it.visibility = View.GONE
            refreshOptionsMenu()
            view?.enableView()
        }

        (binding.headerBinding.unitButton as? ButtonProgressBinding)?.setLoading(false)

        loading = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose keeps the sets usable for the bindings made when the view is
        // created again.
        textDisposables.clear()

        chargeTypeDisposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        errorPresenter.clearError()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finishCancelled()
            R.id.action_submit -> submit()
        }

        // Returns the base result even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        this.menu = menu

        menu.findItem(R.id.action_submit)?.apply {
            tintMenuIcon(this, true)

            // Submit stays hidden while the toolbar spinner shows; when the activity is not a
            // LifecycleListener, it is always visible.
            isVisible = !((activity as? LifecycleListener)?.getToolbarSpinner()?.isVisible ?: false)
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
    }

    /**
     * Tints the item rather than hiding it; visibility is handled in onPrepareOptionsMenu.
     */
    fun setSubmitEnabled(enabled: Boolean) {
        menu?.let {
            tintMenuIcon(it.findItem(R.id.action_submit), enabled)

            refreshOptionsMenu()
        }
    }

    private fun submit() {
        activity?.let { hideKeyboardAndFocus(it, binding.root) }

        // Posting defers the view model call to a later main-looper message, after the keyboard
        // and focus changes made just before it.
        Handler().post {
            viewModel.onBack()
        }
    }

    override fun onScreenResumed() {
        if (!restored) {
            // Runs the view model setup with the project id only on the first resume of a fresh
            // instance; later resumes, and any resume after a restore, skip it.
            viewModel.onTitleChanged(projectId)
        }
        restored = true
    }

    override val screenName: String? = "add-estimated-expense"

    private fun openChargeTypePicker() {
        activity?.let { hideKeyboardAndFocus(it, binding.headerBinding.skuInput) }
        // The picker is not opened here: it is shown only from handleEvent when a
        // ShowPriceTypePicker event arrives.
        Handler().post {
            viewModel.onDismiss()
        }
    }

    override fun onOptionSelected(id: String?, option: ChecklistOption) {
        // Maps the option id back through its enum ordinal; an id outside the enum range would
        // throw.
        viewModel.onPriceTypeSelected(MarkupType.values()[option.id.toInt()])
    }

    private fun onUnitPriceChanged(text: String) {
        viewModel.onNoteChanged(text)
    }

    private fun onDiscountChanged(text: String) {
        viewModel.onSearchQueryChanged(text)
    }

    private fun onTaxChanged(text: String) {
        viewModel.onAccountChanged(text)
    }

    private fun onTotalPriceChanged(text: String) {
        viewModel.onDescriptionChanged(text)
    }

    private fun onRefreshClicked(view: View) {
        activity?.let { hideKeyboardAndFocus(it, binding.root) }

        // Same deferral as submit, but this button calls onSubmit.
        Handler().post {
            viewModel.onSubmit()
        }
    }

    /**
     * Read from the arguments on each access; throws IllegalStateException when the id is missing,
     * as it is unless newInstance set it.
     */
    val projectId: String
        get() = arguments?.getString("arg-project-id")
            ?: throw IllegalStateException("expect ProjectId as argument")

    companion object {
        fun newInstance(projectId: String): AddDravoTixFragment = AddDravoTixFragment().apply {
            arguments = Bundle().apply {
                putString("arg-project-id", projectId)
            }
        }
    }
}
