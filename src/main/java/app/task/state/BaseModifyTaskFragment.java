/*
 * Android fragment for a task form: it binds the fragment_modify_task layout, turns user input
 * into calls on a presenter, and renders whatever the presenter pushes back through the
 * ModifyTaskView methods. onCreateView inflates the layout, wires the fields in setupViews, and
 * then attaches itself to the presenter with the form state that the subclass builds. The
 * presenter, listener and inventory adapter must already be injected by then. Text fields submit
 * their values when they lose focus or on an IME action. The Rx subscriptions for those events
 * share one CompositeDisposable, which is cleared in onDestroyView, and the presenter's state is
 * saved into the instance-state bundle.
 */
package app.task.state;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.lifecycle.ModifyTaskListener;
import app.task.params.TaskParams;
import app.ui.common.PresenterView;
import app.ui2.LoadingFragment;
import app.helpers.KeyboardUtils;
import app.helpers.TimeEntryHelper;
import app.helpers.ViewRxBindings;
import app.databinding.ExpenseFormBinding;

import checklist.ChecklistBottomPickerFragment;
import checklist.ChecklistOption;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.obvedex.projects.R;
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryServiceInfo;
import com.obvedex.projects.ui.views.inventory.InventoryProductAdapter;

import analytics.AnalyticsEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Collection;
import java.util.List;

import app.text.TextInputUtilsKt;

import com.jakewharton.rxbinding2.view.RxView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;

import ui.fabmenu.ItemAdapter;

public abstract class BaseModifyTaskFragment<Presenter extends ModifyTaskPresenterContract> extends LoadingFragment implements PresenterView, ModifyTaskView, ChecklistBottomPickerFragment.Callback {
    /**
     * Assigned in onCreateView and read by every bind and show method, so none of them may run
     * before the view is created.
     */
    protected ExpenseFormBinding binding;

    protected InventoryProductAdapter<InventoryServiceInfo> inventoryAdapter;
    protected Presenter presenter;
    protected ModifyTaskListener listener;

    /**
     * Holds the focus, editor-action and debounced-text subscriptions made in the bind methods.
     * onDestroyView clears it rather than disposing it, so the same container can take new
     * subscriptions if the view is created again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores the params under the same key that getTaskParams reads; a fragment created without
     * these arguments gets a null bundle there and fails.
     */
    protected static Bundle createArguments(TaskParams taskParams) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle-params", taskParams);
        return bundle;
    }

    private void bindNameField() {
        binding.descriptionInput.setOnClickListener(this::onNameFieldClick);
        binding.descriptionInput.setOnEditorActionListener(this::onNameEditorAction);

        TextInputUtilsKt.applyNumberFilters(binding.descriptionInput, 4, false);

        // skipInitialValue drops the focus state emitted on subscribe, so a field that starts
        // unfocused does not submit at once; only later focus changes reach onNameFocusChanged.
        Disposable fieldFocused = RxView.focusChanges(binding.descriptionInput)
                .skipInitialValue()
                .subscribe(this::onNameFocusChanged);
        disposables.add(fieldFocused);
    }

    private void bindAddButton() {
        binding.totalText.setOnClickListener(this::onAddClicked);
    }

    private void bindInventoryField() {
        final AutoCompleteTextView inventoryField = binding.unitDropdown;
        inventoryField.setDropDownBackgroundResource(R.drawable.shape_spinner_popout_background);
        TextInputUtilsKt.setupAutoComplete(inventoryField, inventoryAdapter, inventoryAdapter);

        // Each debounced text value of the dropdown becomes the task name through onNameChanged,
        // which refreshes the whole view. The presenter is dereferenced here, so it must be
        // injected before setupViews runs.
        Disposable inventorySearched = ViewRxBindings.getDebouncedText(inventoryField)
                .subscribe(presenter::onNameChanged);

        disposables.add(inventorySearched);
    }

    private void bindChargeField() {
        binding.quantityInput.setOnClickListener(this::onChargeFieldClick);

        Disposable chargeFocusEvents = RxView.focusChanges(binding.quantityInput)
                .skipInitialValue()
                .subscribe(this::onChargeFocusChanged);

        // Editor actions are routed to onChargeStateEvent, which submits on both NEXT and DONE.
        Disposable chargeEditorAction = RxTextView.editorActionEvents(binding.quantityInput)
                .subscribe(this::onChargeStateEvent);

        TextInputUtilsKt.applyTimeFilters(binding.quantityInput);

        disposables.addAll(chargeFocusEvents, chargeEditorAction);
    }

    @Override
    public void onOptionSelected(String key, ChecklistOption option) {
        // The picker is opened with the current type's ordinal as the selected id, and this maps
        // the chosen option id back through ChargeType.values(). An id outside 0 to
        // values().length - 1 throws.
        ChargeType type = ChargeType.values()[Long.valueOf(option.getId()).intValue()];
        presenter.onChargeTypeChanged(type);
    }

    /**
     * Unchecked generic cast: the caller's T must match the params type stored by createArguments,
     * or the assignment fails at the call site.
     */
    protected <T extends TaskParams> T getTaskParams() {
        Bundle bundle = getArguments();
        return bundle.getParcelable("bundle-params");
    }

    private void onNameFieldClick(View view) {
        binding.descriptionInput.setCursorVisible(true);
    }

    /**
     * Returning false leaves the action to the default editor handling after the value has been
     * submitted.
     */
    private boolean onNameEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            submitName();
            KeyboardUtils.hideKeyboard(textView);
        }
        return false;
    }

    private void onNameFocusChanged(Boolean hasFocus) {
        if (!hasFocus) {
            submitName();
        }
    }

    private void onAddClicked(View view) {
        presenter.onChargeTypePickerRequested();
    }

    private void onChargeFieldClick(View view) {
        binding.quantityInput.setCursorVisible(true);
    }

    private void onChargeFocusChanged(Boolean hasFocus) {
        if (!hasFocus) {
            submitCharge();
        }
    }

    /**
     * NEXT is only set as the IME action when the charge is billable (see setNameAndHint), which
     * is also the only case in which descriptionInput is enabled to take the focus.
     */
    private void onChargeStateEvent(TextViewEditorActionEvent event) {
        if (event.actionId() == EditorInfo.IME_ACTION_NEXT) {
            submitCharge();
            binding.descriptionInput.requestFocus();
        } else if (event.actionId() == EditorInfo.IME_ACTION_DONE) {
            submitCharge();
            KeyboardUtils.hideKeyboard(event.view());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void setupViews() {
        bindInventoryField();
        bindChargeField();
        bindNameField();
        bindAddButton();

        // Touches on the inventory info field are checked for a tap on its clear icon.
        binding.notesField.inputField.setOnTouchListener(this::onInventoryTouch);
    }

    protected String getTaskId() {
        return getTaskParams().getProjectId();
    }

    /**
     * For example, with getRight() at 500 and an icon 48 wide, an ACTION_UP at raw X 452 or more
     * clears the inventory and consumes the event. Any other touch returns false so normal
     * handling continues.
     */
    private boolean onInventoryTouch(View view, MotionEvent event) {
        TextInputEditText textInputEditText = (TextInputEditText) view;
        Drawable[] compoundDrawables = textInputEditText.getCompoundDrawables();

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the end drawable, which acts as the clear icon
            int clearIconId = 2;
            if (event.getRawX() >= textInputEditText.getRight() - compoundDrawables[clearIconId].getBounds().width()) {
                presenter.onInventoryCleared();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewReady() {
        // Posting through a Handler bound to the current thread's looper defers onViewReady to a
        // later message instead of running it inside the current call.
        new Handler().post(presenter::onViewReady);
    }

    @Override
    public void showChargeTypePicker(ChargeType selectedType, Collection<ChecklistOption> values) {
        // The keyboard is hidden from whichever view inside the container holds focus, so it does
        // not cover the bottom picker.
        if (binding.containerLayout.findFocus() != null) {
            KeyboardUtils.hideKeyboard(binding.containerLayout.findFocus());
        }

        getAnalyticsTracker().track(new AnalyticsEvent("task-charge-type-picker"));

        // The selected type's ordinal is passed as the selected id; onOptionSelected reverses this
        // mapping.
        ChecklistBottomPickerFragment.newInstance(getString(R.string.modify_task_charge_method_picker_title), values, Integer.valueOf(selectedType.ordinal()).longValue())
                .show(getChildFragmentManager(), "tag-charge-type-picker");
    }

    @Override
    public void showInventoryItems(List<InventoryServiceInfo> items) {
        inventoryAdapter.setItems(items);
        // An empty list detaches the adapter so no dropdown appears. The first non-empty list
        // reattaches it, and later lists only refresh the items of the attached adapter.
        if (items.isEmpty()) {
            binding.unitDropdown.setAdapter(null);
        } else if (binding.unitDropdown.getAdapter() == null) {
            binding.unitDropdown.setAdapter(inventoryAdapter);
        }
    }

    @Override
    public void showCalendarDialog(ItemAdapter dialogs) {
        // Switching the dialog option on disables the submit button and switching it off enables
        // it again, after the listener is told.
        dialogs.showDialog(listener.getDateItems(), new ItemAdapter.Listener() {
            @Override
            public void onSwitchedOn() {
                listener.onSwitchedOn();
                binding.submitButton.setEnabled(false);
            }

            @Override
            public void onSwitchedOff() {
                listener.onSwitchedOff();
                binding.submitButton.setEnabled(true);
            }
        });
    }

    @Override
    public void setBillableFlag(Boolean isBillable) {
        listener.onBillableChanged(isBillable);
    }

    @Override
    public void setAmountText(String estimatedAmount) {
        binding.summary.setTitle(estimatedAmount);
    }

    @Override
    public void setChargeState(ChargeType chargeType, Boolean isEnabled) {
        binding.totalText.setEnabled(isEnabled);
        showChargeLabel(chargeType);
    }

    private void showChargeLabel(ChargeType chargeType) {
        String labelText = getString(chargeType.getLabelResId());
        binding.totalText.setText(labelText);

        // Clearing focus here fires onNameFocusChanged(false), which submits the field's text to
        // the presenter once more.
        if (chargeType == ChargeType.NON_CHARGEABLE && binding.descriptionInput.hasFocus()) {
            binding.descriptionInput.clearFocus();
        }
    }

    @Override
    public void showDatePicker(ItemAdapter dialogs) {
        dialogs.showPicker(binding.progressBar, binding.containerLayout, null);
    }

    @Override
    public void showInventoryInfo(InventoryServiceInfo item) {
        if (item != null) {
            binding.notesField.getRoot().setVisibility(View.VISIBLE);
            binding.notesField.inputField.setText(item.getTitle());
        } else {
            binding.notesField.getRoot().setVisibility(View.GONE);
        }
    }

    private void submitName() {
        Editable text = binding.descriptionInput.getText();
        String nameInput = text.toString();
        presenter.onAmountEdited(nameInput);
    }

    /**
     * The raw text is read before sanitizeText runs, so the presenter parses the text as typed.
     */
    private void submitCharge() {
        Editable charge = binding.quantityInput.getText();
        String chargeRate = charge.toString();
        TextInputUtilsKt.sanitizeText(binding.quantityInput);
        presenter.onRateEdited(chargeRate);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter has already been attached in onCreateView, so it can show the calendar
        // dialog here through attachDialogs.
        presenter.onViewCreated();
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The order matters: setupViews needs the binding, and attachView comes after the fields
        // are wired so that the presenter's first render reaches bound views.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_modify_task, viewGroup, false);
        setupViews();
        presenter.attachView(this, createState(savedInstanceState));

        return binding.getRoot();
    }

    protected abstract TaskFormState createState(Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        // The presenter is torn down before the field subscriptions are cleared.
        presenter.onDestroy();
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's whole form state is written under "bundle-saved-state" on every save.
        outState.putParcelable("bundle-saved-state", presenter.getState());
    }

    @Override
    public void finishWithResult() {
        // requireActivity throws if the fragment is not attached.
        Activity activity = requireActivity();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void showChargeValue(Integer rateMinutes) {
        // A null estimate empties the field; otherwise the minutes are shown in clock form.
        if (rateMinutes != null) {
            String chargeTimeText = TimeEntryHelper.formatMinutesAsClock(rateMinutes);
            if (!chargeTimeText.equals(binding.quantityInput.getText())) {
                binding.quantityInput.setText(chargeTimeText);
            }
        } else {
            binding.quantityInput.setText("");
        }
    }

    @Override
    public void setNameText(String name) {
        AutoCompleteTextView autoCompleteTextView = binding.unitDropdown;
        String inventoryLabel = autoCompleteTextView.getText().toString();
        // The dropdown's text is only rewritten when it differs from the presenter's name.
        if (!inventoryLabel.equals(name)) {
            autoCompleteTextView.setText(name);
        }
    }

    @Override
    public void setChargeLabel(String charge) {
        binding.summary.setLabel(charge);
    }

    @Override
    public void setNameAndHint(String rate, String rateHint, Boolean isBillable) {
        if (!rate.equals(binding.descriptionInput.getText())) {
            binding.descriptionInput.setText(rate);
        }

        binding.descriptionLayout.setHint(rateHint);
        // Billable forms get NEXT, which moves on to the now-enabled descriptionInput;
        // non-billable forms get DONE and the field is disabled.
        binding.quantityInput.setImeOptions(isBillable ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
        binding.descriptionInput.setEnabled(isBillable);
    }

    @Override
    public void showTaskAdded() {
        // getView() must be non-null, so this is only valid while the view exists.
        Snackbar.make(getView(), R.string.project_details_task_added, Snackbar.LENGTH_LONG).show();
    }
}
